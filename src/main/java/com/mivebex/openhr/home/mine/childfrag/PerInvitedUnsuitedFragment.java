/*
 * Lists the items for one sheet id in a pull-to-refresh list with paging, and opens a detail
 * screen for a tapped row. newInstance stores the id in the arguments. onCreateView inflates the
 * layout once and calls lazyLoad, which binds the views and sends the first request only when
 * prepared, visible and not yet loaded. Every request goes through presenter.getPostInvited with a
 * trailing 1 for a full reload or 0 for the next page. getPostInvitedResult then switches on that
 * page value to set or append the adapter data and finish the matching refresh or load-more
 * animation. The view and adapter fields are filled in initView, and the callbacks rely on that
 * having happened.
 */
package com.mivebex.openhr.home.mine.childfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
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
import com.mivebex.openhr.home.mine.activity.invitation.PerPostInvitedDetailActivity;
import com.mivebex.openhr.home.mine.adapter.PerPostAppliedAdapter;
import com.mivebex.openhr.mvp.base.BaseLazyFragment;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.model.PerIntevInvitedModel;
import com.mivebex.openhr.mvp.model.PerIntevInvitedModelImpl;
import com.mivebex.openhr.mvp.presenter.PerIntevInvitedPresenter;
import com.mivebex.openhr.mvp.view.PerIntevInvitedView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerInvitedUnsuitedFragment extends BaseLazyFragment<PerIntevInvitedModel,
        PerIntevInvitedView,
        PerIntevInvitedPresenter>
        implements PerIntevInvitedView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Shown when the first request starts and dismissed when a page-1 result arrives.
     */
    private LoadView loadview;

    private SmartRefreshLayout smartRefreshLayout;

    private PerPostAppliedAdapter mAdapter;

    /**
     * Marks that rootView has been inflated; lazyLoad checks it first.
     */
    private boolean isPrepared;

    /**
     * Becomes true after the first request is sent, so later lazyLoad calls do nothing.
     */
    private boolean mHasLoadedOnce;

    /**
     * Taken from the "sheetId" argument on the first inflate; 0 if no arguments were set.
     */
    @IntRange(from = 1, to = Integer.MAX_VALUE)
    private int sheetId;

    /**
     * Cached so that a recreated view reuses the same inflated tree, adapter and data.
     */
    private View rootView;

    /**
     * Puts the id in a Bundle under "sheetId", the key onCreateView reads.
     */
    public static PerInvitedUnsuitedFragment newInstance(@IntRange(from = 1, to = Integer.MAX_VALUE) int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("sheetId", id);
        PerInvitedUnsuitedFragment fragment = new PerInvitedUnsuitedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads; later calls hand back the cached view.
        if (rootView == null) {
            if (getArguments() != null) {
                sheetId = getArguments().getInt("sheetId");
            }
            rootView = inflater.inflate(R.layout.frag_child_per_intev_invited, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            // The cached root may still be attached to its old container, and a view with a parent
            // cannot be added again, so it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Returns unless the view is inflated, the base class marks the fragment visible, and no
        // load has run. When it returns here, the view fields remain null.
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
            // Same request as refresh; the trailing 1 routes the reply to the replace branch that
            // also hides loadview.
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(10, 1, sheetId, 0), 1);
        }
        // Set whether or not a presenter was present, so the first load is not attempted again.
        mHasLoadedOnce = true;
    }

    private  void refresh() {
        if (presenter != null) {
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(10, 1, sheetId, 0), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            // Only the second builder argument and the trailing 0 differ from refresh; 0 routes
            // the reply to the append branch.
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(10, 0, sheetId, 0), 0);
        }
    }

    @Override
    public PerIntevInvitedModel createModel() {
        return new PerIntevInvitedModelImpl();
    }

    @Override
    public PerIntevInvitedPresenter createPresenter() {
        return new PerIntevInvitedPresenter();
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        Bundle bundle = new Bundle();
        // Passes the applyId of the tapped row's item to the detail screen.
        bundle.putInt("applyId", mAdapter.getData().get(position).getApplyId());
        IntentUtil.getInstance().intentAction(getContext(), PerPostInvitedDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // mAdapter is set in initView before this listener is registered, so it is non-null when
        // called.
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
    public void getPostInvitedResult(boolean isSuccess, String msg, List<ItemPostContent> items, int page) {
        // Page 0 appends and page 1 replaces, matching the trailing argument of the request; other
        // values fall through.
        switch (page) {
            case 0:
                if (isSuccess) {
                    // An empty, null or failed page marks the list as exhausted, so further
                    // load-more gestures are not offered.
                    if (items == null || items.isEmpty()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        mAdapter.addData(items);
                        smartRefreshLayout.finishLoadMore();
                    }
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                // The initial load also arrives as page 1, so this hides the overlay shown by
                // initData.
                loadview.dismiss();
                if (isSuccess) {
                    mAdapter.setData(items);
                } else {
                    // A failed reload clears the list rather than keeping stale rows.
                    mAdapter.setData(null);
                }
                // The refresh is finished as successful in both outcomes.
                smartRefreshLayout.finishRefresh(true);
                break;
        }
    }


    @Override
    public PerIntevInvitedView createView() {
        // Supplies this fragment as the PerIntevInvitedView instance.
        return this;
    }
}
