/*
 * Lists entries fetched through an MVP presenter and opens EnpReceiveApplyEditActivity for a
 * tapped entry. createModel, createView and createPresenter supply the MVP parts, with this
 * activity returned as the view. On every onResume, initData shows the loading view and requests
 * with load type 1. Pull-to-refresh sends the same request without the loading view, and load-more
 * sends parameter 0 with load type 0. getEmitOfferResult then replaces the list for type 1 and
 * appends for type 0.
 */
package com.mivebex.openhr.home.mine.activity.offer;

import android.os.Bundle;
import android.view.View;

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
import com.mivebex.openhr.home.mine.activity.applied.EnpReceiveApplyEditActivity;
import com.mivebex.openhr.home.mine.adapter.EnpStationApplyAdapter;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.model.EnpEmitOfferModel;
import com.mivebex.openhr.mvp.model.EnpEmitOfferModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpEmitOfferPresenter;
import com.mivebex.openhr.mvp.view.EnpEmitOfferView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class EnpEmitOfferActivity extends BaseAcitivty<EnpEmitOfferModel, EnpEmitOfferView, EnpEmitOfferPresenter> implements OnRefreshListener, OnLoadMoreListener, EnpEmitOfferView, OnItemClickListener {

    private CustomToolBar mToolBar;
    private RecyclerView mRecyclerView;
    private LoadView loadDialog;
    private SmartRefreshLayout smartRefreshLayout;

    private EnpStationApplyAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_person_apply_post);
        initView();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mRecyclerView = findViewById(R.id.recycleview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        loadDialog = findViewById(R.id.loadview);

        // No data is requested here. onResume loads it, so the list also reloads each time the
        // activity returns to the foreground, for example after the edit screen closes.
        initRecy();
    }

    private void initRecy() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                1);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new EnpStationApplyAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);

    }

    private void initData() {
        loadDialog.show();

        // This runs on every resume and sets the same title and back action each time.
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_emit_offer), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // presenter comes from the base class, and when it is null nothing is requested.
        if (presenter != null) {
            presenter.getEmitOffer(HttpParamsUtils.genGetInterviewList(5, 1), 1);
        }
    }


    private void refresh() {
        if (presenter != null) {
            presenter.getEmitOffer(HttpParamsUtils.genGetInterviewList(5, 1), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            // Unlike refresh, both the parameter and the load type are 0. No page counter is kept
            // in this activity.
            presenter.getEmitOffer(HttpParamsUtils.genGetInterviewList(5, 0), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("applyId", mAdapter.getData().get(position).getApplyId());
        bundle.putInt("reply", mAdapter.getData().get(position).getReply());
        IntentUtil.getInstance().intentAction(this, EnpReceiveApplyEditActivity.class, bundle);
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
    public EnpEmitOfferModel createModel() {
        return new EnpEmitOfferModelImpl();
    }

    @Override
    public EnpEmitOfferView createView() {
        return this;
    }

    @Override
    public EnpEmitOfferPresenter createPresenter() {
        return new EnpEmitOfferPresenter();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String err) {

    }

    @Override
    public void getEmitOfferResult(boolean isSuccess, String msg, List<ItemPostContent> itemPostContents, int loadType) {
        // Load type 0 answers loadMore, and 1 answers initData or refresh. Any other value is
        // ignored.
        switch (loadType) {
            case 0:
                if (isSuccess) {
                    mAdapter.addData(itemPostContents);
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // A failed load-more is shown as the end of the list rather than as an error.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                // This hides the loading view that initData shows. After a pull-to-refresh the
                // view was never shown, so the call has no visible effect.
                loadDialog.dismiss();
                if (isSuccess) {
                    mAdapter.setData(itemPostContents);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    // A failed first-page load passes null to the adapter and ends the refresh as
                    // unsuccessful.
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }
}
