/*
 * Shows a paged, pull-to-refresh list of odd-job entries fetched by POST from
 * Url.URL_CIRCLE_ODDJOB. The intent's "type" extra (mark) picks the toolbar title and is sent with
 * every request; when it is 4, a "userId" extra is also read and sent. pageNum is the shared
 * state. onRefresh resets it to 1 and onLoadMore increments it. initData's callback reads it to
 * decide whether to replace or append the adapter data, and rolls it back when a load-more fails.
 */
package com.mivebex.openhr.home.mine.activity.oddjob;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.adapter.OddJobAdapter;
import com.mivebex.openhr.home.index.multitem.ItemOddJobInfo;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

public class OddJobActivity extends BaseDefaultAcitivty implements OnRefreshListener, OnLoadMoreListener {

    private CustomToolBar mToolBar;

    private LoadView loadView;
    private RecyclerView mRecycleView;

    private OddJobAdapter mAdapter;

    /**
     * The 1-based page asked for by the next request. Page 1 replaces the list and higher pages
     * append to it.
     */
    private int pageNum = 1;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Value of the "type" extra. It chooses the title branch in initView and is passed to
     * genOddJobParams on every request.
     */
    private int mark;

    // only read from the extras when mark == 4
    private int otherUserId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_odd_job);
        initView();
    }

    private void initView() {

        Bundle extras = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle. A missing "type" defaults to 0, which takes the last title branch.
        mark = extras.getInt("type", 0);


        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       if (mark == 1) {
            mToolBar.setStatusBackLeftStr(getString(R.string.str_main_release_demand));
        } else if (mark == 4) {
           mToolBar.setStatusBackLeftStr("需求");
           otherUserId = extras.getInt("userId", 0);
       } else {
           mToolBar.setStatusBackLeftStr(getString(R.string.str_main_join_demand));
       }
        loadView = findViewById(R.id.loadview);
        mRecycleView = findViewById(R.id.recycleview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                1);
        mRecycleView.setLayoutManager(gridLayoutManager);

        mAdapter = new OddJobAdapter(this);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // The request is sent before the loading view is shown. The dismiss in the callback still
        // comes later, because the callback runs asynchronously.
        initData();
        loadView.show();

    }

    private void initData() {
        PostRequest<ItemCommon<ItemOddJobInfo>> post = OkGo.<ItemCommon<ItemOddJobInfo>>post(Url.URL_CIRCLE_ODDJOB);
        // The first argument is fixed at 0, and otherUserId stays 0 unless mark is 4.
        post.params(HttpParamsUtils.genOddJobParams(0, mark, pageNum, otherUserId));
        post.execute(new JsonCallBack<ItemCommon<ItemOddJobInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemOddJobInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemOddJobInfo> itemCommon = response.body();
                // Status 0 counts as success. Any other status empties the list, whatever page was
                // requested.
                if (itemCommon.getStatus() == 0) {
                    ItemOddJobInfo item = itemCommon.getResult();
                    List<ItemOddJobInfo.ListBean> listBeans = item.getList();
                    // Example: a refresh (pageNum 1) returning 10 items replaces the list, and one
                    // returning none clears it. A load-more on page 3 with items appends them,
                    // while an empty page 3 marks the footer as having no more data.
                    if(pageNum==1){
                        if(listBeans!=null&&listBeans.size()>0){
                            mAdapter.setData(listBeans);
                        }else{
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }else{
                        if(listBeans!=null&&listBeans.size()>0){
                            mAdapter.addData(listBeans);
                        }else{
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Both finish calls run whichever gesture started the request, so the active
                // indicator always stops.
                loadView.dismiss();
                smartRefreshLayout.finishRefresh(true);
                smartRefreshLayout.finishLoadMore(true);
            }

            @Override
            public void onError(Response<ItemCommon<ItemOddJobInfo>> response) {
                super.onError(response);
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again. Page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                loadView.dismiss();
                smartRefreshLayout.finishRefresh(true);
                smartRefreshLayout.finishLoadMore(true);
                ToastUtil.showToast(getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before fetching, and onError reverts this if the request fails.
        pageNum++;
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the callback replace the list instead of appending to it.
        pageNum = 1;
        initData();
    }

}
