/*
 * Lists the colleagues at one company, given by the companyId and companyName extras. It supports
 * pull-to-refresh and load-more paging, and tapping a row opens that colleague's personal page.
 * onCreate reads the extras and sets up the toolbar and an adapter with empty, error and footer
 * layouts, then makes a first request with displayType 1. initData posts displayType and companyId
 * and passes the outcome, with the same displayType, to callBackData. callBackData decides whether
 * the page replaces or extends the adapter data and how the refresh layout finishes.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.adapter.PerWpCollAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemColleagueInfo;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerWpCollActivity extends BaseDefaultAcitivty implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    private String companyName;
    /**
     * This is 0 when no extras are present, in which case companyName is empty and the title holds
     * only the format's fixed text.
     */
    private int companyId;
    private PerWpCollAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private LoadView loadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_perwp_colleague);
        initIntent();
        initToolbar();
        initView();
        // Uses displayType 1, the refresh path, so the first load also dismisses the loading view.
        initData(1, companyId);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            companyId = bundle.getInt("companyId", 0);
            companyName = bundle.getString("companyName", "");
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(String.format("%s的同事", companyName), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        loadDialog.show();
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PerWpCollAdapter(this);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        // The footer is given the current item count through setFootContent in callBackData.
        mAdapter.addFootLayout(R.layout.item_perwp_foot);
        mAdapter.setAlwaysShowFoot(false);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData(1, companyId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // displayType 0 is both sent in the request params and used to route the response into the
        // load-more branch.
        initData(0, companyId);
    }

    /**
     * displayType is final because the anonymous callback captures it to route the response.
     */
    public void initData(final int displayType, int companyId) {
        HttpParams httpParams = HttpParamsUtils.genColleagueListParams(displayType, companyId);
        OkGo.<ItemCommon<List<ItemColleagueInfo>>>post(Url.URL_COLLEAGUE_LIST).params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemColleagueInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemColleagueInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemColleagueInfo>> resultDate = response.body();
                        if (0 == resultDate.getStatus()) {
                            callBackData(true, resultDate.getMsg(), resultDate.getResult(), displayType);
                        } else {
                            callBackData(false, resultDate.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemColleagueInfo>>> response) {
                        super.onError(response);
                        // The error text comes from the application context rather than the
                        // activity.
                        callBackData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    /**
     * Case 0 handles load-more and case 1 handles refresh, including the initial load; any other
     * displayType changes nothing.
     */
    private void callBackData(boolean isSuccess, String msg, List<ItemColleagueInfo> resultDate, int displayType) {
        switch (displayType) {
            case 0://上拉加载
                if (isSuccess) {
                    if (null != resultDate && resultDate.size() > 0) {
                        List<ItemColleagueInfo> adapterData = mAdapter.getData();
                        // Appends the page to the list from getData() and updates the footer with
                        // the new total. For example, 20 shown rows plus a page of 10 set the
                        // footer content to 30.
                        if (adapterData.size() > 0) {
                            adapterData.addAll(resultDate);
                            mAdapter.setFootContent(adapterData.size());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.addData(resultDate);
                        }
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // A successful but empty or null page ends the load-more with the
                        // no-more-data state instead of a plain finish.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A failed load-more leaves the rows already shown in place.
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1://下拉刷新
                // The loading view is dismissed only here, which covers the initial request.
                loadDialog.dismiss();
                if (isSuccess) {
                    if (null != resultDate && resultDate.size() > 0) {
                        mAdapter.setFootContent(resultDate.size());
                        mAdapter.setData(resultDate);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // An empty refresh result clears the list but still ends the refresh as
                        // successful.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    // Unlike a failed load-more, a failed refresh also clears the rows already
                    // shown.
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("kind", 0);
        // The tapped row's userId is passed with kind 0 to the personal home page.
        bundle.putInt("userId", mAdapter.getData(i).getUserId());
        IntentUtil.getInstance().intentAction(PerWpCollActivity.this, PagePerHomeActivity.class, bundle);
    }

}
