/*
 * Shows a pull-to-refresh list of ItemPostContent rows fetched through PerOfferReceivedPresenter
 * and opens PerOfferReceivedDetailActivity when a row is tapped. The root view is inflated once,
 * and lazyLoad builds the widgets and sends the first request only when the fragment is prepared,
 * visible and not yet loaded. Each request carries a refreshType: 1 from initData and refresh, 0
 * from loadMore. getOfferReceivedResult switches on that value to replace or append rows and to
 * close the matching header or footer.
 */
package com.mivebex.openhr.home.mine.childfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.mine.activity.offer.PerOfferReceivedDetailActivity;
import com.mivebex.openhr.home.mine.adapter.PerPostAppliedAdapter;
import com.mivebex.openhr.mvp.base.BaseLazyFragment;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.model.PerOfferReceivedModel;
import com.mivebex.openhr.mvp.model.PerOfferReceivedModelImpl;
import com.mivebex.openhr.mvp.presenter.PerOfferReceivedPresenter;
import com.mivebex.openhr.mvp.view.PerOfferReceivedView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerOfferReceivedFragment extends BaseLazyFragment<PerOfferReceivedModel, PerOfferReceivedView, PerOfferReceivedPresenter>
        implements PerOfferReceivedView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    // fragment状态信息
    private View rootView;
    private boolean isPrepared;
    /**
     * Set once the first request is sent; after that lazyLoad returns early, so the widgets and
     * adapter are built only once and later reloads come from onRefresh.
     */
    private boolean mHasLoadedOnce;

    // recycleview
    private LoadView loadview;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Null until initView runs; the result, click and refresh handlers all use it, so they rely on
     * lazyLoad having passed its checks first.
     */
    private PerPostAppliedAdapter mAdapter;

    public PerOfferReceivedFragment() {}

    public static PerOfferReceivedFragment newInstance() {
        PerOfferReceivedFragment fragment = new PerOfferReceivedFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_per_offer_received, container, false);
            isPrepared = true;
            /**
             * 初始化的时候去加载数据
             */
            lazyLoad();
        }else{
            // A View can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the cached view is detached from its old container before
            // it is returned.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // All three must hold. With isPrepared true but isVisible false nothing happens, and a
        // later call made while visible builds and loads; once mHasLoadedOnce is true every call
        // stops here.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        } else {
            initView(rootView);
            initData();
        }
    }

    private void initView(View view) {
        loadview = (LoadView) view.findViewById(R.id.loadview);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        // Adapter初始化，包括设置Layout管理器和适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PerPostAppliedAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        loadview.show();
        // The second genGetIntevListDetails argument is 1 here and in refresh but 0 in loadMore,
        // matching the refreshType passed with it; the first argument, 2, is the same in all three
        // calls.
        if (presenter != null)
            presenter.getOfferReceived(HttpParamsUtils.genGetIntevListDetails(2, 1, 0, 0), 1);
        mHasLoadedOnce = true;
    }

    private void refresh() {
        if (presenter != null)
            presenter.getOfferReceived(HttpParamsUtils.genGetIntevListDetails(2, 1, 0, 0), 1);
    }

    private void loadMore() {
        if (presenter != null)
            presenter.getOfferReceived(HttpParamsUtils.genGetIntevListDetails(2, 0, 0, 0), 0);
    }

    // MVP相关方法
    @Override
    public PerOfferReceivedModel createModel() {
        return new PerOfferReceivedModelImpl();
    }

    @Override
    public PerOfferReceivedView createView() {
        return this;
    }

    @Override
    public PerOfferReceivedPresenter createPresenter() {
        return new PerOfferReceivedPresenter();
    }

    @Override
    public void getOfferReceivedResult(boolean isSuccess, String errMsg, List<ItemPostContent> resultList, int refreshType) {
        switch (refreshType) {
            case 0:
                // Failure, a null list and an empty list are treated alike: existing rows stay and
                // the footer closes in the no-more-data state, so a page of 0 items ends pull-up
                // loading.
                if (!isSuccess || resultList == null || resultList.isEmpty()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    break;
                }
                mAdapter.addData(resultList);
                smartRefreshLayout.finishLoadMore();
                break;
            case 1:
                // Dismissed on both outcomes, so the loading view shown in initData goes away once
                // a reload result arrives.
                loadview.dismiss();
                if (isSuccess) {
                    mAdapter.setData(resultList);
                } else {
                    mAdapter.setData(null);
                }
                // Passes true even after a failed reload, so the header closes as a success.
                smartRefreshLayout.finishRefresh(true);
                break;
            default:break;
        }
    }

    @Override
    public void loadDataFailed(String errMsg) {

    }

    @Override
    public void loadMoreDataFailed(String errMsg) {

    }

    @Override
    public void onItemClick(@NonNull View v, int position) {
        Bundle bundle = new Bundle();
        // Looks the row up by position in the adapter's current data; the keys "applyId" and
        // "roUserId" must match wherever the detail screen reads them.
        bundle.putInt("applyId", mAdapter.getData().get(position).getApplyId());
        bundle.putInt("roUserId", mAdapter.getData().get(position).getMemberUserId());
        IntentUtil.getInstance().intentAction(getContext(), PerOfferReceivedDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mAdapter.setOldTimeStr();
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Only sends the request; the footer is closed later in the refreshType 0 branch of
        // getOfferReceivedResult.
        loadMore();
    }
}
