/*
 * Shows an enterprise address book: staff who have no sector, then the sectors, under fixed header
 * and footer rows. Loading is a chain of presenter callbacks. Staff pages are fetched until a page
 * returns fewer than 50 entries, and the collected staff become list items. Sector pages are then
 * fetched the same way and appended, and only then is the list given to the adapter and the
 * loading view dismissed. Both stages append to mData, so staff rows always come before sector
 * rows. The toolbar's second button opens a dialog that asks the presenter to create a sector, and
 * a successful result opens that sector's member screen.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.addrbook.adapter.MultiAbookHomeEnpAdapter;
import com.mivebex.openhr.home.addrbook.multitem.ItemEnpSector;
import com.mivebex.openhr.home.addrbook.multitem.ItemEnpStaff;
import com.mivebex.openhr.home.addrbook.view.HomeStaffSearchPopup;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.mvp.model.AddrbookEnpHomeModel;
import com.mivebex.openhr.mvp.model.AddrbookEnpHomeModelImpl;
import com.mivebex.openhr.mvp.presenter.AddrbookEnpHomePresenter;
import com.mivebex.openhr.mvp.view.AddrbookEnpHomeView;
import com.mivebex.openhr.utils.CustomSortUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonEditDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 通讯录--企业通讯录
 */
