/*
 * Shows the recommend tab as a single-column list fed through an MVP presenter, and loads it
 * lazily the first time the fragment has an inflated view and is visible. initView wires the view,
 * the adapter and the refresh listeners once, and reads the stored location into lng and lat for
 * all later requests. Pull-to-refresh passes 1 and load-more passes 0 to
 * presenter.getIndexRecData, both as the first argument of genRecParams and as the request type.
 * getIndexRecDataResult then replaces the list for type 1 or appends for type 0, and closes the
 * matching gesture. Tapping the rl_zccx view opens a WebViewActivity.
 */
package com.mivebex.openhr.home.index.childfrag;

import android.content.Intent;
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
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.mvp.base.BaseIndexFragment;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.model.IndexRecModel;
import com.mivebex.openhr.mvp.model.IndexRecModelImpl;
import com.mivebex.openhr.mvp.presenter.IndexRecPresenter;
import com.mivebex.openhr.mvp.view.IndexRecView;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 板块：推荐
 */

public class STChildRecFragment extends BaseIndexFragment<IndexRecModel, IndexRecView, IndexRecPresenter> implements IndexRecView, OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    /**
     * Inflated once and kept across onCreateView calls, so the list and adapter bound to it are
     * reused when the view is created again.
     */
    private View rootView;
    /**
     * isPrepared becomes true once rootView exists, and mHasLoadedOnce becomes true in initData,
     * so initView and initData run at most once.
     */
    private boolean isPrepared; //标志位
    private boolean mHasLoadedOnce; //标志位

    private LoadView loadView;//加载动画，一开始界面显示加载动画
    private SmartRefreshLayout smartRefreshLayout;//刷新和更多事件监听器
    private RecyclerView mRecycleView;//显示信息
    private MyMultiRecAdapter mAdapter;//显示信息

    private ShrHomeActivity mHomeActivity;

    //超出范围的经纬度表示尚未定位
    private Double lng = 181.00;
    /**
     * These defaults stay in place when initView finds no stored location, and they are then sent
     * with every request.
     */
    private Double lat = 91.00;
    private ShrLocationDao shrLocationDao;

    public static STChildRecFragment newInstance() {
        STChildRecFragment fragment = new STChildRecFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first creation the view is inflated and the lazy load is tried. On later calls the
        // cached view is reused, and it is first detached from its old parent, because Android
        // refuses to add a View that still has a parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.frag_child_recommend, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (null != p) {
                p.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view is inflated, the visible flag is set and nothing has loaded yet.
        // If the view is created while hidden, this returns and the work waits for another call of
        // lazyLoad.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        } else {
            initView(rootView);
            initData();
        }
    }

    private void initView(View rootView) {
        loadView = rootView.findViewById(R.id.loadview);
        mRecycleView = rootView.findViewById(R.id.recycleview);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);

        GridLayoutManager gridLayoutManger = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(gridLayoutManger);

        mAdapter = new MyMultiRecAdapter();
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // lng and lat are read only here, so this fragment's requests keep the values found on its
        // first load.
        shrLocationDao = new ShrLocationDao(getContext());
        ShrLocationId location = shrLocationDao.queryForCertainId();
        if (location != null) {
            lng = location.getLng();
            lat = location.getLat();
        }
    }

    private void initData() {
        //首次请求置页为1
        loadView.show();

        // The request is skipped when no presenter exists, but mHasLoadedOnce is still set, so
        // lazyLoad does not try again.
        if (null != presenter) {
            presenter.getIndexRecData(HttpParamsUtils.genRecParams(1, lng, lat), 1);
        }
        //初始化成功，让此标志符为true
        mHasLoadedOnce = true;
    }

    //刷新数据
    public void refresh() {
        if (null != presenter) {
            presenter.getIndexRecData(HttpParamsUtils.genRecParams(1, lng, lat), 1);
        }
    }

    //加载更多数据
    private void loadMore() {
        if (null != presenter) {
            // Passes 0 where refresh passes 1, and getIndexRecDataResult treats type 0 as an
            // append rather than a replace.
            presenter.getIndexRecData(HttpParamsUtils.genRecParams(0, lng, lat), 0);
        }
    }

    /**
     * 提供给外部调用刷新内容
     */
    public void clickRefresh() {
        // Needs initView to have run, because mRecycleView is only set there. autoRefresh fires
        // onRefresh, which repeats the type 1 request.
        mRecycleView.scrollToPosition(0);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The home activity is looked up once and cached. On every visibility change, shown or
        // hidden, the floating menu is hidden and both fragment flags are cleared.
        if (null == mHomeActivity && getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
        }
        if (null != mHomeActivity) {
            mHomeActivity.setFaMenuVisibility(View.GONE);
            mHomeActivity.setIsOnFworkFragment(false);
            mHomeActivity.setIsOnFtalentFragment(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public IndexRecModel createModel() {
        return new IndexRecModelImpl();
    }

    @Override
    public IndexRecView createView() {
        return this;
    }

    @Override
    public IndexRecPresenter createPresenter() {
        return new IndexRecPresenter();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * Passed to PageType.getMultiDataByType. It is true for type 1 results and false for type 0
     * results.
     */
    private boolean isFirstPage = true;

    @Override
    public void getIndexRecDataResult(boolean isSuccess, String msg, List<ItemInfoShare> datas, int type) {
        switch (type) {
            case 1:
                // Type 1 hides the first-load animation and replaces the list. A null or empty
                // result sets null adapter data, and a failure leaves the old items and ends the
                // refresh as failed.
                loadView.dismiss();

                isFirstPage = true;
                if (isSuccess) {
                    if (null != datas && datas.size() > 0) {
                        mAdapter.setData(PageType.getMultiDataByType(datas, getContext(), mAdapter, isFirstPage));
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        //null == datas无数据或者datas.size() <= 0为请求无数据
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                // Type 0 appends. An empty page ends load-more in the no-more-data state, and a
                // failure ends it as failed without touching the list.
                isFirstPage = false;
                if (isSuccess) {
                    if (null != datas && datas.size() > 0) {
                        mAdapter.addData(PageType.getMultiDataByType(datas, getContext(), mAdapter, isFirstPage));
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        //null == datas无数据或者datas.size() <= 0为请求无数据
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void loadDataFailed(String msg) {
        // Ends only the refresh gesture and leaves the list as it was.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreDataFailed(String msg) {
        // A load-more failure is shown as the no-more-data state rather than as a failed load.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onItemClick(@NonNull View view, int i) {
        // Only the rl_zccx view is handled. The URL joins the HTML base from ConstantData with the
        // URL_WEB_SSZZCX path, and the extras carry type 1.
        switch (view.getId()) {
            case R.id.rl_zccx:
                Bundle ccBundle = new Bundle();
                ccBundle.putInt("type", 1);
                ccBundle.putString("url", ConstantData.getHtmlUrl() +  Url.URL_WEB_SSZZCX);
                Intent ccIntent = new Intent(getContext(), WebViewActivity.class);
                ccIntent.putExtras(ccBundle);
                getContext().startActivity(ccIntent);
                break;
        }
    }

    /**
     * This and the following IndexRecView callbacks have no effect in this tab.
     */
    @Override
    public void collectResult(boolean isSuccess, String msg) {

    }

    @Override
    public void delCollectResult(boolean isSuccess, String msg) {

    }

    @Override
    public void attendFriendResult(boolean isSuccess, String msg) {

    }

    @Override
    public void delFriendResult(boolean isSuccess, String msg) {

    }

    @Override
    public void applyInterview(boolean isSuccess, String msg) {

    }
}
