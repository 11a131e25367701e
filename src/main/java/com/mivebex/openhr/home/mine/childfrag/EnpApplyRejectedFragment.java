/*
 * Shows a list fetched through EnpReceiveApplyPresenter.getReceiveApply, using 4 as the first
 * request-builder argument, inside a SmartRefreshLayout. It reuses the
 * frag_child_enp_apply_received layout. The list is loaded only after the fragment has a view and
 * is visible. onCreateView caches the inflated view, lazyLoad wires the RecyclerView and sends the
 * first request, and refresh and load-more gestures send later ones. The presenter's
 * getReceiveApplyResult replaces or appends rows depending on its type argument. Tapping a row
 * opens EnpReceiveApplyEditActivity.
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
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.item.ItemPostDetailsContent;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.model.EnpReceiveApplyModel;
import com.mivebex.openhr.mvp.model.EnpReceiveApplyModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpReceiveApplyPresenter;
import com.mivebex.openhr.mvp.view.EnpReceiveApplyView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class EnpApplyRejectedFragment
        extends BaseLazyFragment<EnpReceiveApplyModel, EnpReceiveApplyView, EnpReceiveApplyPresenter>
        implements EnpReceiveApplyView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private LoadView loadview;
    private SmartRefreshLayout smartRefreshLayout;
    private EnpStationApplyAdapter mAdapter;
    /**
     * Cached root view, so repeated onCreateView calls reuse the same hierarchy.
     */
    private View rootView;
    /**
     * Only true after inflation, which keeps lazyLoad from calling findViewById on a null view.
     */
    private boolean isPrepared;
    /**
     * Set after the first request so that views are wired and data fetched only once per instance.
     */
    private boolean mHasLoadedOnce;

    public static EnpApplyRejectedFragment newInstance() {
        EnpApplyRejectedFragment fragment = new EnpApplyRejectedFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first pass inflates the view and tries the lazy load; later passes hand back the
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_enp_apply_received, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            // The cached view may still be attached to a previous container, and a view with a
            // parent cannot be added elsewhere, so it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // The call does nothing unless the view exists, the inherited isVisible flag is set, and
        // no load has happened yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) return;
        initView(rootView);
        initData();
    }

    private void initView(View view) {
        loadview = view.findViewById(R.id.loadview);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // The layout must provide loadview, refreshLayout and recycleview ids, or findViewById
        // returns null and the setup calls below fail.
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
        // With a null presenter nothing is requested, but mHasLoadedOnce is still set below, so
        // this first load is not attempted again.
        if (presenter != null) {
            // The trailing 1 is handled as a refresh by getReceiveApplyResult, which also
            // dismisses the loadview shown above.
            presenter.getReceiveApply(HttpParamsUtils.genGetIntevListDetails(4,
                            1,
                            0,
                            0),
                    1);
        }
        mHasLoadedOnce = true;
    }

    private void refresh() {
        // This is the same request as the first load; the pull-down header replaces loadview as
        // the progress display.
        if (presenter != null) {
            presenter.getReceiveApply(
                    HttpParamsUtils.genGetIntevListDetails(4,
                            1,
                            0,
                            0),
                    1);
        }
    }

    private void loadMore() {
        // The second builder argument and the trailing type are both 0, which sends the answer to
        // the appending branch.
        if (presenter != null) {
            presenter.getReceiveApply(
                    HttpParamsUtils.genGetIntevListDetails(4,
                            0,
                            0,
                            0),
                    0);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        Bundle bundle = new Bundle();
        // Both extras come from the row at position, which must be within the data the adapter
        // holds.
        bundle.putInt("applyId", mAdapter.getData().get(position).getApplyId());
        bundle.putInt("reply", mAdapter.getData().get(position).getReply());
        IntentUtil.getInstance().intentAction(getContext(), EnpReceiveApplyEditActivity.class, bundle);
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
    public void getInterviewInfoResult(boolean success, String message, ItemPostDetailsContent content) {

    }

    @Override
    public void getInterviewInfoResult(boolean success, String message, ItemOfferInfo offerInfo) {

    }

    @Override
    public void getRefuseTemplateInfoResult(boolean success, String message, List<ItemRefuseInfo> list, int type) {

    }

    @Override
    public void getEnterpriseSendOfferResult(boolean success, String message, ItemCommonRequest itemCommonRequest) {

    }

    @Override
    public void getReceiveApplyResult(boolean success, String message, List<ItemPostContent> list, int type) {
        // Only 1 (refresh) and 0 (load more) are handled; other values fall through untouched.
        switch (type) {
            case 1: // refresh
                loadview.dismiss();
                if (success) {
                    mAdapter.setData(list);
                } else {
                    // On failure the rows are cleared rather than kept, and finishRefresh(true)
                    // still closes the header.
                    mAdapter.setData(null);
                }
                smartRefreshLayout.finishRefresh(true);
                break;
            case 0: // load more
                // A successful page with no rows counts as the end of the list, just like a
                // failure.
                if (success && list != null && !list.isEmpty()) {
                    mAdapter.addData(list);
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // Marks the footer as having no more data.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
    }

    @Override
    public EnpReceiveApplyModel createModel() {
        return new EnpReceiveApplyModelImpl();
    }

    @Override
    public EnpReceiveApplyPresenter createPresenter() {
        return new EnpReceiveApplyPresenter();
    }

    @Override
    public EnpReceiveApplyView createView() {
        // Returning this makes the fragment the presenter's view, so results are delivered to
        // getReceiveApplyResult here.
        return this;
    }
}
