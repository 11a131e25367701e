/*
 * Shows the address book of one company chosen by the caller: staff without a sector, then that
 * company's sectors. Staff pages of up to 50 are fetched first and sectors second. The list is
 * given to the adapter and the loading view dismissed only when the sector stage ends. companyId
 * comes from the extras and drives both requests and every sector row. It can be replaced by a
 * result from another screen and is returned to the caller on back. Coming back to the screen sets
 * a flag, so onResume clears and reloads the rows.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.addrbook.adapter.MultiPersEnterAddrAdapter;
import com.mivebex.openhr.home.addrbook.multitem.ItemEnpSector;
import com.mivebex.openhr.home.addrbook.multitem.ItemEnpStaff;
import com.mivebex.openhr.home.addrbook.view.HomeStaffSearchPopup;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.mvp.model.AddrPersEnterAddrModel;
import com.mivebex.openhr.mvp.model.AddrPersEnterAddrModelImpl;
import com.mivebex.openhr.mvp.presenter.AddrPersEnterAddrPresenter;
import com.mivebex.openhr.mvp.view.AddrPersAddrCollView;
import com.mivebex.openhr.utils.CustomSortUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 通讯录--企业通讯录
 */

public class PersEnterAddrActivity extends BaseAcitivty<AddrPersEnterAddrModel, AddrPersAddrCollView, AddrPersEnterAddrPresenter>
        implements OnItemClickListener, AddrPersAddrCollView {

    private LoadView loadview;
    private MultiPersEnterAddrAdapter mMultiAdapter;
    /**
     * Holds every fetched staff page, including staff assigned to a sector; the search popup works
     * on this full list.
     */
    private List<ItemStaff> mSourceData;//员工原始数据
    private List<ItemSector> mSourceSectorData;//部门原始数据
    /**
     * Rows for the adapter, staff rows first and then sector rows; cleared only before a reload in
     * onResume.
     */
    private List<IMultiItem> mData = new ArrayList<>();

    private HomeStaffSearchPopup homeStaffSearchPopup;

    //通知跳转到企业通讯录
    private static final int CODE_REQUEST_SWITCH_ENTER = 6001;
    /**
     * onActivityResult acts only when a request sent with code 6001 ends with this result code.
     */
    private static final int CODE_RESULT_SWITCH_ENTER_SUCCESS = 6002;
    /**
     * Result code sent back in onBackPressed together with the current companyId.
     */
    private static final int CODE_RESULT_MY_ENTER_SWITCH = 5992;
    /**
     * 0 when the extra is missing; replaced by onActivityResult.
     */
    private int companyId;
    private String companyName;
    /**
     * Read from the "kind" extra and passed only into sector rows.
     */
    private int kind;
    private CustomToolBar mToolbar;
    /**
     * Set in onRestart and cleared in onResume, so a reload happens once per return to the screen.
     * It is skipped on the first resume after onCreate, which already started loading.
     */
    private boolean mReloadOnResume;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_abook_home_enp);

        // Extras must be read first: the toolbar title uses companyName and both requests use
        // companyId.
        initIntent();
        initToolbar();
        initView();
        initEnterCollData(1);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            companyId = bundle.getInt("companyId", 0);
            // Without an extras bundle, companyId and kind stay 0 and companyName stays null.
            companyName = bundle.getString("companyName", getString(R.string.str_null_string));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mReloadOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onRestart means any companyId delivered by
        // onActivityResult, which Android calls before onResume, is already in place.
        if (mReloadOnResume) {
            mReloadOnResume = false;
            // Clearing stops the rebuilt rows from being appended after the old ones.
            mData.clear();
            initEnterCollData(1);//员工列表
        }
    }

    private void initToolbar() {
        mToolbar = (CustomToolBar) findViewById(R.id.toolBar);
        // Only a back action is wired, with the company name as the title.
        mToolbar.setStatusBackLeftTitle(companyName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        loadview = findViewById(R.id.loadview);
        loadview.show();
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMultiAdapter = new MultiPersEnterAddrAdapter(this);
        mMultiAdapter.addHeadLayout(R.layout.item_home_per_contact_head0);
        mMultiAdapter.addHeadLayout(R.layout.item_home_enp_contact_title);
        mMultiAdapter.addFootLayout(R.layout.item_home_contact_total_foot);
        mMultiAdapter.setAlwaysShowHead(true);
        mMultiAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMultiAdapter);
    }

    /**
     * Requests one page of the company's members; pageType is passed again so the callback knows
     * whether to replace or append.
     */
    private void initEnterCollData(int pageType) {
        if (presenter != null) {
            presenter.getEnterCollList(HttpParamsUtils.genQueryEnterMemberParams(companyId, pageType), pageType);
        }
    }

    /**
     * Sectors are queried for the same companyId as the members.
     */
    private void initSectorData(int pageType) {
        if (presenter != null) {
            presenter.getSectorList(HttpParamsUtils.genSectorListParams(companyId, pageType), pageType);
        }
    }

    /**
     * The total count covers all fetched staff, but only staff with sector id 0 become rows,
     * sorted by CustomSortUtil. For example, 58 fetched with 3 unassigned give a total of 58 and
     * three rows. Null or empty input sets the total to 0.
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
                    mData.add(new ItemEnpStaff(this, m_staffList.get(i)));
                }
            }
        } else {
            mMultiAdapter.setTotalCount(0);
        }
    }

    /**
     * Each sector row receives companyId and kind and is appended after the staff rows.
     */
    private void initSourceSectorData(List<ItemSector> m_sectorList) {
        if (m_sectorList != null && m_sectorList.size() > 0) {
            CustomSortUtil.sortSectorData(m_sectorList);
            for (int i = 0; i < m_sectorList.size(); i++) {
                mData.add(new ItemEnpSector(this, m_sectorList.get(i), companyId, kind));
            }
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int i) {
        // Only the view with id relSearch reacts; the popup is created once and given the latest
        // mSourceData each time, since a reload replaces that list.
        if (view.getId() == R.id.relSearch) {
            if (homeStaffSearchPopup == null) {
                homeStaffSearchPopup = new HomeStaffSearchPopup(this, mSourceData);
            }
            homeStaffSearchPopup.setmSourceData(mSourceData);
            homeStaffSearchPopup.showPopupWindow();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result pair is handled. The new company's id and name replace the
        // current ones and the title is updated. The lists are fetched again by the
        // onRestart/onResume reload if this activity was stopped meanwhile.
        if (requestCode == CODE_REQUEST_SWITCH_ENTER && resultCode == CODE_RESULT_SWITCH_ENTER_SUCCESS) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                companyId = bundle.getInt("companyId", 0);
                companyName = bundle.getString("companyName", getString(R.string.str_null_string));
                //重新设置企业标题
                mToolbar.setStatusBackTenTitle(companyName);
            }
        }
    }

    @Override
    public AddrPersEnterAddrModel createModel() {
        return new AddrPersEnterAddrModelImpl();
    }

    @Override
    public AddrPersEnterAddrPresenter createPresenter() {
        return new AddrPersEnterAddrPresenter();
    }

    @Override
    public AddrPersAddrCollView createView() {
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
    public void onGetAddrCollListResult(boolean isSuccess, String msg, List<ItemStaff> items, int pageType) {
        // Example: a first page of 50 members triggers a next-page request. A second page of 7 is
        // appended (57 in all) and ends paging because 7 < 50, and the staff rows are built before
        // sectors are requested. Failed or empty pages skip to the sector stage instead of
        // stopping.
        switch (pageType) {
            case 1:
                if (!isSuccess) {
                    initSectorData(1);//部门列表
                } else {
                    if (items != null && items.size() > 0) {
                        mSourceData = items;
                        if (mSourceData.size() >= 50) {
                            initEnterCollData(0);//更多员工
                        } else {
                            initSourceStaffData(mSourceData);
                            initSectorData(1);//部门列表
                        }
                    } else {
                        initSectorData(1);//部门列表
                    }
                }
                break;
            // Reached only after a first page of at least 50 stored mSourceData, so it is non-null
            // here.
            case 0:
                if (!isSuccess){
                    initSourceStaffData(mSourceData);
                    initSectorData(1);//部门列表
                }else {
                    if (items != null && items.size() > 0) {
                        mSourceData.addAll(items);
                        // The stop test uses the latest page size, not the running total.
                        if (items.size() >= 50) {
                            initEnterCollData(0);//更多员工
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
        // Ends the load: each branch that does not request another page appends any fetched sector
        // rows, gives mData to the adapter and dismisses the loading view.
        switch (pageType) {
            case 1:
                if (!isSuccess) {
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

    @Override
    public void onBackPressed() {
        // The current companyId, possibly changed by onActivityResult, is returned with result
        // code 5992 before the default back handling finishes the activity.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        intent.putExtras(bundle);
        setResult(CODE_RESULT_MY_ENTER_SWITCH, intent);

        super.onBackPressed();
    }
}
