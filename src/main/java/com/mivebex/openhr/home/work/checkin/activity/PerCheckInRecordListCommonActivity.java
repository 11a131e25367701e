/*
 * Lists one month's check-in records of a given kind for the logged-in user. The kind, year and
 * month come from the Intent, and the adapter is built with that kind. initData then posts a
 * request for the month, starting at its first day. Both reply paths go through
 * callbackRecordsInfo, which fills or empties the list and then stops the loading view and the
 * pull-to-refresh animation. Pulling down repeats initData.
 */
package com.mivebex.openhr.home.work.checkin.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.work.checkin.adapter.PerRecordDetailInfoAdapter;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCheckInRecordsDetailInfo;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

/**
 * 打卡记录一般列表
 */
public class PerCheckInRecordListCommonActivity extends BaseDefaultAcitivty implements OnRefreshListener, OnLoadMoreListener {

    private LoadView loadView;
    private SmartRefreshLayout smartRefreshLayout;

    private int year;
    private int month;
    /**
     * Given both to the adapter and to the request parameters.
     */
    private int kind;
    private PerRecordDetailInfoAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_checkin_record_info);
        initIntent();
        initToolbar();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each key has its own default. When the Intent has no extras at all, all three fields
            // stay 0.
            kind = extras.getInt("kind", 0);
            year = extras.getInt("year", 2020);
            month = extras.getInt("month", 1);
        }
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.mToolbar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_detail_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        loadView = findViewById(R.id.loadView);
        // The loading view shows until the first reply arrives, whether it succeeds or fails.
        loadView.show();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapter = new PerRecordDetailInfoAdapter(this, kind);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        // Pull-down refresh is on and load-more is off, so the month arrives in one request and
        // only onRefresh reloads it.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        // Asks for the month starting on day 1 of the given year and month; for example, month 3
        // gives the first day of the third month in the format genMonthToTimeFormat produces.
        HttpParams httpParams = HttpParamsUtils.genRecordDetailParams(ConstantData.getUserInfo().getUserId(),
                CalendarUtil.genMonthToTimeFormat(year, month, 1), kind);
        PostRequest<ItemCommon<ItemCheckInRecordsDetailInfo>> postRequest = (PostRequest) OkGo.post(Url.URL_RECORD_FOR_STATUS).params(httpParams);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemCheckInRecordsDetailInfo>>() {

            @Override
            public void onSuccess(Response<ItemCommon<ItemCheckInRecordsDetailInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemCheckInRecordsDetailInfo> mItemCommon = response.body();
                // Status 0 is success. Any other status is handled like an error and empties the
                // list.
                if (mItemCommon.getStatus() == 0) {
                    callbackRecordsInfo(true, mItemCommon.getMsg(), mItemCommon.getResult());
                } else {
                    callbackRecordsInfo(false, mItemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemCheckInRecordsDetailInfo>> response) {
                super.onError(response);
                callbackRecordsInfo(false, getString(R.string.str_req_error), null);
            }
        });
    }

    private void callbackRecordsInfo(boolean isSuccess, String msg, ItemCheckInRecordsDetailInfo mInfo) {
        if (isSuccess && mInfo != null) {
            if (mInfo.getRecords() != null && mInfo.getRecords().size() > 0) {
                // The standard on-duty and off-duty times are set on the adapter before the rows
                // are handed to it.
                mAdapter.setStandardTime(mInfo.getWorkShifTime(), mInfo.getOffDutyTime());
                mAdapter.setData(mInfo.getRecords());
            } else {
                // An empty or missing record list shows the empty layout set in initView.
                mAdapter.setData(null);
            }
        } else {
            mAdapter.setData(null);
        }
        // Reached on every branch of both success and error, so the spinner and the refresh
        // animation stop whatever the reply.
        loadView.dismiss();
        smartRefreshLayout.finishRefresh();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Posts the same month request again, and its reply replaces the whole list.
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
