/*
 * Lists items with paging and pull-to-refresh, and opens an offer detail screen when a row is
 * tapped. It takes no arguments. onCreateView inflates the layout once and calls lazyLoad, which
 * binds the views and issues the first request only when the fragment is prepared, visible and not
 * yet loaded. Requests go through presenter.getOfferReceived with a trailing 1 for a full reload
 * or 0 for the next page. getOfferReceivedResult switches on that page value to replace or append
 * the adapter data and close the matching refresh animation. The view and adapter fields are set
 * in initView, which the callbacks depend on.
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

public class PerOfferAcceptedFragment extends BaseLazyFragment<PerOfferReceivedModel,
        PerOfferReceivedView,
        PerOfferReceivedPresenter>
        implements PerOfferReceivedView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Progress overlay shown by initData and hidden only when a page-1 result arrives.
     */
    private LoadView loadview;

    private SmartRefreshLayout smartRefreshLayout;

    private PerPostAppliedAdapter mAdapter;

    /**
     * True after rootView is inflated; the first gate in lazyLoad.
     */
    private boolean isPrepared;

    /**
     * Set once the first request is issued, so binding and the first fetch happen at most once.
     */
    private boolean mHasLoadedOnce;

    /**
     * Reused when the view is recreated, so bindings and loaded rows are kept.
     */
    private View rootView;

    /**
     * No arguments are attached; every request in this fragment passes 0 in the builder's third
     * position.
     */
    public static PerOfferAcceptedFragment newInstance() {
        return new PerOfferAcceptedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and tries to load; afterwards the cached view is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_per_offer_received, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            // Android allows a view only one parent, so the cached root is detached before it is
            // returned for reattachment.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Needs the view inflated, the base class visibility flag set, and no earlier load;
        // otherwise the view fields stay null.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initView(rootView);

        initData();
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        loadview = view.findViewById(R.id.loadview);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PerPostAppliedAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 加载数据
     */
    private void initData() {
        loadview.show();
        if (presenter != null) {
            // Same arguments as refresh; the trailing 1 sends the reply to the replace branch,
            // which also hides loadview.
            presenter.getOfferReceived(HttpParamsUtils.genGetIntevListDetails(7, 1, 0, 0), 1);
        }
        // Set even when no presenter was available, so lazyLoad will not try again.
        mHasLoadedOnce = true;
    }

    private  void refresh() {
        if (presenter != null) {
            presenter.getOfferReceived(HttpParamsUtils.genGetIntevListDetails(7, 1, 0, 0), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            // The second builder argument and the trailing 0 differ from refresh; 0 makes the
            // reply append.
            presenter.getOfferReceived(HttpParamsUtils.genGetIntevListDetails(7, 0, 0, 0), 0);
        }
    }

    @Override
    public PerOfferReceivedModel createModel() {
        return new PerOfferReceivedModelImpl();
    }

    @Override
    public PerOfferReceivedPresenter createPresenter() {
        return new PerOfferReceivedPresenter();
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        Bundle bundle = new Bundle();
        // The detail screen receives both the applyId and the item's member user id under
        // "roUserId", read from the tapped row's adapter item.
        bundle.putInt("applyId", mAdapter.getData().get(position).getApplyId());
        bundle.putInt("roUserId", mAdapter.getData().get(position).getMemberUserId());
        IntentUtil.getInstance().intentAction(getContext(), PerOfferReceivedDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Registered in initView after mAdapter exists, so mAdapter is non-null here.
        mAdapter.setOldTimeStr();
        refresh();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void getOfferReceivedResult(boolean isSuccess, String msg, List<ItemPostContent> items, int page) {
        // Page 0 appends and page 1 replaces, matching each request's trailing argument; other
        // values are ignored.
        switch (page){
            case 0:
                if (isSuccess) {
                    // A null, empty or failed page sets the no-more-data state, which stops
                    // further load-more.
                    if (items == null || items.isEmpty()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        mAdapter.addData(items);
                        smartRefreshLayout.finishLoadMore();
                    }
                }else{
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                // The first load from initData returns through this branch, so its overlay is
                // hidden here.
                loadview.dismiss();
                if (isSuccess) {
                    mAdapter.setData(items);
                }else{
                    // A failed reload empties the list.
                    mAdapter.setData(null);
                }
                // Completed as a success regardless of the outcome.
                smartRefreshLayout.finishRefresh(true);
                break;
        }
    }


    @Override
    public PerOfferReceivedView createView() {
        // Returns this fragment as the PerOfferReceivedView for the base class.
        return this;
    }
}
