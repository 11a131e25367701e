/*
 * Shows one month's off-site check-in records in a pull-to-refresh list and opens a detail screen
 * for a tapped record. The year and month arrive as intent extras. initData posts a request for
 * the span from the first of that month to the first of the next month. Both the success and the
 * error path end in callbackRecordsOutList, which fills or empties the adapter and stops the
 * loading view and the refresh spinner. Pulling down reruns the same request; loading more is
 * switched off.
 */
package com.mivebex.openhr.home.work.checkin.activity;

import android.content.Intent;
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
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.work.checkin.adapter.PerRecordOutInfoAdapter;
import com.mivebex.openhr.home.work.checkin.bean.OffsiteBean;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerCheckInRecordListOutActivity extends BaseDefaultAcitivty
        implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    /**
     * Month being listed, read from the extras in initIntent; both fields stay at 0 if the intent
     * carries no extras at all.
     */
    private int year, month;

    private LoadView loadView;
    private PerRecordOutInfoAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * initIntent must run before initData so the request uses the passed month, and initView must
     * run before initData because the response callback touches the adapter, the load view and the
     * refresh layout.
     */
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
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // These defaults apply only when a bundle exists but lacks the key.
            year = bundle.getInt("year", 2020);
            month = bundle.getInt("month", 1);
        }
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.mToolbar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_detail_record), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        loadView = findViewById(R.id.loadView);
        // Covers the list until the first response arrives; callbackRecordsOutList dismisses it on
        // success and error alike.
        loadView.show();

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(manager);
        // adapter
        mAdapter = new PerRecordOutInfoAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setOnItemClickListener(this);
        // refreshLayout
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled, so the layout does not call onLoadMore.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        // The range runs from day 1 of the month to day 1 of the following month, e.g. month 4
        // asks from the 1st of month 4 up to the 1st of month 5.
        HttpParams params = HttpParamsUtils.genGetPunchOutList(
                CalendarUtil.genDayToTimeStamp(year, month, 1),
                CalendarUtil.genDayToTimeStamp(year, month + 1, 1));
        PostRequest<ItemCommon<List<OffsiteBean>>> request =
                OkGo.<ItemCommon<List<OffsiteBean>>>post(Url.URL_GET_PUNCH_OUT_LIST).params(params);
        request.execute(new JsonCallBack<ItemCommon<List<OffsiteBean>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<OffsiteBean>>> response) {
                super.onSuccess(response);
                ItemCommon<List<OffsiteBean>> item = response.body();
                // A status of 0 is taken as success and hands on the result; any other status is
                // handled like a network error and clears the list.
                if (item.getStatus() == 0) {
                    callbackRecordsOutList(true, item.getMsg(), item.getResult());
                } else {
                    callbackRecordsOutList(false, item.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<OffsiteBean>>> response) {
                super.onError(response);
                callbackRecordsOutList(false, getString(R.string.str_req_error), null);
            }
        });
    }

    /**
     * Only a successful, non-empty result is shown; failure and an empty or null list both set
     * null, which lets the adapter's empty layout appear.
     */
    private void callbackRecordsOutList(boolean state, String msg, List<OffsiteBean> result) {
        if (state) {
            if (result != null && result.size() > 0) {
                mAdapter.setData(result);
            } else {
                mAdapter.setData(null);
            }
        } else {
            mAdapter.setData(null);
        }

        loadView.dismiss();
        // Ends the pull-down animation when the call came from onRefresh; it runs on both the
        // success and the error path.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refreshing repeats the full request for the same month and replaces the adapter
        // contents.
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        Intent intent = new Intent(this, PerCheckInRecordOutDetailActivity.class);
        // The tapped record itself is passed under the key "object" for the detail screen to read.
        intent.putExtra("object", mAdapter.getData(position));
        startActivity(intent);
    }
}