public class EnpsEnterAddrActivity extends BaseAcitivty<AddrbookEnpHomeModel, AddrbookEnpHomeView, AddrbookEnpHomePresenter>
        implements OnItemClickListener, AddrbookEnpHomeView {

    /**
     * Read from the "type" extra (0 when absent) and passed unchanged into every staff and sector
     * row.
     */
    private int type;

    private LoadView loadview;
    private MultiAbookHomeEnpAdapter mMultiAdapter;
    /**
     * Every fetched staff page is collected here, including staff who belong to a sector; the
     * search popup reads this full list.
     */
    private List<ItemStaff> mSourceData;//员工原始数据
    private List<ItemSector> mSourceSectorData;//部门原始数据
    /**
     * Rows given to the adapter, filled in order by initSourceStaffData and then
     * initSourceSectorData; emptied only by onRestart before a reload.
     */
    private List<IMultiItem> mData = new ArrayList<>();

    private HomeStaffSearchPopup homeStaffSearchPopup;
    /**
     * Created on the first click of the toolbar's second button and kept for later clicks;
     * onCreateSectorResult dismisses it on success.
     */
    private CommonEditDialog commonEditDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_abook_home_enp);

        // Extras must be read before any rows are built, because type is captured into each row
        // when it is created.
        initIntent();
        initToolbar();
        initView();
        // Starts the staff-then-sector load chain; the loading view shown in initView stays up
        // until onGetSectorListResult ends the chain.
        initStaffData(1);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing first stops the rebuilt rows from being appended after the old ones;
        // mSourceData is not cleared because a successful first page replaces it.
        mData.clear();
        initStaffData(1);//员工列表
    }

    private void initToolbar() {
        CustomToolBar mToolbar = (CustomToolBar) findViewById(R.id.toolBar);
        String title = getString(R.string.str_addrbook);
        // The title falls back from real name to nickname to the generic address book string when
        // no user is logged in or both names are empty.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            if (!TextUtils.isEmpty(ConstantData.getUserInfo().getRealname())) {
                title = ConstantData.getUserInfo().getRealname();
            } else if (!TextUtils.isEmpty(ConstantData.getUserInfo().getNickname())) {
                title = ConstantData.getUserInfo().getNickname();
            }
        }

        mToolbar.setStatusBackNine(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonEditDialog == null) {
                    commonEditDialog = new CommonEditDialog(EnpsEnterAddrActivity.this);
                    commonEditDialog.setTitle(getString(R.string.str_add_sector));
                    commonEditDialog.setOnClickBottomListener(new CommonEditDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // An empty name only shows a toast and leaves the dialog open; a
                            // non-empty name goes to the presenter, and the dialog stays open
                            // until onCreateSectorResult reports success.
                            if (TextUtils.isEmpty(commonEditDialog.getMessage())) {
                                ToastUtil.showToast(getString(R.string.str_input_sector_name));
                                return;
                            }
                            if (presenter != null) {
                                presenter.createSector(HttpParamsUtils.genSectorCreateParams(commonEditDialog.getMessage()));
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonEditDialog.dismiss();
                        }
                    });
                }
                commonEditDialog.show();
                commonEditDialog.setEditMessageMaxLengthListener(60);
            }
        });
    }


    private void initView() {
        loadview = findViewById(R.id.loadview);
        loadview.show();
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMultiAdapter = new MultiAbookHomeEnpAdapter(this);
        // The headers are added before any data so they sit above the rows;
        // setAlwaysShowHead(true) is set before setData has run.
        mMultiAdapter.addHeadLayout(R.layout.item_home_per_contact_head0);
        mMultiAdapter.addHeadLayout(R.layout.item_home_enp_contact_title);
        mMultiAdapter.addFootLayout(R.layout.item_home_contact_total_foot);
        mMultiAdapter.setAlwaysShowHead(true);
        // Clicks go to onItemClick, which reacts only to the view with id relSearch.
        mMultiAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMultiAdapter);
    }

    @Override
    public AddrbookEnpHomeModel createModel() {
        return new AddrbookEnpHomeModelImpl();
    }

    @Override
    public AddrbookEnpHomePresenter createPresenter() {
        return new AddrbookEnpHomePresenter();
    }

    @Override
    public AddrbookEnpHomeView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String errorMsg) {

    }

    @Override
    public void loadMoreDataFailed(String errorMsg) {

    }

    // pageType: 1 = first page (replace), 0 = next page (append)
    @Override
    public void onGetAddrbookListResult(boolean isSuccess, String msg, List<ItemStaff> items, int pageType) {
        // Worked case: a first page of 50 staff is stored and the next page is requested; if that
        // returns 12, they are appended (62 in all), 12 < 50 ends paging, and the 62 become rows
        // before sectors are requested. A failed or empty page moves on to sectors instead of
        // stopping.
        switch (pageType) {
            case 1:
                // On first-page failure or an empty result, initSourceStaffData is skipped, so no
                // staff rows are added and no total count is set.
                if (!isSuccess) {
                    initSectorData(1);//部门列表
                } else {
                    if (items != null && items.size() > 0) {
                        mSourceData = items;
                        if (mSourceData.size() >= 50) {
                            initStaffData(0);//更多员工
                        } else {
                            initSourceStaffData(mSourceData);
                            initSectorData(1);//部门列表
                        }
                    } else {
                        initSectorData(1);//部门列表
                    }
                }
                break;
            // Reached only after a first page of at least 50 was stored, so mSourceData is
            // non-null when items are appended or turned into rows.
            case 0:
                if (!isSuccess){
                    initSourceStaffData(mSourceData);
                    initSectorData(1);//部门列表
                }else {
                    if (items != null && items.size() > 0) {
                        mSourceData.addAll(items);
                        // Paging stops on the size of the latest page, not on the running total.
                        if (items.size() >= 50) {
                            initStaffData(0);//更多员工
                        } else {
                            initSourceStaffData(mSourceData);
                            initSectorData(1);//部门列表
                        }
                    } else {
                        initSourceStaffData(mSourceData);
                        initSectorData(1);//部门列表
                    }
                }
                break;
        }
    }

    @Override
    public void onGetSectorListResult(boolean isSuccess, String msg, List<ItemSector> items, int pageType) {
        // Works like onGetAddrbookListResult for sectors: a page of 50 or more triggers another
        // request. Every branch that ends the chain appends any fetched sector rows after the
        // staff rows, gives mData to the adapter and dismisses the loading view.
        switch (pageType) {
            case 1:
                if (!isSuccess) {
                    // On first-page failure, only the staff rows collected so far are shown.
                    mMultiAdapter.setData(mData);
                    loadview.dismiss();
                } else {
                    if (items != null && items.size() > 0) {
                        mSourceSectorData = items;
                        if (mSourceSectorData.size() >= 50) {
                            initSectorData(0);//更多部门
                        } else {
                            initSourceSectorData(mSourceSectorData);
                            mMultiAdapter.setData(mData);
                            loadview.dismiss();
                        }
                    } else {
                        mMultiAdapter.setData(mData);
                        loadview.dismiss();
                    }
                }
                break;
            case 0:
                // A failing later page still shows the sectors from the earlier pages.
                if (!isSuccess){
                    initSourceSectorData(mSourceSectorData);
                    mMultiAdapter.setData(mData);
                    loadview.dismiss();
                }else {
                    if (items != null && items.size() > 0) {
                        mSourceSectorData.addAll(items);
                        if (items.size() >= 50) {
                            initSectorData(0);//更多部门
                        } else {
                            initSourceSectorData(mSourceSectorData);
                            mMultiAdapter.setData(mData);
                            loadview.dismiss();
                        }
                    } else {
                        initSourceSectorData(mSourceSectorData);
                        mMultiAdapter.setData(mData);
                        loadview.dismiss();
                    }
                }
                break;
        }
    }

    //创建部门回调
    @Override
    public void onCreateSectorResult(boolean isSuccess, String msg, ItemSector itemSector) {
        // On success the dialog closes and the new sector's member screen opens with its id and
        // name; the lists here are reloaded by onRestart when this activity is restarted.
        if(isSuccess){
            commonEditDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("sectorId", itemSector.getSectorId());
            bundle.putString("sectorName", itemSector.getSectorName());
            IntentUtil.getInstance().intentAction(this, EnpSectorMemberActivity.class, bundle);
        }else {
            // The failure message is shown as the toast text.
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Requests one staff page for the logged-in user's id; without a logged-in user or user info
     * nothing is requested and the load chain does not start.
     */
    private void initStaffData(int pageType) {
        if (presenter != null && ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            presenter.getAddrbookList(HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(), pageType), pageType);
        }
    }

    /**
     * Sector pages are requested with 0 where the staff request passes the user id.
     */
    private void initSectorData(int pageType) {
        if (presenter != null) {
            presenter.getSectorList(HttpParamsUtils.genSectorListParams(0, pageType), pageType);
        }
    }

    /**
     * Sets the adapter's total count to all fetched staff, but adds rows only for staff whose
     * sector id is 0, sorted by CustomSortUtil. Example: 62 staff of whom 5 have sector id 0 give
     * a total of 62 and five staff rows. Null or empty input sets the total to 0.
     */
    private void initSourceStaffData(List<ItemStaff> items) {
        if (items != null && items.size() > 0) {
            mMultiAdapter.setTotalCount(items.size());
            List<ItemStaff> m_staffList = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                ItemStaff item = items.get(i);
                if (item.getSectorId() == 0) {
                    m_staffList.add(item);
                }
            }
            if (m_staffList.size() > 0) {
                CustomSortUtil.sortStaffData(m_staffList);
                for (int i = 0; i < m_staffList.size(); i++) {
                    mData.add(new ItemEnpStaff(this, m_staffList.get(i), type));
                }
            }
        } else {
            mMultiAdapter.setTotalCount(0);
        }
    }

    /**
     * Sorts the given list with CustomSortUtil and appends one sector row per entry after whatever
     * mData already holds; null or empty input adds nothing.
     */
    private void initSourceSectorData(List<ItemSector> m_sectorList) {
        if (m_sectorList != null && m_sectorList.size() > 0) {
            CustomSortUtil.sortSectorData(m_sectorList);
            for (int i = 0; i < m_sectorList.size(); i++) {
                mData.add(new ItemEnpSector(this, m_sectorList.get(i), type));
            }
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int i) {
        // Only the view with id relSearch reacts. The popup is built once, but its data is reset
        // on each open because a reload may have replaced mSourceData with a new list.
        if (view.getId() == R.id.relSearch) {
            if (homeStaffSearchPopup == null) {
                homeStaffSearchPopup = new HomeStaffSearchPopup(this, mSourceData);
            }
            homeStaffSearchPopup.setmSourceData(mSourceData);
            homeStaffSearchPopup.showPopupWindow();
        }
    }

}
