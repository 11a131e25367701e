/*
 * Shows the user's collected dynamics in a single-column, pull-to-refresh list backed by a
 * multi-type adapter. Requests go to the presenter with a request type, 1 for the first page and 0
 * for the next. onGetCollectDynamicResult turns the returned share items into adapter rows with
 * PageType.genCollectData, replacing the rows for type 1 and appending them for type 0.
 * isFirstPage is set from the request type before each conversion and passed to it.
 */
package com.mivebex.openhr.home.mine.childfrag;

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
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.model.PerCollectModel;
import com.mivebex.openhr.mvp.model.PerCollectModelImpl;
import com.mivebex.openhr.mvp.presenter.PerCollectDynamicPresenter;
import com.mivebex.openhr.mvp.view.PerCollectDynamicView;

import java.util.List;

/**
 * Is its own MVP view and its own refresh and load-more listener, so every request and result goes
 * through this instance.
 */
public class PerCollectDynamicFragment extends BaseFragment<PerCollectModel, PerCollectDynamicView, PerCollectDynamicPresenter> implements PerCollectDynamicView, OnRefreshListener, OnLoadMoreListener {

    private MyMultiRecAdapter mAdapter;
    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private View view;
    /**
     * Set at the start of each result branch and read only by the genCollectData call in that
     * branch, so it matches the request type of the page being converted.
     */
    private boolean isFirstPage = true;

    public static PerCollectDynamicFragment newInstance() {
        return new PerCollectDynamicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated and the first request sent only once; later calls reuse the cached
        // view without reloading.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.frag_pcollect_dynamic, container,false);
            initView(rootView);
            initData();
        }  else{
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View view){
        this.view = view;
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);

        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        mAdapter = new MyMultiRecAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        // Both listeners given to setBtnRefreshListener call refresh(), so either button reloads
        // from the first page.
        mAdapter.setBtnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        if (presenter != null){
            // The argument 1 asks for the first page and matches request type 1; loadMore passes 0
            // for both.
            presenter.getCollectDynamicData(HttpParamsUtils.genGetDynamicCollectParams(1),1);
        }
    }

    /**
     * Same request as initData, so a pull to refresh reloads from the first page and replaces the
     * list.
     */
    private void refresh() {
        if (presenter != null){
            presenter.getCollectDynamicData(HttpParamsUtils.genGetDynamicCollectParams(1),1);
        }
    }

    /**
     * 加载更多的数据
     * */
    private void loadMore() {
        if (presenter != null){
            presenter.getCollectDynamicData(HttpParamsUtils.genGetDynamicCollectParams(0),0);
        }
    }

    @Override
    public PerCollectModel createModel() {
        return new PerCollectModelImpl();
    }

    @Override
    public PerCollectDynamicPresenter createPresenter() {
        return new PerCollectDynamicPresenter();
    }

    @Override
    public void onGetCollectDynamicResult(boolean success, String errMsg, List<ItemInfoShare> shareItem,
                                        int requestType) {
        switch (requestType){
            case 0:
                // Must be set before genCollectData runs, since that call receives it.
                isFirstPage = false;
                // A failed load-more is reported the same way as an empty page, through
                // finishLoadMoreWithNoMoreData.
                if (success && shareItem != null && shareItem.size() > 0){
                    mAdapter.addData(PageType.genCollectData(shareItem, getContext(), mAdapter, isFirstPage));
                    smartRefreshLayout.finishLoadMore(true);
                } else{
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                isFirstPage = true;
                // Example: a reload returning two items becomes the adapter's new data; a reload
                // that fails or returns none hands the adapter null.
                if (success && shareItem != null && shareItem.size() > 0){
                    mAdapter.setData(PageType.genCollectData(shareItem, getContext(), mAdapter, isFirstPage));
                } else{
                    mAdapter.setData(null);
                }
                // Called after either outcome, so the refresh header always finishes as
                // successful, even when the request failed.
                smartRefreshLayout.finishRefresh(true);
                break;
            default:break;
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

    @Override
    public PerCollectDynamicView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }
}
