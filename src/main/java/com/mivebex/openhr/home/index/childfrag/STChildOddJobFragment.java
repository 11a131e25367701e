/*
 * Shows a paged odd-job list for one circle. Each page is fetched directly with OkGo rather than
 * through a presenter. pageNum drives paging: refresh resets it to 1, load-more increments it, and
 * both call initData. The initData callback replaces the list for page 1, appends for later pages,
 * and steps pageNum back on error. As in the sibling index tabs, the view is inflated once, and
 * the first load runs only when the fragment is prepared, visible and not yet loaded.
 */
package com.mivebex.openhr.home.index.childfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.adapter.OddJobAdapter;
import com.mivebex.openhr.home.index.multitem.ItemOddJobInfo;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseEdIndexFragment;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

/**
 * 首页零工市场页面
 */

public class STChildOddJobFragment extends BaseEdIndexFragment implements OnRefreshListener, OnLoadMoreListener {
    private ShrHomeActivity mHomeActivity;

    private View rootView;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private LoadView loadView;
    private RecyclerView mRecycleView;
    private OddJobAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private boolean isFirstPage = true;
    /**
     * Circle whose jobs are listed. It is read from the "circleId" argument on first inflation and
     * stays 0 if no arguments were set.
     */
    private int circleId;
    /**
     * Page asked for by the next initData call. It starts at 1, grows on load-more, resets on
     * refresh, and is rolled back after a failed request.
     */
    private int pageNum = 1;


    public static STChildOddJobFragment newInstance(int inCircleId) {
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle so the id is still there when the system recreates the
        // fragment.
        bundle.putInt("circleId", inCircleId);
        STChildOddJobFragment fragment = new STChildOddJobFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            if (getArguments() != null) {
                // Read before lazyLoad runs, because initData sends circleId.
                circleId = getArguments().getInt("circleId");
            }
            rootView = inflater.inflate(R.layout.frag_child_other, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initView(rootView);
        initData();
        // OkGo's execute returns before the response arrives, so showing the loading view after
        // initData still comes before the callback dismisses it.
        loadView.show();
    }

    private void initView(View view) {
        loadView = (LoadView) view.findViewById(R.id.loadview);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycleview);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mAdapter = new OddJobAdapter(getContext());
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        // Set before the request starts, so a repeated lazyLoad cannot start a second initial
        // load.
        mHasLoadedOnce = true;
        // Only circleId and pageNum vary between calls; the other two parameters are fixed.
        OkGo.<ItemCommon<ItemOddJobInfo>>post(Url.URL_CIRCLE_ODDJOB)
                .params(HttpParamsUtils.genOddJobParams(circleId, 3, pageNum, 0))
                .execute(new JsonCallBack<ItemCommon<ItemOddJobInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemOddJobInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemOddJobInfo> itemCommon = response.body();
                        // Status 0 counts as success. Any other status empties the list below.
                        if (itemCommon.getStatus() == 0) {
                            List<ItemOddJobInfo.ListBean> list = itemCommon.getResult().getList();
                            // Example: after two load-mores pageNum is 3, so rows are appended. A
                            // refresh resets it to 1, so the list is replaced.
                            if (pageNum == 1) {
                                if (list != null && list.size() > 0) {
                                    mAdapter.setData(list);
                                } else {
                                    // An empty first page clears the adapter's list in place and
                                    // redraws it, so old rows are not left showing.
                                    mAdapter.getData().clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (list != null && list.size() > 0) {
                                    mAdapter.addData(list);
                                } else {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        // Both finishers run on every response, because the callback does not know
                        // whether a refresh or a load-more started it.
                        loadView.dismiss();
                        smartRefreshLayout.finishRefresh(true);
                        smartRefreshLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemOddJobInfo>> response) {
                        super.onError(response);
                        // Undoes the increment from onLoadMore, so a retry asks for the same page.
                        // Example: a failure on page 3 leaves pageNum at 2, and the next load-more
                        // asks for 3 again. Page 1 is never decremented.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        loadView.dismiss();
                        smartRefreshLayout.finishRefresh(true);
                        smartRefreshLayout.finishLoadMore(true);
                        // Resolved through the application context: the user may have left the tab.
                        ToastUtil.showToast(R.string.str_req_error);
                    }
                });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change and resets the host menu and both host flags each time.
        if (getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
        }
        if (mHomeActivity != null) {
            mHomeActivity.setFaMenuVisibility(View.GONE);
            mHomeActivity.setIsOnFworkFragment(false);
            mHomeActivity.setIsOnFtalentFragment(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isFirstPage = false;
        // Incremented before the request, so initData asks for the next page.
        pageNum++;
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isFirstPage = true;
        pageNum = 1;
        initData();
    }
}
