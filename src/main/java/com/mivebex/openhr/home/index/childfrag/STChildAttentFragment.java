/*
 * Shows the home page's followed-content feed in a one-column RecyclerView inside a
 * pull-to-refresh layout, and loads it lazily the first time the fragment is both laid out and
 * visible. The view is inflated once and reused when the view is recreated. initView wires the
 * widgets and reads a stored longitude and latitude, then initData asks the presenter for the
 * first page. Refresh and load-more gestures reach the presenter through onRefresh and onLoadMore
 * with load type 1 or 0. The presenter answers in onGetIndexAttentDataResult, which replaces or
 * appends adapter data and ends the matching gesture.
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
import com.mivebex.openhr.mvp.model.IndexAttentModel;
import com.mivebex.openhr.mvp.model.IndexAttentModelImpl;
import com.mivebex.openhr.mvp.presenter.IndexAttentPresenter;
import com.mivebex.openhr.mvp.view.IndexAttentView;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

/**
 * 首页关注Fragment界面
 */
public class STChildAttentFragment extends BaseIndexFragment<IndexAttentModel, IndexAttentView, IndexAttentPresenter> implements IndexAttentView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Set once the first request has been issued, so lazyLoad never runs initView and initData a
     * second time.
     */
    private boolean mHasLoadedOnce; // 标志位，标志已经加载过数据
    private boolean isPrepared; // 标志位，标志视图已经初始化完成
    /**
     * Coordinates sent with every request; they keep these initial values unless initView finds a
     * stored location.
     */
    private Double lng = 181.0, lat = 91.0;
    private View rootView;
    private LoadView loadView;//进度条
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecycleView;
    private MyMultiRecAdapter mAdapter;
    /**
     * Records whether the last response was a refresh (true) or an appended page (false); it is
     * passed to PageType.genAttentData when items are built.
     */
    private boolean isFirstPage = true;
    private ShrLocationDao shrLocationDao;
    private ShrHomeActivity mHomeActivity;

    public static STChildAttentFragment newInstance() {
        return new STChildAttentFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view; later calls reuse it and first detach it from its
        // old parent, because a View that still has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_attention, container, false);
            // Marks the view as ready before lazyLoad, so its guard can pass right here when the
            // fragment is already visible.
            isPrepared = true;
            lazyLoad();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Runs only when the view exists, the inherited visibility flag is set and nothing has
        // loaded yet; any other call returns without work.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initView(rootView);
        initData();
    }

    private void initView(View view) {
        loadView = (LoadView) view.findViewById(R.id.loadview);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recyclerview);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(layoutManager);
        mAdapter = new MyMultiRecAdapter();
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // Reads one saved location, if there is one, to replace the default coordinates used by
        // initData, refresh and loadMore.
        shrLocationDao = new ShrLocationDao(getContext());
        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
        if (shrLocationId != null) {
            lng = shrLocationId.getLng();
            lat = shrLocationId.getLat();
        }
    }

    private void initData() {
        // The progress view is shown only for this first load; the load type 1 branch of
        // onGetIndexAttentDataResult dismisses it.
        loadView.show();
        if (presenter != null) {
            presenter.getIndexAttentData(HttpParamsUtils.genAttentParams(1, lng, lat), 1);
        }
        // Set even when presenter is null, so the first load is still attempted only once.
        mHasLoadedOnce = true;
    }

    private void refresh() {
        if (presenter != null) {
            // First argument 1 with load type 1 asks for the first page, and the answer goes to
            // the refresh branch of onGetIndexAttentDataResult.
            presenter.getIndexAttentData(HttpParamsUtils.genAttentParams(1, lng, lat), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            // Argument 0 with load type 0 asks for a following page, whose items are appended
            // rather than replacing the list.
            presenter.getIndexAttentData(HttpParamsUtils.genAttentParams(0, lng, lat), 0);
        }
    }

    public void clickRefresh() {
        // Scrolls to the top, then autoRefresh plays the pull gesture, which calls onRefresh and
        // so refresh().
        mRecycleView.scrollToPosition(0);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();//触发自动刷新
        }
    }

    /**
     * Fragment隐藏显示回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs whether the fragment is being shown or hidden, so in both cases the activity's menu
        // is hidden and both page flags are cleared.
        if (getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
        }
        if (null != mHomeActivity) {
            mHomeActivity.setFaMenuVisibility(View.GONE);
            mHomeActivity.setIsOnFworkFragment(false);
            mHomeActivity.setIsOnFtalentFragment(false);
        }
    }

    @Override
    public IndexAttentModel createModel() {
        return new IndexAttentModelImpl();
    }

    @Override
    public IndexAttentPresenter createPresenter() {
        return new IndexAttentPresenter();
    }

    @Override
    public IndexAttentView createView() {
        // Returning this makes the fragment the view that receives the presenter's callbacks.
        return this;
    }

    @Override
    public void onClickLikeResult(boolean result, String Msg) {
    }

    @Override
    public void onCollectResult(boolean result, String Msg) {

    }

    @Override
    public void loadDataFailed(String msg) {
    }

    @Override
    public void loadMoreDataFailed(String msg) {
    }

    @Override
    public void onGetIndexAttentDataResult(boolean result, String Msg, List<ItemInfoShare> data, int loadtype) {
        // Load type 1 replaces the list and ends the refresh; load type 0 appends and ends the
        // load-more; any other value is ignored.
        switch (loadtype) {
            case 1://refresh
                isFirstPage = true;
                loadView.dismiss();
                if (result) {
                    if (data != null && data.size() > 0) {
                        mAdapter.setData(PageType.genAttentData(data, getContext(), mAdapter, isFirstPage));
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        //没有记录
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    // On failure the items already shown stay in place; only the refresh animation
                    // ends as failed.
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                isFirstPage = false;
                if (result) {
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(PageType.genAttentData(data, getContext(), mAdapter, isFirstPage));
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // A successful but empty page tells the layout that there is no further
                        // page to load.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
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
}
