/*
 * Shows a paged list of invitation entries in an EnpStationApplyAdapter, loading it only when the
 * fragment has been inflated and is visible. onCreateView inflates the layout once and keeps it.
 * lazyLoad then wires the views and sends the first request, and pull-to-refresh and load-more
 * send further requests through the same presenter call. Each request carries a from flag, 1 for a
 * first or refreshed page and 0 for a following page, and getEmitInviteResult switches on those
 * values to replace or append the adapter data. Tapping an entry opens EnpReceiveApplyEditActivity
 * with that entry's applyId and reply.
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

public class EnpInviteRejectedFragment extends BaseLazyFragment<EnpEmitInviteModel, EnpEmitInviteView, EnpEmitInvitePresenter> implements EnpEmitInviteView,
        OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private EnpStationApplyAdapter mAdapter;

    private LoadView loadview;
    /**
     * Set once the first request has been sent, so later lazyLoad calls do not rebuild the views
     * or refetch.
     */
    private boolean mHasLoadedOnce;
    private boolean isPrepared;

    public static EnpInviteRejectedFragment newInstance() {
        return new EnpInviteRejectedFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is created again, so the
        // list and its data survive without being reinflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_enp_sended_invite, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            // A reused view may still be attached to its old parent, and Android throws if a view
            // that already has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold: the view exists, the fragment is visible, and nothing
        // has been loaded yet. This makes initView and initData run at most once per kept view.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            initView(rootView);
            initData();
        }


    }

    private void initView(View rootView) {
        loadview = rootView.findViewById(R.id.loadview);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EnpStationApplyAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // Both layouts are registered on the adapter before any data arrives.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

    }

    private void initData() {
        loadview.show();
        if (presenter != null) {
            // The trailing 1 is the from flag that getEmitInviteResult treats as a first page. It
            // matches the 1 passed as the second builder argument.
            presenter.getEmitInvite(HttpParamsUtils.genGetIntevListDetails(5, 1, 0, 0), 1);
        }
        // This is set even when presenter is null, so no later lazyLoad retries the first load.
        mHasLoadedOnce = true;
    }

    private void refresh() {
        if (presenter != null) {
            presenter.getEmitInvite(HttpParamsUtils.genGetIntevListDetails(5, 1, 0, 0), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            // Both the second builder argument and the from flag are 0 here, which sends the
            // result to the append branch.
            presenter.getEmitInvite(HttpParamsUtils.genGetIntevListDetails(5, 0, 0, 0), 0);
        }
    }


    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        Bundle bundle = new Bundle();
        // position indexes straight into the adapter's data list, so it must match the row order
        // the adapter shows.
        bundle.putInt("applyId", mAdapter.getData().get(position).getApplyId());
        bundle.putInt("reply", mAdapter.getData().get(position).getReply());
        IntentUtil.getInstance().intentAction(getContext(), EnpReceiveApplyEditActivity.class, bundle);
    }

    @Override
    public void loadDataFailed(String s) {

    }

    @Override
    public void loadMoreDataFailed(String s) {

    }

    // from: 1 = refresh, 0 = load more
    @Override
    public void getEmitInviteResult(boolean result, String errorMsg, List<ItemPostContent> itemPostContentList, int from) {
        switch (from) {
            case 1:
                loadview.dismiss();
                if (result) {
                    mAdapter.setData(itemPostContentList);
                } else {
                    // A failed first page clears the list instead of keeping the old rows.
                    mAdapter.setData(null);
                }
                // The refresh indicator is closed whatever the result, so a failed request does
                // not leave it spinning.
                smartRefreshLayout.finishRefresh(true);
                break;
            case 0:
                // A failed request, a null list or an empty list all mark the end of the data. For
                // example, a page with 0 items calls finishLoadMoreWithNoMoreData and shows no
                // further load-more prompt.
                if (result && itemPostContentList != null && !itemPostContentList.isEmpty()) {
                    mAdapter.addData(itemPostContentList);
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }

                break;

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Called on the adapter before the request is sent, so it runs before the new page
        // replaces the data.
        mAdapter.setOldTimeStr();
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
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
        // Returning this makes this fragment the view that receives getEmitInviteResult.
        return this;
    }
}
