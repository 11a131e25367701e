/*
 * Shows the home feed of one circle as a pull-to-refresh list built on a presenter. The circle id
 * comes from the fragment arguments and goes into every request. The view is inflated once. The
 * first load runs only when the fragment is prepared, visible and not yet loaded. Refresh and
 * load-more call the presenter with type 1 or 0, and onGetIndexOthersDataResult uses that type to
 * replace or append adapter rows and end the matching refresh state.
 */
package com.mivebex.openhr.home.index.childfrag;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.mvp.base.BaseIndexFragment;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.model.IndexOthersModel;
import com.mivebex.openhr.mvp.model.IndexOthersModelImpl;
import com.mivebex.openhr.mvp.presenter.IndexOthersPresenter;
import com.mivebex.openhr.mvp.view.IndexOthersView;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

/**
 * 首页 - 其他页面
 */

public class STChildOthersFragment extends BaseIndexFragment<IndexOthersModel, IndexOthersView, IndexOthersPresenter> implements
        IndexOthersView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Log tag used with DEBUG in refresh.
     */
    private static final String TAG = "shr";
    private ShrHomeActivity mHomeActivity;

    /**
     * Inflated once and returned again by later onCreateView calls.
     */
    private View rootView;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private LoadView loadView;
    private RecyclerView mRecycleView;
    private MyMultiRecAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * When true, refresh logs the circle id.
     */
    private static final boolean DEBUG = true;
    private boolean isFirstPage = true;

    /**
     * Circle whose feed is requested. It is read from the "circleId" argument on first inflation
     * and stays 0 if no arguments were set.
     */
    private int circleId;


    public static STChildOthersFragment newInstance(int inCircleId) {
        Bundle bundle = new Bundle();
        bundle.putInt("circleId", inCircleId);
        STChildOthersFragment fragment = new STChildOthersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call reads the argument, inflates the layout and tries the lazy load. Later
        // calls detach the cached view from its old parent before returning it.
        if (rootView == null) {
            if (getArguments() != null) {
                circleId = getArguments().getInt("circleId");
            }
            rootView = inflater.inflate(R.layout.frag_child_other, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Returns early unless the view exists, the fragment is visible and nothing has loaded
        // yet, so the views are built only once.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initView(rootView);
        initData();
    }

    private void initView(View view) {
        loadView = (LoadView) view.findViewById(R.id.loadview);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycleview);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mAdapter = new MyMultiRecAdapter();
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        loadView.show();
        if (presenter != null) {
            // Result type 1 makes the response replace the list. circleId is passed both in the
            // params and as its own argument.
            presenter.getIndexOthersData(HttpParamsUtils.genOthersParams(1, circleId, 0), 1, circleId);
        }
        // Set even when presenter is null, so lazyLoad does not run the first load again.
        mHasLoadedOnce = true;
    }


    /**
     * 刷新操作
     */
    public void refresh() {
        if (DEBUG)
            Log.d(TAG, "circleId = " + circleId);
        if (presenter != null) {
            presenter.getIndexOthersData(HttpParamsUtils.genOthersParams(1, circleId, 0), 1, circleId);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (presenter != null) {
            // The first argument 0 and result type 0 route the response to the append branch.
            presenter.getIndexOthersData(HttpParamsUtils.genOthersParams(0, circleId, 0), 0, circleId);
        }
    }

    /**
     * 快速滚动到顶部，并自动刷新
     */
    public void clickRefresh() {
        // mRecycleView must already exist, so call this only after the lazy load has built the
        // views. autoRefresh then reaches refresh through onRefresh.
        mRecycleView.scrollToPosition(0);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The host is looked up only while mHomeActivity is null. After that, the cached reference
        // is reused on every visibility change.
        if (mHomeActivity == null && getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
        }
        if (mHomeActivity != null) {
            mHomeActivity.setFaMenuVisibility(View.GONE);
            mHomeActivity.setIsOnFworkFragment(false);
            mHomeActivity.setIsOnFtalentFragment(false);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public IndexOthersModel createModel() {
        return new IndexOthersModelImpl();
    }

    @Override
    public IndexOthersPresenter createPresenter() {
        return new IndexOthersPresenter();
    }

    @Override
    public IndexOthersView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String inError) {

    }

    @Override
    public void loadMoreDataFailed(String inError) {

    }

    @Override
    public void onGetIndexOthersDataResult(boolean inSuccess, String inReason, List<ItemInfoShare> inData, int type) {
        // type is 1 for a refresh and 0 for load-more. Any other value changes nothing.
        switch (type) {
            case 1://刷新
                isFirstPage = true;
                loadView.dismiss();
                if (inSuccess) {
                    if (inData != null && inData.size() > 0) {
                        // genOthersData maps the raw items to adapter rows. isFirstPage is true,
                        // so this batch starts the list.
                        mAdapter.setData(PageType.genOthersData(inData, getContext(), mAdapter, isFirstPage));
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // A successful refresh with no items passes null to setData in place of
                        // the old rows.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    // A failed refresh keeps the current rows and ends the pull-down as failed.
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0://加载更多
                isFirstPage = false;
                if (inSuccess) {
                    if (inData != null && inData.size() > 0) {
                        // isFirstPage is false, so the mapped rows are appended after the existing
                        // ones.
                        mAdapter.addData(PageType.genOthersData(inData, getContext(), mAdapter, isFirstPage));
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty page marks that there is no more data, so further load-more
                        // requests stop.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }
}
