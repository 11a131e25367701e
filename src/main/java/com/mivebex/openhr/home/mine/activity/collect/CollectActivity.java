/*
 * Lists the user's saved items in one paged, pull-to-refresh list and opens a detail screen when a
 * row is tapped. The "type" extra chooses both the toolbar title and which collect records are
 * requested. Refresh and load-more requests go to the presenter created here. The presenter
 * answers through the view callbacks, which fill the adapter and stop the refresh layout's
 * animations. The last tapped position is kept so that later collect and cancel-collect replies
 * update that row.
 */
package com.mivebex.openhr.home.mine.activity.collect;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.activity.SheetDetailActivitiy;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.EnpCollectSheetAdapter;
import com.mivebex.openhr.home.mine.multitem.ItemEnpCollectSheet;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.EnpCollectModel;
import com.mivebex.openhr.mvp.model.EnpCollectModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpCollectPositionPresenter;
import com.mivebex.openhr.mvp.view.EnpCollectPositionView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class CollectActivity extends BaseAcitivty<EnpCollectModel, EnpCollectPositionView, EnpCollectPositionPresenter>
        implements EnpCollectPositionView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Comes from the "type" intent extra and defaults to 0 when the extra or the bundle is
     * missing. A value of 2 means positions and 1 means résumés; other values still load, but
     * tapping a row does nothing.
     */
    private int type;

    private LoadView loadView;

    private EnpCollectSheetAdapter mAdapter;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * This is the row the user tapped last. collectResult and cancelCollectResult update this
     * index, so their replies always apply to the most recent tap, not to the row that started the
     * request.
     */
    private int currentPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_with_toolbar);
        initIntent();
        initToolbar();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        // When type is 2 the title is the job-house string; every other value, including the
        // default 0, shows the talent-house string.
        toolBar.setStatusBackLeftTitle(getString(type == 2 ? R.string.str_job_house : R.string.str_talent_house), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        loadView = findViewById(R.id.loadView);
        // The loading view stays up until the first refresh reply arrives, because only the
        // refresh branch of showCollectPositionResult dismisses it.
        loadView.show();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        mAdapter = new EnpCollectSheetAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The adapter starts with no data, and the empty and error layouts are registered just
        // after it.
        mAdapter.setData(null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    // request type 1 = refresh, 0 = load more
    private void initData() {
        // The same flag goes to the parameter builder and to the presenter.
        // showCollectPositionResult switches on the value passed back, so 1 here leads to the
        // replace branch.
        if (presenter != null) {
            presenter.showCollectPosition(HttpParamsUtils.genAllCollectParams(type, 1), 1);
        }
    }

    /**
     * This does exactly what initData does. A pull-to-refresh reloads from the first request type,
     * and its reply replaces the list instead of appending to it.
     */
    private void refresh() {
        if (presenter != null) {
            presenter.showCollectPosition(HttpParamsUtils.genAllCollectParams(type, 1), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            // A flag of 0 makes the reply go through the append branch of
            // showCollectPositionResult.
            presenter.showCollectPosition(HttpParamsUtils.genAllCollectParams(type, 0), 0);
        }
    }

    @NonNull
    @Override
    public EnpCollectModel createModel() {
        // The base class calls these three factories to build the model, presenter and view.
        // initData checks presenter for null because this class does not create it directly.
        return new EnpCollectModelImpl();
    }

    @NonNull
    @Override
    public EnpCollectPositionPresenter createPresenter() {
        return new EnpCollectPositionPresenter();
    }

    @NonNull
    @Override
    public EnpCollectPositionView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onItemClick(@NonNull View v, int position) {
        // The index is stored before anything else so that a later collect or cancel reply can
        // find the row.
        currentPosition = position;
        ItemEnpCollectSheet itemEnpCollectSheet = mAdapter.getData(position);
        v.getId();
        // Example: with type 2, tapping row 3 sends that row's stationId to StationDetailActivity.
        // userType is added only when a user is logged in.
        if (type == 2) {
            //职位
            Bundle bundle = new Bundle();
            bundle.putInt("stationId", itemEnpCollectSheet.getStationId());
            if (ConstantData.getIsLogin()) {
                bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
            }
            IntentUtil.getInstance().intentAction(this, StationDetailActivity.class, bundle);
        } else if (type == 1) {
            //简历
            Bundle bundle = new Bundle();
            bundle.putInt("sheetId", itemEnpCollectSheet.getSheetId());
            // In the résumé branch, userType is read without a login check, and kind is always 0.
            bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
            bundle.putInt("kind", 0);
            IntentUtil.getInstance().intentAction(this, SheetDetailActivitiy.class, bundle);
        }
    }

    @Override
    public void showCollectPositionResult(boolean isSuccess, String msg, List<ItemEnpCollectSheet> itemEnpCollectSheets, int type) {
        // Inside this method, type is the request-type parameter (0 or 1), not the type field. Any
        // other value is ignored, and the loading view stays visible.
        switch (type) {
            case 0:
                if (isSuccess) {
                    if (itemEnpCollectSheets != null && itemEnpCollectSheets.size() > 0) {
                        mAdapter.addData(itemEnpCollectSheets);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty or null page means the end of the list. The footer switches to
                        // its no-more-data state and does not retry.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                if (isSuccess) {
                    if (itemEnpCollectSheets != null && itemEnpCollectSheets.size() > 0) {
                        mAdapter.setData(itemEnpCollectSheets);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // A successful refresh with no items clears the adapter, so the empty
                        // layout can show in place of stale rows. A failed refresh clears the
                        // adapter the same way.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                loadView.dismiss();
                break;
        }
    }

    @Override
    public void showMoreCollectPositionResult(boolean isSuccess, String msg, List<ItemEnpCollectSheet> itemEnpCollectSheets) {
        // The load-more animation stops before the outcome is checked, so it ends on success and
        // on failure alike.
        smartRefreshLayout.finishLoadMore();
        if (isSuccess) {
            mAdapter.addData(itemEnpCollectSheets);
        } else {
            mAdapter.showErrorView();
        }
    }

    @Override
    public void collectResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            // The flag is set on the cached item and only that row is redrawn, which avoids a full
            // reload.
            mAdapter.getData(currentPosition).setCollect(true);
            mAdapter.notifyItemChanged(currentPosition);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void cancelCollectResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            mAdapter.getData(currentPosition).setCollect(false);
            mAdapter.notifyItemChanged(currentPosition);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void applyInterviewResult(boolean isSuccess, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }
}
