/*
 * Shows the user's list of companies in a pull-to-refresh list and lets them open a company's home
 * page or its comments. Data comes through the presenter's getCompanyList. Load type 1 is used for
 * the first load and for pull-to-refresh, and 0 for load-more. The presenter answers in
 * onGetCompanyListResult, which replaces or appends adapter data and closes the matching refresh
 * or load-more state. Item clicks are routed by the id of the clicked child view.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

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
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.PerWpNewAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpNewComment;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemWpMainInfo;
import com.mivebex.openhr.mvp.model.PerWpModel;
import com.mivebex.openhr.mvp.model.PerWpModelImpl;
import com.mivebex.openhr.mvp.presenter.PerWpPresenter;
import com.mivebex.openhr.mvp.view.PerWpView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * Acts as its own PerWpView, refresh listener, load-more listener and item-click listener. Every
 * callback from the presenter, SmartRefreshLayout and the adapter therefore lands on this
 * instance.
 */
public class PerWpNewActivity extends BaseAcitivty<PerWpModel, PerWpView, PerWpPresenter> implements View.OnClickListener,PerWpView, OnRefreshListener, OnItemClickListener, OnLoadMoreListener {


    private CustomToolBar mToolbar;
    private LoadView loadDialog;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private PerWpNewAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_perwp_new_home);
        initToolBar();
        // initData must run after initView, because the result callback uses loadDialog, mAdapter
        // and smartRefreshLayout, which initView assigns.
        initView();
        initData();
    }

    private void initToolBar() {
        mToolbar = (CustomToolBar) this.findViewById(R.id.toolBar);
        mToolbar.setStatusBackLeftTitle(getString(R.string.str_integrity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        loadDialog = (LoadView) this.findViewById(R.id.loadview);
        // Stays visible until a load-type-1 result arrives. If there is no presenter, initData
        // sends no request and the view is never dismissed.
        loadDialog.show();
        mRecyclerView = this.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        smartRefreshLayout = this.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        mAdapter = new PerWpNewAdapter(this);
        // These layouts are handed to the adapter for the empty and failed cases. The failure
        // branch below passes null to setData.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setIsShowCheckedCount(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        if(presenter != null)
            presenter.getCompanyList(HttpParamsUtils.genCommonListParams(1),1);
    }

    /**
     * Identical to initData, so a pull-to-refresh resets the list to the first load through the
     * same replace branch.
     */
    private void refresh() {
        if(presenter != null)
            presenter.getCompanyList(HttpParamsUtils.genCommonListParams(1),1);
    }

    private void loadMore() {
        if(presenter != null)
            presenter.getCompanyList(HttpParamsUtils.genCommonListParams(0),0);
    }

    @Override
    public PerWpModel createModel() {
        return new PerWpModelImpl();
    }

    @Override
    public PerWpPresenter createPresenter() {
        return new PerWpPresenter();
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onGetWpMainResult(boolean success, String msg, ItemWpMainInfo data) {

    }

    @Override
    public void onGetWpViewsResult(boolean success, String msg, ItemWpMainInfo data) {

    }

    @Override
    public void onGetWpColleagueResult(boolean success, String msg, ItemWpMainInfo data) {

    }

    @Override
    public void onGetCompanyListResult(boolean success, String msg, List<ItemPerWpNewComment> list, int loadType) {
        // A loadType other than 1 or 0 is ignored, leaving any refresh or load-more indicator
        // still running.
        switch (loadType) {
            case 1:
                // Refresh also ends up here, so dismiss is called again after the first load. The
                // list is replaced whether or not the load view is still showing.
                loadDialog.dismiss();
                if(success) {
                    mAdapter.setData(list);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    // A failed first load or refresh drops the current items instead of keeping
                    // stale ones.
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                if(success) {
                    // A successful load-more with a null or empty page is treated as the end of
                    // the data. finishLoadMoreWithNoMoreData puts the footer into its no-more-data
                    // state.
                    if(list != null && list.size()>0) {
                        mAdapter.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else
                    smartRefreshLayout.finishLoadMore(false);
                break;
        }
    }

    @Override
    public void gonGetBehaviorRecordListResult(boolean success, String msg, List<ItemPerWpEnterListInfo> list, int loadType) {

    }

    @Override
    public PerWpView createView() {
        // Returning this is what routes the presenter's view callbacks back to this activity.
        return this;
    }

    @Override
    public void loadDataFailed(String errorMsg) {

    }

    @Override
    public void loadMoreDataFailed(String errorMsg) {

    }

    @Override
    public void onItemClick(@NonNull View view, int positon) {
        // The adapter reports the clicked child view, and its id decides the action; clicks on any
        // other id do nothing.
        switch (view.getId()) {
            case R.id.view1: {
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);
                // positon indexes the adapter's current data, so it must come from the same list
                // that was displayed.
                bundle.putInt("companyId", mAdapter.getData(positon).getCompanyId());
                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class,bundle);
                break;
            }
            case R.id.view2: {
                // Only workStatus 1 opens the comments screen; any other value shows a toast
                // instead. The companyId and companyName keys are read back by
                // PerWpNewCommentActivity.initIntent.
                if(mAdapter.getData(positon).getWorkStatus() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("companyId", mAdapter.getData(positon).getCompanyId());
                    bundle.putString("companyName",mAdapter.getData(positon).getCompanyName());
                    IntentUtil.getInstance().intentAction(this, PerWpNewCommentActivity.class,bundle);
                } else
                    ToastUtil.showToast("在职期间不能查看评价");
                break;
            }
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
