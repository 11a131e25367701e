/*
 * Shows the home page's hot feed as a pull-to-refresh list that loads once, the first time the
 * fragment is both inflated and visible. onCreateView inflates and caches the root view. lazyLoad
 * then builds the list, reads a stored location, and has initData ask the presenter for the first
 * page. Refresh and load-more go through the same presenter call, tagged 1 or 0.
 * getIndexHotDataResult uses that tag to replace or append adapter rows and to end the matching
 * SmartRefreshLayout state.
 */
package com.mivebex.openhr.home.index.childfrag;

import android.os.Bundle;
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
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.mvp.base.BaseIndexFragment;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.model.IndexHotModel;
import com.mivebex.openhr.mvp.model.IndexHotModelImpl;
import com.mivebex.openhr.mvp.presenter.IndexHotPresenter;
import com.mivebex.openhr.mvp.view.IndexHotView;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

/**
 * 首页 - 热点页面
 */

public class STChildHotFragment extends BaseIndexFragment<IndexHotModel, IndexHotView, IndexHotPresenter> implements
        IndexHotView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Set from the host activity in setUserVisibleHint, so the menu calls there run only when
     * the host is a ShrHomeActivity.
     */
    private ShrHomeActivity mHomeActivity;

    /**
     * Inflated once and returned again by later onCreateView calls, so the list views and their
     * data are kept when the fragment's view is recreated.
     */
    private View rootView;
    /**
     * Set when the view is inflated. Together with the base class's isVisible and mHasLoadedOnce,
     * it gates lazyLoad so the first load runs once.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private LoadView loadView;
    private RecyclerView mRecycleView;
    private MyMultiRecAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Longitude and latitude sent with every hot request. These defaults stay in place unless
     * initView finds a stored location row.
     */
    private Double lng = 181.0;
    private Double lat = 91.0;
    /**
     * Passed to PageType when mapping results: true for a refresh result, false for an appended
     * page.
     */
    private boolean isFirstPage = true;


    public static STChildHotFragment newInstance() {
        return new STChildHotFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout and tries the lazy load. Later calls return the
        // cached view, first detaching it from its old parent, because Android will not add a view
        // that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_hotspot, container, false);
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
        // yet. This keeps initView from rebuilding the adapter and listeners a second time.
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
        // A one-column grid, so items lay out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mAdapter = new MyMultiRecAdapter();
        mRecycleView.setAdapter(mAdapter);
        // Adapter layouts shown for an empty result and for a failed load.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // Reads one saved location. If the query returns null, lng and lat keep their field
        // defaults.
        ShrLocationDao dao = new ShrLocationDao(getContext());
        ShrLocationId shrLocationId = dao.queryForCertainId();
        if (shrLocationId != null) {
            lng = shrLocationId.getLng();
            lat = shrLocationId.getLat();
        }
    }

    private void initData() {
        // Shown before the request. getIndexHotDataResult or loadDataFailed dismisses it.
        loadView.show();
        if (presenter != null) {
            // The first argument 1 and the result type 1 mark this as a refresh, so the result
            // replaces the list.
            presenter.getIndexHotData(HttpParamsUtils.genHotParams(1, lng, lat), 1);
        }
        // Set even when presenter is null, so lazyLoad does not run the first load again.
        mHasLoadedOnce = true;
    }


    /**
     * 刷新操作
     */
    public void refresh() {
        if (presenter != null) {
            presenter.getIndexHotData(HttpParamsUtils.genHotParams(1, lng, lat), 1);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (presenter != null) {
            // The first argument 0 here, against 1 on refresh. Result type 0 routes the response
            // to the append branch of getIndexHotDataResult.
            presenter.getIndexHotData(HttpParamsUtils.genHotParams(0, lng, lat), 0);
        }
    }

    /**
     * 快速滚动到顶部，并自动刷新
     */
    public void clickRefresh() {
        // mRecycleView is used without a null check, so initView must already have run.
        // autoRefresh then reaches refresh through the onRefresh listener set in initView.
        mRecycleView.scrollToPosition(0);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, whether the tab is shown or hidden. Each time, it hides
        // the host menu and clears both host flags.
        if (getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
        }
        if (mHomeActivity != null) {
            mHomeActivity.setFaMenuVisibility(View.GONE);
            mHomeActivity.setIsOnFworkFragment(false);
            mHomeActivity.setIsOnFtalentFragment(false);
        }
    }


    /**
     * 关注好友
     */
    private void attendFriend(int otherUserId) {
        if (presenter != null) {
            presenter.attent(HttpParamsUtils.genAddAttentParams(otherUserId));
        }
    }

    /**
     * 取消关注好友
     */
    private void delAttendFriend(int otherUserId) {
        if (presenter != null) {
            presenter.delAttent(HttpParamsUtils.genDelAttentParams(otherUserId));
        }
    }


    /**
     * 收藏
     */
    private void collect(int sourceId, int sourceType) {
        if (presenter != null) {
            presenter.collect(HttpParamsUtils.genCollectParams(sourceId, sourceType));
        }
    }

    /**
     * 取消收藏
     */
    private void delCollect(int sourceId, int sourceType) {
        if (presenter != null) {
            presenter.delCollect(HttpParamsUtils.genCollectParams(sourceId, sourceType));
        }
    }

    /**
     * 申请面试
     */
    private void applyInterview(int fullJobId) {
        if (presenter != null) {
            presenter.applyInterview(HttpParamsUtils.genApplyInterview(fullJobId));
        }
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
    public IndexHotModel createModel() {
        return new IndexHotModelImpl();
    }

    @Override
    public IndexHotPresenter createPresenter() {
        return new IndexHotPresenter();
    }

    @Override
    public IndexHotView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String inError) {
        // Hides the loading view and ends the pull-down state. The adapter keeps whatever rows it
        // already had.
        loadView.dismiss();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreDataFailed(String inError) {
        // Ends the load-more as failed, so further load-more requests can still be made.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void getIndexHotDataResult(boolean inSuccess, String inReason, List<ItemInfoShare> inData, int type) {
        // type echoes the presenter call's last argument: 1 from initData and refresh, 0 from
        // loadMore. Any other value changes nothing.
        switch (type) {
            case 1://刷新
                isFirstPage = true;
                loadView.dismiss();
                if (inSuccess) {
                    if (inData != null && inData.size() > 0) {
                        // isFirstPage is true here, so PageType treats this batch as the start of
                        // the list.
                        mAdapter.setData(PageType.getMultiDataByType(inData, getContext(), mAdapter, isFirstPage));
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
                        mAdapter.addData(PageType.getMultiDataByType(inData, getContext(), mAdapter, isFirstPage));
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty page marks that there is no more data, so the footer stops
                        // asking for further pages.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void attendFriendResult(boolean inSuccess, String inReason) {
    }

    @Override
    public void delFriendResult(boolean inSuccess, String inReason) {
    }

    @Override
    public void collectResult(boolean inSuccess, String inReason) {
    }

    @Override
    public void delCollectResult(boolean inSuccess, String inReason) {
    }

    @Override
    public void applyInterview(boolean inSuccess, String inReason) {
    }
}
