/*
 * Shows a list fetched through EnpEmitInvitePresenter.getEmitInvite, using 6 as the first
 * request-builder argument, in a SmartRefreshLayout, and loads it only once the fragment has a
 * view and is visible. onCreateView caches the inflated view, and lazyLoad wires the RecyclerView
 * and sends the first request. Refresh and load-more gestures send later requests.
 * getEmitInviteResult replaces the rows for type 1 or appends them for type 0. Tapping a row opens
 * EnpReceiveApplyEditActivity with that row's applyId and reply.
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
import com.mivebex.openhr.home.mine.activity.applied.EnpReceiveApplyEditActivity;
import com.mivebex.openhr.home.mine.adapter.EnpStationApplyAdapter;
import com.mivebex.openhr.mvp.base.BaseLazyFragment;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.model.EnpEmitInviteModel;
import com.mivebex.openhr.mvp.model.EnpEmitInviteModelimpl;
import com.mivebex.openhr.mvp.presenter.EnpEmitInvitePresenter;
import com.mivebex.openhr.mvp.view.EnpEmitInviteView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class EnpInviteAgreedFragment
        extends BaseLazyFragment<EnpEmitInviteModel, EnpEmitInviteView, EnpEmitInvitePresenter>
        implements EnpEmitInviteView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private LoadView loadview;
    private SmartRefreshLayout smartRefreshLayout;
    private EnpStationApplyAdapter mAdapter;
    /**
     * Cached so later onCreateView calls return the same hierarchy instead of inflating a new one.
     */
    private View rootView;
    /**
     * Set only after inflation; before that lazyLoad has no views to wire.
     */
    private boolean isPrepared;
    /**
     * True after the first request, so lazyLoad builds views and fetches at most once per
     * instance.
     */
    private boolean mHasLoadedOnce;

    public static EnpInviteAgreedFragment newInstance() {
        EnpInviteAgreedFragment fragment = new EnpInviteAgreedFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the view and tries the lazy load; later calls reuse the cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_enp_sended_invite, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            // A view can belong to only one parent, so the cached view is detached from its old
            // container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // All of these must hold: the view is inflated, the inherited isVisible flag is set, and
        // nothing has been loaded; otherwise the call returns at once.
        if (!isPrepared || !isVisible || mHasLoadedOnce) return;
        initView(rootView);
        initData();
    }

    private void initView(View view) {
        loadview = view.findViewById(R.id.loadview);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EnpStationApplyAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        loadview.show();
        // If the presenter is null, no request goes out, yet the flag below is still set and this
        // load is not retried.
        if (presenter != null) {
            // The trailing 1 routes the answer to the refresh branch of getEmitInviteResult, which
            // dismisses loadview.
            presenter.getEmitInvite(HttpParamsUtils.genGetIntevListDetails(6,
                            1,
                            0,
                            0),
                    1);
        }
        mHasLoadedOnce = true;
    }

    private void refresh() {
        if (presenter != null) {
            presenter.getEmitInvite(HttpParamsUtils.genGetIntevListDetails(6,
                            1,
                            0,
                            0),
                    1);
        }
    }

    private void loadMore() {
        // The second builder argument and the trailing type are both 0, so the answer is appended
        // to the rows already shown.
        if (presenter != null) {
            presenter.getEmitInvite(HttpParamsUtils.genGetIntevListDetails(6,
                            0,
                            0,
                            0),
                    0);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        Bundle bundle = new Bundle();
        // position must index a row the adapter already holds; both extras are read from that row.
        bundle.putInt("applyId", mAdapter.getData().get(position).getApplyId());
        bundle.putInt("reply", mAdapter.getData().get(position).getReply());
        IntentUtil.getInstance().intentAction(getContext(), EnpReceiveApplyEditActivity.class, bundle);
    }

    @Override
    public void getEmitInviteResult(boolean success, String message, List<ItemPostContent> list, int type) {
        // type 1 is a refresh and 0 is load more; other values are ignored.
        switch (type) {
            case 1: // refresh
                loadview.dismiss();
                if (success) {
                    mAdapter.setData(list);
                } else {
                    // A failed refresh empties the list, and the header is still closed as
                    // finished.
                    mAdapter.setData(null);
                }
                smartRefreshLayout.finishRefresh(true);
                break;
            case 0: // load more
                // Rows are appended only for a successful page that has at least one row; for
                // example, an empty successful page takes the else branch.
                if (success && list != null && !list.isEmpty()) {
                    mAdapter.addData(list);
                    smartRefreshLayout.finishLoadMore(true);
                } else {
                    // Failure and an empty page both switch the footer to no-more-data.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mAdapter.setOldTimeStr();
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    @Override
    public EnpEmitInviteModel createModel() {
        return new EnpEmitInviteModelimpl();
    }

    @Override
    public EnpEmitInvitePresenter createPresenter() {
        return new EnpEmitInvitePresenter();
    }

    @Override
    public EnpEmitInviteView createView() {
        // The fragment is its own view, so the presenter's getEmitInviteResult calls arrive in
        // this class.
        return this;
    }
}
