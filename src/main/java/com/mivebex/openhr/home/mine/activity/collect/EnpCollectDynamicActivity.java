/*
 * Lists the user's collected dynamic posts in a single-column list with pull-to-refresh and
 * load-more. The "type" extra only changes the toolbar title; the request parameters depend only
 * on the refresh or load-more flag. Results arrive through onGetCollectDynamicResult. There,
 * PageType.genCollectData turns the items into adapter entries, which replace the list on refresh
 * and are appended on load more.
 */
package com.mivebex.openhr.home.mine.activity.collect;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.model.EnpCollectModel;
import com.mivebex.openhr.mvp.model.EnpCollectModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpCollectDynamicPresenter;
import com.mivebex.openhr.mvp.view.EnpCollectDynamicView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

public class EnpCollectDynamicActivity extends BaseAcitivty<EnpCollectModel, EnpCollectDynamicView, EnpCollectDynamicPresenter>
        implements EnpCollectDynamicView, OnRefreshListener, OnLoadMoreListener {

    private MyMultiRecAdapter mAdapter;

    private LoadView loadView;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Read from the "type" extra, defaulting to 0. It is used only to pick the title.
     */
    private int actionType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_with_toolbar);
        initIntent();
        initToolbar();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            actionType = bundle.getInt("type", 0);
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        // An actionType of 1 shows the talent-house title; any other value shows the collect
        // title.
        toolBar.setStatusBackLeftTitle(getString(actionType == 1 ? R.string.str_talent_house : R.string.str_collect), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        loadView = findViewById(R.id.loadView);
        // The loading view is dismissed only in the refresh branch of the result callback, so it
        // covers the screen until the first reply arrives.
        loadView.show();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // A grid with a span count of 1 lays the items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapter = new MyMultiRecAdapter();
        recyclerView.setAdapter(mAdapter);
        // Starting with no data and then registering the empty and error layouts leaves the
        // adapter in a defined state before the first reply.
        mAdapter.setData(null);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    // request type 1 = refresh, 0 = load more
    private void initData() {
        if (presenter != null) {
            presenter.getCollectDynamicData(HttpParamsUtils.genGetDynamicCollectParams(1), 1);
        }
    }

    /**
     * This does the same as initData: request flag 1, so the reply replaces the current entries.
     */
    private void refresh() {
        if (presenter != null) {
            presenter.getCollectDynamicData(HttpParamsUtils.genGetDynamicCollectParams(1), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            // With flag 0, the reply's items are appended after the existing entries.
            presenter.getCollectDynamicData(HttpParamsUtils.genGetDynamicCollectParams(0), 0);
        }
    }

    @NonNull
    @Override
    public EnpCollectModel createModel() {
        return new EnpCollectModelImpl();
    }

    @NonNull
    @Override
    public EnpCollectDynamicPresenter createPresenter() {
        return new EnpCollectDynamicPresenter();
    }

    @NonNull
    @Override
    public EnpCollectDynamicView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onGetCollectDynamicResult(boolean isSuccess, String msg, List<ItemInfoShare> list, int type) {
        // Here type is the request flag that comes back from the presenter, not actionType. Values
        // other than 0 and 1 change nothing.
        switch (type) {
            case 0:
                if (isSuccess) {
                    if (list != null && list.size() > 0) {
                        // genCollectData gets false on load more and true on refresh. Non-empty
                        // pages are converted before they are added.
                        mAdapter.addData(PageType.genCollectData(list, this, mAdapter, false));
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty or null page marks the end of the data, and the footer stops
                        // offering more loads.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                if (isSuccess) {
                    if (list != null && list.size() > 0) {
                        // A refresh replaces every entry. An empty successful refresh or a failed
                        // one clears the adapter so no old entries remain.
                        mAdapter.setData(PageType.genCollectData(list, this, mAdapter, true));
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                // This runs after both refresh outcomes, so the loading view never stays stuck
                // after the first request.
                loadView.dismiss();
                break;
        }
    }
}
