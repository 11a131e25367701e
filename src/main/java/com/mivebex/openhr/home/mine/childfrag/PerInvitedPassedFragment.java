/*
 * Lists interview invitations for the sheet id given to newInstance, using the same lazy-loading
 * flow as PerInvitedMineFragment; the code differs only in passing 6 instead of 1 as the first
 * argument to genGetIntevListDetails. The root view is inflated once and cached, and views are
 * bound and the first page is requested only when lazyLoad sees the fragment prepared, visible and
 * not yet loaded. Refresh and load-more send type 1 or type 0 through getPostInvited, and
 * getPostInvitedResult replaces or appends rows to match.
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
 * @des 个人端 面试邀请 中的 已通过 Fragment
 */
public class PerInvitedPassedFragment extends BaseLazyFragment<PerIntevInvitedModel, PerIntevInvitedView, PerIntevInvitedPresenter>
        implements PerIntevInvitedView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private LoadView loadview;
    private SmartRefreshLayout smartRefreshLayout;
    private PerPostAppliedAdapter mAdapter;

    /**
     * True once the root view is inflated; lazyLoad does nothing before that.
     */
    private boolean isPrepared;
    /**
     * Set by initData after the first request, so later lazyLoad calls neither bind the views
     * again nor reload.
     */
    private boolean mHasLoadedOnce;
    private View rootView;
    private int sheetId;

    /**
     * The sheet id is stored in the fragment arguments so it is still there when the fragment
     * manager re-creates this fragment.
     */
    public static PerInvitedPassedFragment newInstance(int sheetId){
        Bundle arguments = new Bundle();
        arguments.putInt("sheetId",sheetId);
        PerInvitedPassedFragment perInvitedPassedFragment = new PerInvitedPassedFragment();
        perInvitedPassedFragment.setArguments(arguments);
        return perInvitedPassedFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the view and reads the sheet id; later calls return the
        // cached view.
        if (null == rootView){
            if (null != getArguments()){
                sheetId = getArguments().getInt("sheetId");
            }
            // 初始化布局
            rootView = inflater.inflate(R.layout.frag_child_per_intev_invited,container,false);
            isPrepared = true;
            lazyLoad();
        }else {
            // A cached view still attached to an old parent must be removed from it before it is
            // returned, or adding it to the new container throws.
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (null != vp){
                vp.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // If the view is not ready, the fragment is hidden, or the first load has already
        // happened, this returns without binding or requesting anything.
        if (!isPrepared || !isVisible || mHasLoadedOnce){
            return;
        }

        // Views are bound before initData, which relies on loadview being found.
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
        // This spinner is only dismissed by a type 1 result in getPostInvitedResult.
        loadview.show();
        if (null != presenter){
            // First argument 6, second argument 1 with type 1: first page for this sheet, which
            // replaces the list.
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(6, 1, sheetId,0), 1);
        }
        // This is set even if presenter is null, so the first load is not retried.
        mHasLoadedOnce = true;
    }

    private void refresh(){
        if (null != presenter){
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(6, 1, sheetId,0), 1);
        }
    }

    private void loadMore(){
        if (null != presenter){
            // Second argument 0 with type 0 requests the next page, which is appended.
            presenter.getPostInvited(HttpParamsUtils.genGetIntevListDetails(6, 0, sheetId,0), 0);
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
        // applyId comes from the adapter's current list at the tapped position.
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
        // Type 0 appends a non-empty page or ends load-more with no more data; type 1 dismisses
        // the spinner and replaces the rows, clearing them with null on failure.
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
