/*
 * Lists interview invitations for the sheet id passed to newInstance, and loads them lazily. The
 * root view is inflated once and cached, but the list views are only bound, and the first request
 * sent, when lazyLoad finds the view prepared, the fragment visible and nothing loaded yet.
 * Requests go through the presenter's getPostInvited with a type flag (1 for the first page, 0 for
 * the next) that getPostInvitedResult uses to replace or append adapter rows. Tapping a row opens
 * PerPostInvitedDetailActivity with that row's applyId.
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

/**
 * @des 个人端 面试邀请 中的 我的邀请 Fragment
 */
public class PerInvitedMineFragment extends BaseLazyFragment<PerIntevInvitedModel, PerIntevInvitedView, PerIntevInvitedPresenter>
        implements PerIntevInvitedView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private LoadView loadview;
    private SmartRefreshLayout smartRefreshLayout;
    private PerPostAppliedAdapter mAdapter;

    /**
     * 页面在调用 OnCreateView 之后才为True
     */
    private boolean isPrepared;
    /**
     * 是否已加载过一次，加载过为true，防止重复加载
     */
    private boolean mHasLoadedOnce;
    private View rootView;

    private int sheetId;

    /**
     * The sheet id travels in the fragment arguments, which the fragment manager keeps when it
     * re-creates the fragment, and onCreateView reads it back from there.
     */
    public static PerInvitedMineFragment newInstance(int sheetId) {
        Bundle arguments = new Bundle();
        arguments.putInt("sheetId", sheetId);
        PerInvitedMineFragment perInvitedMineFragment = new PerInvitedMineFragment();
        perInvitedMineFragment.setArguments(arguments);
        return perInvitedMineFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call this reads the sheet id, inflates and caches the root view, marks the
        // fragment prepared and tries lazyLoad.
        if (null == rootView) {
            if (null != getArguments()) {
                sheetId = getArguments().getInt("sheetId");
            }
            // 初始化布局
            rootView = inflater.inflate(R.layout.frag_child_per_intev_invited, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            // Later calls reuse the cached view, which must first be detached from its old parent,
            // because Android throws if a view that already has a parent is added to another
            // container.
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (null != vp) {
                vp.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 在页面上调用 OnCreateView 与可见状态时才加载数据。
     */
    @Override
    protected void lazyLoad() {
        // Example: if the view is created while the fragment is hidden, isVisible is false and
        // nothing is bound; a later lazyLoad call while visible binds the views and loads, and
        // after that mHasLoadedOnce stops any repeat.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        // initView must run before initData, because initData shows loadview, which initView looks
        // up.
        initView(rootView);

        // 在其他初始化方法之后调用
        initData();
    }

    private void initView(View view) {
        loadview = (LoadView) view.findViewById(R.id.loadview);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        mAdapter = new PerPostAppliedAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        // This spinner is dismissed in getPostInvitedResult when the type 1 result arrives.
        loadview.show();
        if (null != presenter) {
            // The first argument is 1 here and 6 in the passed-list fragment; a second argument of
            // 1 together with type 1 requests the first page for this sheet.
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(1, 1, sheetId, 0), 1);
        }
        // This is set even when presenter is null, so lazyLoad will not retry the first load.
        mHasLoadedOnce = true;
    }

    private void refresh(){
        if (null != presenter){
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(1, 1, sheetId,0), 1);
        }
    }

    private void loadMore(){
        if (null != presenter){
            // Second argument 0 together with type 0 asks for the next page, which
            // getPostInvitedResult appends.
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(1, 0, sheetId,0), 0);
        }
    }

    /**
     * @des 重写实现点击RecyclerView 中的item 的方法
     *
     * @param view      当前点击的view
     * @param position 当前位置
     */
    @Override
    public void onItemClick(@NonNull View view, int position) {
        Bundle bundle = new Bundle();
        // applyId is read from the adapter's current list at the tapped position.
        bundle.putInt("applyId",mAdapter.getData().get(position).getApplyId());
        IntentUtil.getInstance().intentAction(getContext(), PerPostInvitedDetailActivity.class,bundle);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Called on the adapter before the first page is requested again.
        mAdapter.setOldTimeStr();
        refresh();
    }

    @Override
    public void getPostInvitedResult(boolean isSuccess, String result, List<ItemPostContent> list, int type) {
        // Type 0 appends a non-empty page, or ends load-more with no more data on failure, null or
        // empty; type 1 dismisses the spinner and replaces the rows, clearing them with null on
        // failure.
        switch (type) {
            case 0:
                if (!isSuccess) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (null == list) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (list.isEmpty()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mAdapter.addData(list);
                    smartRefreshLayout.finishLoadMore(true);
                }
                break;
            case 1:
                loadview.dismiss();
                if (isSuccess) {
                    mAdapter.setData(list);
                } else {
                    mAdapter.setData(null);
                }
                smartRefreshLayout.finishRefresh(true);
                break;
        }
    }

    @Override
    public void loadDataFailed(String result) {

    }

    @Override
    public void loadMoreDataFailed(String result) {

    }

    @Override
    public PerIntevInvitedModel createModel() {
        return new PerIntevInvitedModelImpl();
    }

    @Override
    public PerIntevInvitedView createView() {
        return this;
    }

    @Override
    public PerIntevInvitedPresenter createPresenter() {
        return new PerIntevInvitedPresenter();
    }
}
