/*
 * Lets the user pick company staff who have no department yet and add them to the department given
 * in the intent. onCreate reads the department id, builds the indexed staff list and the
 * horizontal strip of selected people, then starts the staff query. dataProcess keeps requesting
 * while each reply holds 50 or more entries, then initDatas filters and shows everything
 * collected. Selection callbacks from the list adapter add or remove people in the strip, whose
 * size drives the OK label. Pressing OK posts the selected user ids with the department id and
 * closes on a zero status.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.adapter.AbookEnpSectorStaffAddAdapter;
import com.mivebex.openhr.home.addrbook.adapter.EnpStaffHeadAdapter;
import com.mivebex.openhr.home.addrbook.view.StaffSearchDialog;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 联系人选择
 */

public class EnpSectorMemberAddActivity extends BaseDefaultAcitivty
        implements OnItemClickListener
        , AbookEnpSectorStaffAddAdapter.StaffListener
        , StaffSearchDialog.NotifyItemChangedListener
        , View.OnClickListener {

    /**
     * Every staff entry received so far, across all query replies and unfiltered; initDatas reads
     * from it once paging stops.
     */
    private List<ItemStaff> mSourceData;
    /**
     * Staff whose sector id is 0, taken from mSourceData; handed to the decoration, index bar,
     * main adapter and search dialog.
     */
    private List<ItemStaff> mDatas;
    /**
     * User ids to show as already selected; initDatas marks matching rows and puts them into the
     * strip.
     */
    private List<Integer> mSelectedStaffIdDatas;
    private AbookEnpSectorStaffAddAdapter mAdapter;
    private LoadView loadview;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private StaffSearchDialog staffSearchDialog;
    /**
     * Holds the currently selected staff; its data size is the number in the OK label and its user
     * ids are what OK submits.
     */
    private EnpStaffHeadAdapter mStaffHeadAdapter;
    private TextView tvOK;

    /**
     * Department id from the intent extras, 0 if absent; it is sent with the selected ids on OK.
     */
    private int sectorId;
    private String sectorName;


    /**
     * The lists exist before onCreate, so initDatas and the network callbacks can append to them
     * straight away.
     */
    public EnpSectorMemberAddActivity() {
        this.mDatas = new ArrayList<>();
        this.mSelectedStaffIdDatas = new ArrayList<>();
        this.mSourceData = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sector_member_add);
        initIntent();
        initToolbar();
        initView();
        // The reply is handled later on the main thread, after initHeadView has set tvOK and
        // mStaffHeadAdapter, which initDatas uses.
        initCompanyStaffData(HttpParamsUtils.genCommonListParams(1), 1);
        initHeadView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                sectorId = bundle.getInt("sectorId", 0);
                sectorName = bundle.getString("sectorName", getString(R.string.str_null_string));
            }
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_staff_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        loadview = findViewById(R.id.loadview);
        loadview.show();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new AbookEnpSectorStaffAddAdapter(this);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head0);
        // The always-shown head layout is one extra row at adapter position 0, which is why the
        // decoration and index bar get the head count and onNotifyItemChangedListener adds 1.
        mAdapter.setAlwaysShowHead(true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setStaffListener(this);
        mAdapter.setOnItemClickListener(this);

        // The decoration draws group titles from mDatas; it starts empty and is given the list
        // again in initDatas.
        mDecoration = new SuspensionDecoration(this, mDatas);
        mDecoration.setColorTitleFont(getResources().getColor(R.color.clr_secondary_text));
        mDecoration.setColorTitleBg(getResources().getColor(R.color.clr_back));
        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
        recyclerView.addItemDecoration(mDecoration);

        mIndexBar = findViewById(R.id.indexBar);
        // The index bar gets the layout manager and the head count so the positions it works with
        // account for the head row.
        mIndexBar.setNeedRealIndex(true)
                .setmLayoutManager(linearLayoutManager)
                .setHeaderViewCount(mAdapter.getHeadSize());

    }

    private void initHeadView(){
        RecyclerView hRecyclerView = findViewById(R.id.recyclerViewHead);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal strip showing the people chosen so far.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        hRecyclerView.setLayoutManager(linearLayoutManager);
        mStaffHeadAdapter = new EnpStaffHeadAdapter(this);
        mStaffHeadAdapter.setEmptyLayout(R.layout.empty_data);
        hRecyclerView.setAdapter(mStaffHeadAdapter);

        tvOK = findViewById(R.id.tvOk);
        tvOK.setOnClickListener(this);
    }


    /**
     * Appends to mDatas without clearing it, so each call adds the filtered entries again.
     */
    private void initDatas(final List<ItemStaff> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getSectorId() == 0) {//只显示未选定部门的成员
                    mDatas.add(data.get(i));
                }
            }
        }
        // Also reached with an empty list, so the index bar, decoration and adapter still get
        // mDatas and the loader is dismissed.
        mIndexBar.setmSourceDatas(mDatas)
                .invalidate();
        mDecoration.setmDatas(mDatas);

        //若不为空初始化已选 状态
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mSelectedStaffIdDatas.contains(mDatas.get(i).getUserId())) {
                    mDatas.get(i).setSelected(true);
                    mStaffHeadAdapter.addData(mDatas.get(i));
                }
            }

            // The label is only set here when mDatas has entries; otherwise it keeps its layout
            // text.
            tvOK.setText(genOKContent(mStaffHeadAdapter.getData().size()));
        }


        // The adapter gets the list after the selected flags are set, so preselected rows show as
        // selected.
        mAdapter.setData(mDatas);
        loadview.dismiss();
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {

        // Only the view with id relSearch is handled; clicks on any other view do nothing.
        switch (view.getId()) {
            case R.id.relSearch:
                // The dialog is built once over mDatas and reused; refreshData after show passes
                // it the current selection each time.
                if (staffSearchDialog == null) {
                    staffSearchDialog = new StaffSearchDialog(this, mDatas);
                    staffSearchDialog.setNotifyItemChangedListener(this);
                }
                staffSearchDialog.show();
                staffSearchDialog.refreshData(mStaffHeadAdapter.getData());
                break;
            default:
                break;
        }
    }


    /**
     * 获取企业下的人员列表
     */
    private void initCompanyStaffData(HttpParams params, final int showState) {

        // showState travels through the callback to dataProcess, telling the first request apart
        // from follow-up ones.
        PostRequest postRequest = OkGo.<ItemCommon<List<ItemStaff>>>post(Url.URl_ORG_COMPANY_QUERY)
                .params(params)
                ;

        postRequest.execute(new JsonCallBack<ItemCommon<List<ItemStaff>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemStaff>>> response) {
                super.onSuccess(response);

                ItemCommon<List<ItemStaff>> itemCommon = response.body();
                // Status 0 is success; any other status, and a network error, reach dataProcess
                // with a null list.
                if (itemCommon.getStatus() == 0) {

                    dataProcess(true, itemCommon.getMsg()
                            , itemCommon.getResult(), showState);
                } else {
                    dataProcess(false, itemCommon.getMsg()
                            , null, showState);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemStaff>>> response) {
                super.onError(response);
                dataProcess(false, getString(R.string.str_req_error)
                        , null, showState);
            }
        });
    }

    /**
     * 处理人员列表数据，满 50 条时继续请求，否则显示已获取的数据
     * @param showState 1:首次请求，先隐藏加载视图；0:后续请求
     */
    private void dataProcess(boolean isSuccess, String msg, List<ItemStaff> staffList, final int showState) {
        // Both cases share the paging logic; case 1 also dismisses the loader first. Example:
        // replies of 50, 50 and 12 entries make three requests and leave 112 entries in
        // mSourceData before initDatas runs; a failure midway shows whatever was already
        // collected.
        switch (showState) {
            case 0: {
                if (isSuccess && staffList != null && staffList.size() > 0) {
                    mSourceData.addAll(staffList);
                    // A page of 50 or more means more may follow, so another request is made with
                    // showState 0; a shorter page ends the loop.
                    if (staffList.size() >= 50) {
                        initCompanyStaffData(HttpParamsUtils.genCommonListParams(0), 0);
                    } else {
                        initDatas(mSourceData);
                    }
                } else {
                    initDatas(mSourceData);
                }
            }
            break;
            case 1: {
                loadview.dismiss();
                if (isSuccess && staffList != null && staffList.size() > 0) {
                    mSourceData.addAll(staffList);
                    if (staffList.size() >= 50) {
                        initCompanyStaffData(HttpParamsUtils.genCommonListParams(0), 0);
                    } else {
                        initDatas(mSourceData);
                    }

                } else {
                    initDatas(mSourceData);
                }
            }
            break;
            // Other showState values do nothing, so initDatas is not called.
            default:
                break;
        }

    }

    /**
     * 选择回调，当选择的时候用户头像加入底部，取消选择底部头像移除
     */
    @Override
    public void onStaffListener(ItemStaff itemStaff) {

        // Adds or removes by the item's current selected flag, then refreshes the count.
        if (itemStaff.isSelected()) {
            mStaffHeadAdapter.addData(itemStaff);
        } else {
            mStaffHeadAdapter.removeData(itemStaff);
        }
        tvOK.setText(genOKContent(mStaffHeadAdapter.getData().size()));

    }

    /**
     * 外部更新
     */
    @Override
    public void onNotifyItemChangedListener(ItemStaff itemStaff) {
        if (itemStaff != null) {
            // The row is found by equality in the adapter's data; a staff member not in the list
            // is ignored.
            if (mAdapter.getData().contains(itemStaff)) {
                int position = mAdapter.getData().indexOf(itemStaff);
                mAdapter.notifyItemChanged(position + 1);//+1 因为列表有一个头布局
                mStaffHeadAdapter.notifyDataSetChanged();
                tvOK.setText(genOKContent(mStaffHeadAdapter.getData().size()));
            }

        }
    }

    /**
     * For example, size 3 gives 确定(3).
     */
    private String genOKContent(int size) {
        return String.format("确定(%s)",size);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvOk:{
                // With nothing selected, OK just closes the screen without a request.
                if (mStaffHeadAdapter.getData().size() > 0) {

                    // User ids are collected in the strip's order.
                    List<Integer> staffIdList = new ArrayList<>();
                    for (int i = 0; i < mStaffHeadAdapter.getData().size(); i++) {
                        staffIdList.add(mStaffHeadAdapter.getData().get(i).getUserId());
                    }
                    mStaffHeadAdapter.getData().get(0).getHeadPic();
                    setSectorStaffJoin(HttpParamsUtils.genSectorStaffJoinParams(staffIdList, sectorId));
                }else {
                    finish();
                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * 添加部门人员
     */
    private void setSectorStaffJoin(HttpParams params){
        PostRequest postRequest = OkGo.<ItemCommon>post(Url.UEL_SECTOR_JOIN)
                .params(params)
        ;

        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);

                ItemCommon itemCommon = response.body();
                // Only status 0 closes the screen; any other status shows the server message and
                // keeps the selection so OK can be pressed again.
                if (itemCommon.getStatus() == 0) {

                    finish();
                } else {
                    ToastUtil.showToast(itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // A network error only shows a toast; the screen stays open.
                ToastUtil.showToast(getString(R.string.str_req_error));
            }
        });
    }
}
