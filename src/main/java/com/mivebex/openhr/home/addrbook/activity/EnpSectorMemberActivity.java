/*
 * Lists the members of one department, fetching them page by page from the server and sorting them
 * before display. onCreate reads the department, company, kind and type from the extras, builds
 * the toolbar and adapter, and starts loading. initData posts one request, and dataProcess either
 * keeps it as the first page or appends it as a later page. dataProcess asks for another page
 * while pages come back full, then sorts and shows everything collected. The toolbar menu opens
 * SectorSetupPopup, whose callbacks rename the title or close the screen. A tap on the search row
 * opens a popup over the loaded members.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.adapter.EnpSectorMemberAdapter;
import com.mivebex.openhr.home.addrbook.view.SectorMemberSearchPopup;
import com.mivebex.openhr.home.addrbook.view.SectorSetupPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.CustomSortUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/*
* 部门成员列表
* */
public class EnpSectorMemberActivity extends BaseDefaultAcitivty implements SectorSetupPopup.SectorSetupInterface, OnItemClickListener {

    private String sectorName;
    private int sectorId;
    private int companyId;
    private int kind;//为 1 时按企业查询部门成员
    /**
     * Handed to the adapter through setType.
     */
    private int type;
    private CustomToolBar mToolbar;
    private EnpSectorMemberAdapter mAdapter;
    private LoadView loadview;
    private SectorSetupPopup sectorSetupPopup;
    private SectorMemberSearchPopup sectorMemberSearchPopup;
    /**
     * All members collected so far; the first page's list object replaces it, later pages are
     * appended, and the search popup is given the same list.
     */
    private List<ItemStaff> mSourceData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sector_staff_home);
        initIntent();
        initToolbar();
        initView();
        initData(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSourceData.clear();
        // A reload with dataType 1 starts over from the first page.
        initData(1);
    }

    private void initIntent() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            companyId = bundle.getInt("companyId", 0);
            sectorId = bundle.getInt("sectorId", 0);
            // If the extras have no name, the empty-name string resource becomes the title.
            sectorName = bundle.getString("sectorName", getString(R.string.str_null_string));
            type = bundle.getInt("type", 0);
        }
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolBar);
        mToolbar.setStatusBackTen(sectorName,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new popup is built on each tap, so it gets the current sectorName even
                        // after a rename.
                        sectorSetupPopup = new SectorSetupPopup(EnpSectorMemberActivity.this, sectorId, sectorName);
                        sectorSetupPopup.showPopupWindow();
                        sectorSetupPopup.setSectorSetupInterface(EnpSectorMemberActivity.this);
                    }
                });

        // kind 为 1 时隐藏右侧图标
        if (kind == 1) {
            // With kind 1 the right icon is hidden, so the setup popup cannot be opened.
            mToolbar.setTenRightImageVisibility(View.GONE);
        }
    }

    private void initView() {
        loadview = findViewById(R.id.loadview);
        loadview.show();
        RecyclerView mListView = findViewById(R.id.recyclerView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EnpSectorMemberAdapter(this, sectorId, sectorName, kind);
        mAdapter.setEmptyLayout(R.layout.empty_sector_staff);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head0);
        mAdapter.setAlwaysShowHead(false);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setType(type);
        mListView.setAdapter(mAdapter);
    }

    /**
     * dataType 1 asks for the first page and 0 for a following page; dataProcess decides which to
     * send next.
     */
    private void initData(int dataType) {
        HttpParams httpParams;
        // With kind 1 the company id is sent; otherwise 0 goes in its place.
        if (kind == 1) {
            httpParams = HttpParamsUtils.genSectorMemberParams(sectorId, companyId, dataType);
        } else {
            httpParams = HttpParamsUtils.genSectorMemberParams(sectorId, 0, dataType);
        }
        OkGo.<ItemCommon<List<ItemStaff>>>post(Url.URL_SECTOR_MEMBER)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemStaff>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemStaff>> itemCommon = response.body();
                        // Status 0 means success; any other status reaches dataProcess with a null
                        // list.
                        if (itemCommon.getStatus() == 0) {
                            dataProcess(true, itemCommon.getMsg(), itemCommon.getResult(), dataType);
                        } else {
                            dataProcess(false, itemCommon.getMsg(), null, dataType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onError(response);
                        // A network or parsing failure is treated the same as a failed status,
                        // with a null list.
                        dataProcess(false, getString(R.string.str_req_error), null, dataType);
                    }
                });
    }

    /**
     * Paging stops when a page has fewer than 50 members. For example, a first page of 50 starts a
     * second request; a second page of 20 is appended to make 70, which are then sorted and shown.
     * A first page of 30 is sorted and shown at once.
     */
    private void dataProcess(boolean ok, String msg, List<ItemStaff> staffList, int dataType) {
        switch (dataType) {
            case 1:
                if (ok) {
                    if (staffList != null && staffList.size() > 0) {
                        mSourceData = staffList;
                        // Exactly 50 also counts as a full page and triggers another request;
                        // returning here keeps the loading view up until the last page arrives.
                        if (mSourceData.size() >= 50) {
                            initData(0);
                            return;
                        }
                        CustomSortUtil.sortStaffData(mSourceData);
                        mAdapter.setData(mSourceData);
                    } else {
                        mAdapter.setData(null);
                    }
                } else {
                    // A failed first load shows the empty layout.
                    mAdapter.setData(null);
                }
                loadview.dismiss();
                break;
            case 0:
                if (ok) {
                    if (staffList != null && staffList.size() > 0) {
                        // Each later page is appended to what was collected before.
                        mSourceData.addAll(staffList);
                        if (staffList.size() >= 50) {
                            initData(0);
                            return;
                        }
                    }
                }
                // A failed or empty later page also ends paging and shows what has been gathered
                // so far. Sorting runs only after the last page, so the order covers all pages.
                CustomSortUtil.sortStaffData(mSourceData);
                mAdapter.setData(mSourceData);
                loadview.dismiss();
                break;
            default:
                break;
        }
    }

    /*****************
     * 三个小点设置的列表监听
     ******************/
    @Override
    public void onModifySectorNameListerner(String sectorName) {
        // A null name is ignored; otherwise both the title and the stored name change, so later
        // popups use the new name.
        if (sectorName != null) {
            mToolbar.setStatusBackTenTitle(sectorName);
            this.sectorName = sectorName;
        }
    }

    @Override
    public void onDeleteSectorSuccessListener() {
        // The department no longer exists, so the screen closes.
        finish();
    }

    /**********************
     * adapter 监听
     ********************/
    @Override
    public void onItemClick(@NonNull View view, int position) {
        if (view.getId() == R.id.relSearch) {
            // The search popup is created once on first use and reused after that.
            if (sectorMemberSearchPopup == null) {
                sectorMemberSearchPopup = new SectorMemberSearchPopup(EnpSectorMemberActivity.this, mSourceData, kind);
                sectorMemberSearchPopup.setSectorInfo(sectorId, sectorName);
                sectorMemberSearchPopup.setNotifyItemChangedListener(new SectorMemberSearchPopup.NotifyItemChangedListener() {
                    @Override
                    public void onNotifyItemChangedListener(ItemStaff staff) {
                        // When the popup reports a changed staff member, that member is removed
                        // from this list.
                        mAdapter.removeData(staff);
                    }
                });
            }
            // The list is passed again each time because a reload replaces mSourceData with a new
            // list object.
            sectorMemberSearchPopup.setmSourceData(mSourceData);
            sectorMemberSearchPopup.showPopupWindow();
        }
    }
}
