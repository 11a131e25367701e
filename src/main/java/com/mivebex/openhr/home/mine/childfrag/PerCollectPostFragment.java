/*
 * Shows the user's collected posts in a pull-to-refresh list and opens a station's detail page
 * when a row is tapped. onResume, onRefresh and onLoadMore all call the presenter's
 * showCollectPosition with a type flag: 1 asks for a fresh first page and 0 for the next page.
 * showCollectPostResult uses that same flag to either replace or append the adapter's rows. The
 * tapped position is kept in currentPosition, which collectResult and cancelCollectResult later
 * read to update that row and the local ShrConnectIdDao record.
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
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.orm.ShrConnectIdDao;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.PerCollectPostAdapter;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.item.ItemPerCollectPost;
import com.mivebex.openhr.mvp.model.PerCollectModel;
import com.mivebex.openhr.mvp.model.PerCollectModelImpl;
import com.mivebex.openhr.mvp.presenter.PerCollectPostPresenter;
import com.mivebex.openhr.mvp.view.PerCollectPositionView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 个人端 个人收藏 Fragment页面
 */
public class PerCollectPostFragment extends BaseFragment<PerCollectModel, PerCollectPositionView, PerCollectPostPresenter> implements OnItemClickListener, PerCollectPositionView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds the rows on screen; the click handler and both collect-result callbacks read items
     * from it by position.
     */
    private PerCollectPostAdapter mAdapter;
    private List<ItemPerCollectPost> mData;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private LoadView loadDialog;
    /**
     * Local store of collected station ids, kept in step with successful server results in
     * collectResult and cancelCollectResult; it is created in initView, and those callbacks create
     * it again if it is null.
     */
    private ShrConnectIdDao shrConnectIdDao;

    public static PerCollectPostFragment newInstance() {
        return new PerCollectPostFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_pcollect_position, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, not only the first one, so returning from the
        // detail screen shows the list as the server now has it.
        initData();
    }

    private void initView(View view) {
        loadDialog = (LoadView) view.findViewById(R.id.loadview);
        // The loading view stays up until a type 1 (refresh) result reaches showCollectPostResult,
        // the only place it is dismissed.
        loadDialog.show();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);

        mAdapter = new PerCollectPostAdapter(getContext());
        mData = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Placeholder layouts the adapter can show when it has no rows or when a load fails.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        shrConnectIdDao = new ShrConnectIdDao(getContext());
    }

    private void initData() {
        if (null != presenter) {
            // Same request as refresh(): second argument 1 together with type 1 asks for the first
            // page and makes the result replace the list.
            presenter.showCollectPosition(HttpParamsUtils.genAllCollectParams(2, 1), 1);
        }
    }

    private void refresh() {
        if (null != presenter) {
            presenter.showCollectPosition(HttpParamsUtils.genAllCollectParams(2, 1), 1);
        }
    }

    private void loadMore() {
        if (null != presenter) {
            // Second argument 0 together with type 0 requests the following page, and the result
            // is appended rather than replacing the list.
            presenter.showCollectPosition(HttpParamsUtils.genAllCollectParams(2, 0), 0);
        }
    }

    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    /**
     * Index of the last tapped row; collectResult and cancelCollectResult update whatever item
     * sits at this index when their result arrives.
     */
    private int currentPosition;

    /**
     * 列表项点击时的监听事件
     *
     * @param view      当前点击的view
     * @param position 当前位置
     */
    @Override
    public void onItemClick(@NonNull View view, int position) {
        currentPosition = position;
        // Reads the tapped item so its station id and the logged-in user's type can be passed to
        // StationDetailActivity in the bundle.
        ItemPerCollectPost itemPerCollectPost = mAdapter.getData(position);
        view.getId();

        Bundle bundle = new Bundle();
        bundle.putInt("stationId", itemPerCollectPost.getStationId());
        bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
        IntentUtil.getInstance().intentAction(getContext(), StationDetailActivity.class, bundle);
    }

    @Override
    public PerCollectModel createModel() {
        return new PerCollectModelImpl();
    }

    @Override
    public PerCollectPositionView createView() {
        return this;
    }

    /**
     * 创建mPresenter
     *
     * @return 泛型具体的Presenter
     */
    @Override
    public PerCollectPostPresenter createPresenter() {
        return new PerCollectPostPresenter();
    }

    @Override
    public void showCollectPostResult(boolean isSuccess, String message, List<ItemPerCollectPost> content, int type) {
        // Type 0 is a load-more result and type 1 a refresh result; any other value falls through
        // the switch with no effect.
        switch (type) {
            case 0:
                // Failure, a null page and an empty page all end load-more in the no-more-data
                // state; only a non-empty page is appended.
                if (!isSuccess) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (null == content) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (content.isEmpty()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mAdapter.addData(content);
                    smartRefreshLayout.finishLoadMore(true);
                }
                break;
            case 1:
                loadDialog.dismiss();
                if (isSuccess) {
                    // On success the whole list is replaced; on failure it is cleared with null,
                    // and in both cases the refresh indicator is finished as successful.
                    mAdapter.setData(content);
                } else {
                    mAdapter.setData(null);
                }
                smartRefreshLayout.finishRefresh(true);
                break;
        }
    }

    @Override
    public void collectResult(boolean isSuccess, String message) {
        // The row is found by the index stored in onItemClick, not by station id.
        ItemPerCollectPost itemPerCollectPost = mAdapter.getData(currentPosition);
        if (isSuccess) {
            itemPerCollectPost.setCollect(true);
            mAdapter.notifyItemChanged(currentPosition);
        }
        ToastUtil.showToast(message);
        if (isSuccess){
            // The local write happens only after a successful server result, and the DAO is
            // created again here if the field is null.
            if (shrConnectIdDao==null) {
                shrConnectIdDao = new ShrConnectIdDao(getContext());
            }
            shrConnectIdDao.insert(2,-1, itemPerCollectPost.getStationId());
        }
    }

    @Override
    public void cancelCollectResult(boolean isSuccess, String message) {
        // Mirror of collectResult: on success the row is marked as not collected and its station
        // id is removed from the local store.
        ItemPerCollectPost itemPerCollectPost = mAdapter.getData(currentPosition);
        if (isSuccess) {
            itemPerCollectPost.setCollect(false);
            mAdapter.notifyItemChanged(currentPosition);
        }
        ToastUtil.showToast(message);
        if (isSuccess){
            if (shrConnectIdDao==null) {
                shrConnectIdDao = new ShrConnectIdDao(getContext());
            }
            shrConnectIdDao.deleteCollectStationId(itemPerCollectPost.getStationId());
        }
    }

    @Override
    public void applyInterviewResult(boolean isSuccess, String result) {
        // Only shows the presenter's message; the list is left unchanged.
        ToastUtil.showToast(result);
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
