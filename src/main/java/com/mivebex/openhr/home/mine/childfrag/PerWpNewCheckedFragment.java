/*
 * Shows a pull-to-refresh list of view records for one company, fetching pages directly with OkGo
 * rather than through a presenter. newInstance stores the company id in the arguments;
 * onCreateView reads it, inflates the layout once, sets up the list and sends the first request.
 * The initial load, refresh and load-more all go through initViewsList, which posts to the views
 * list URL and hands the outcome to getViewsDataResult with a code: 1 replaces the list and 0
 * appends to it. The loading indicator is shown during setup and dismissed only when a code-1
 * response arrives.
 */
package com.mivebex.openhr.home.mine.childfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.adapter.PerWpViewsAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpViewsInfo;
import com.mivebex.openhr.mvp.base.BaseDefaultFragment;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerWpNewCheckedFragment extends BaseDefaultFragment implements OnItemClickListener, OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Read from the arguments on first creation, and stays 0 if no arguments were set.
     */
    private int companyId;

    private View rootView;


    private LoadView loadDialog;
    private SmartRefreshLayout smartRefreshLayout;
    private PerWpViewsAdapter mAdapter;

    public static PerWpNewCheckedFragment newInstance(int companyId) {
        Bundle args = new Bundle();
        args.putInt("companyId", companyId);
        PerWpNewCheckedFragment fragment = new PerWpNewCheckedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and loaded only on the first call. Later calls reuse it, first
        // detaching it from any old parent, because a view that still has a parent cannot be added
        // to a new container.
        if (rootView == null) {
            if (getArguments() != null) {
                companyId = getArguments().getInt("companyId");
            }
            rootView = inflater.inflate(R.layout.frag_new_child_comment, container, false);
            initView(rootView);
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initView(View view) {
        loadDialog = view.findViewById(R.id.loadview);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The title row in this layout is hidden on this screen.
        RelativeLayout rlTitle = view.findViewById(R.id.rl_percontene);
        rlTitle.setVisibility(View.GONE);

        mAdapter = new PerWpViewsAdapter(getContext());
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Shown here and dismissed in the code-1 branch of getViewsDataResult, which the initial
        // request from initData reaches.
        loadDialog.show();
    }

    private void initData() {
        initViewsList(HttpParamsUtils.genViewsListParams(1, companyId), 1);
    }

    private void refresh() {
        initViewsList(HttpParamsUtils.genViewsListParams(1, companyId), 1);
    }

    private void loadMore() {
        // The first argument and the code are both 0 for a next page, against 1 for the first page
        // or a refresh.
        initViewsList(HttpParamsUtils.genViewsListParams(0, companyId), 0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * code is final so the anonymous callback can capture it and pass it back unchanged to
     * getViewsDataResult.
     */
    public void initViewsList(HttpParams params, final int code) {
        OkGo.<ItemCommon<List<ItemPerWpViewsInfo>>>post(Url.URL_VIEWS_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWpViewsInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWpViewsInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerWpViewsInfo>> result = response.body();
                        // Status 0 counts as success and passes the result list on. Any other
                        // status passes the server's msg with a null list, which the handler
                        // treats as a failure.
                        if (result.getStatus() == 0) {
                            getViewsDataResult(true, result.getMsg(), result.getResult(), code);
                        } else {
                            getViewsDataResult(false, result.getMsg(), null, code);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerWpViewsInfo>>> response) {
                        super.onError(response);
                        // If the fragment is no longer attached, there is no context to read the
                        // error string from, so the error is dropped and the list and indicators
                        // are left as they are.
                        if (getContext() == null) {
                            return;
                        }
                        getViewsDataResult(false, getContext().getString(R.string.str_req_error), null, code);
                    }
                });
    }

    @Override
    public void onItemClick(@NonNull View view, int i) {

    }

    /**
     * Example: a load-more that succeeds with an empty or null list marks the footer as having no
     * more data, while a failed one only ends that load as unsuccessful, without marking the end
     * of the data.
     */
    private void getViewsDataResult(boolean success, String msg, List<ItemPerWpViewsInfo> list, int code) {
        switch (code) {
            case 0:
                // 加载更多
                if (success) {
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                // 刷新
                loadDialog.dismiss();
                if (success) {
                    mAdapter.setData(list);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            default:
                break;
        }
    }
}
