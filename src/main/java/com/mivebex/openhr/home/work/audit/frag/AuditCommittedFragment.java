/*
 * Lists the approval requests fetched with the logged-in user's id and opens a detail screen for a
 * tapped item. The presenter's getApplyList receives a page value that comes back unchanged in
 * onGetApplyListResult. A value of 1 means first load or pull-to-refresh and replaces the list; 0
 * means load-more and appends. mDatas accumulates everything received, and the adapter shows
 * either all of it or a locally filtered copy while the search box has text. Pull-to-refresh and
 * load-more are switched off during a search so network results do not mix with the filtered view.
 */
package com.mivebex.openhr.home.work.audit.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.mivebex.openhr.data.UrlWeb;
import com.mivebex.openhr.home.work.audit.activity.PerAuditSupplyDetailActivity;
import com.mivebex.openhr.home.work.audit.adapter.AuditInfoListAdapter;
import com.mivebex.openhr.home.work.audit.bean.ItemAuditInfoBean;
import com.mivebex.openhr.home.work.audit.constant.AuditType;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.model.AuditInfoListModel;
import com.mivebex.openhr.mvp.model.AuditInfoListModelImpl;
import com.mivebex.openhr.mvp.presenter.AuditInfoListPresenter;
import com.mivebex.openhr.mvp.view.AuditInfoListView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBarSecond;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 提交申请页面
 */
public class AuditCommittedFragment extends BaseFragment<AuditInfoListModel, AuditInfoListView, AuditInfoListPresenter>
        implements AuditInfoListView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Cached so that views, listeners and the first data request are set up only once per fragment
     * instance.
     */
    private View mRootView;
    private LoadView loadView;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Shows either mDatas itself or a filtered copy. It also builds the display title that search
     * matches against and takes the keyword through setSearchContent.
     */
    private AuditInfoListAdapter mAdapter;
    //所有数据源
    private List<ItemAuditInfoBean> mDatas = new ArrayList<>();

    public static AuditCommittedFragment newInstance() {
        return new AuditCommittedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_audit_committed, container, false);
            init();
        } else {
            // Detaches a root view that is still attached from an earlier creation before it is
            // returned again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    /**
     * initView must run before initData, because initData shows loadView. The toolbar listeners
     * use smartRefreshLayout and mAdapter, which initView assigns, but they only fire later when
     * the user types.
     */
    private void init() {
        initToolbar();
        initView();
        initData();
    }

    private void initToolbar() {
        final CustomToolBarSecond mToolbar = mRootView.findViewById(R.id.mToolbar);
        mToolbar.setBackSearchAndClear(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchText = s.toString();
                // Filtering is purely local. For example, if mDatas holds 3 items and 2 of their
                // titles contain the keyword, the adapter gets a new 2-item list while mDatas
                // keeps all 3.
                if (!TextUtils.isEmpty(searchText)) {
                    mToolbar.setClearVisibility(View.VISIBLE);
                    //需要搜索功能时
                    //取消下拉刷新
                    smartRefreshLayout.setEnableRefresh(false);
                    //取消上拉加载
                    smartRefreshLayout.setEnableLoadMore(false);
                    //本地数据源搜索比对
                    if (mDatas != null && !mDatas.isEmpty()) {
                        List<ItemAuditInfoBean> mData = new ArrayList<>();
                        for (int i = 0; i < mDatas.size(); i++) {
                            ItemAuditInfoBean mItem = mDatas.get(i);
                            //搜索规则:创建人姓名、审批标题
                            String mTitle = mAdapter.genTitle(mItem.getRealname(), mItem.getApprovalType());
                            // String.contains is an exact, case-sensitive substring match on the
                            // title that genTitle builds from the creator's name and approval
                            // type.
                            if (mTitle.contains(searchText)) {
                                //添加满足搜索结果的数据
                                mData.add(mItem);
                            }
                        }
                        //设置关键词搜索
                        mAdapter.setSearchContent(searchText);
                        //重置满足搜索结果的数据源
                        mAdapter.setData(mData);
                    }
                } else {
                    // Ending a search undoes everything the branch above changed: it restores
                    // paging, resets the keyword through the str_null_string resource, and shows
                    // all of mDatas again.
                    mToolbar.setClearVisibility(View.GONE);
                    //取消搜索功能时
                    //开启下拉刷新
                    smartRefreshLayout.setEnableRefresh(true);
                    //开启上拉加载
                    smartRefreshLayout.setEnableLoadMore(true);
                    //恢复关键词搜索状态,关闭高亮
                    mAdapter.setSearchContent(getString(R.string.str_null_string));
                    //源数据列表重置数据
                    mAdapter.setData(mDatas);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performs the same reset as an emptied search box.
                mToolbar.clearSearchContent();
                mToolbar.setClearVisibility(View.GONE);
                //取消搜索功能时
                //开启下拉刷新
                smartRefreshLayout.setEnableRefresh(true);
                //开启上拉加载
                smartRefreshLayout.setEnableLoadMore(true);
                //恢复关键词搜索状态,关闭高亮
                mAdapter.setSearchContent(getString(R.string.str_null_string));
                //源数据列表重置数据
                mAdapter.setData(mDatas);
            }
        });
        mToolbar.setSearchHint("搜索人名、标题");
    }

    private void initView() {
        loadView = mRootView.findViewById(R.id.loadView);
        smartRefreshLayout = mRootView.findViewById(R.id.refreshLayout);

        RecyclerView mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AuditInfoListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // Layouts the adapter uses for empty data and for a failed load.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        // Taps, refresh and load-more are all handled by this fragment's own callbacks below.
        mAdapter.setOnItemClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        // The loading view is shown only for the first load; the page-1 branch of
        // onGetApplyListResult dismisses it.
        loadView.show();
        //获取申请列表
        if (presenter != null) {
            // Page 1 is both the request argument and the marker that sends the result to the
            // replace branch.
            int page = 1;
            presenter.getApplyList(HttpParamsUtils.genAuditApplyListParams(ConstantData.getUserInfo().getUserId(),
                    page), page);
        }
    }

    /**
     * Sends the same request as initData but without the loading view, since the refresh header
     * already shows progress.
     */
    private void refresh() {
        //获取申请列表
        if (presenter != null) {
            int page = 1;
            presenter.getApplyList(HttpParamsUtils.genAuditApplyListParams(ConstantData.getUserInfo().getUserId(),
                    page), page);
        }
    }

    private void loadMore() {
        //加载更多
        if (presenter != null) {
            // Page 0 is both the request argument and the marker that routes the result to the
            // append branch; no page counter is kept in this class.
            int page = 0;
            presenter.getApplyList(HttpParamsUtils.genAuditApplyListParams(ConstantData.getUserInfo().getUserId(),
                    page), page);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public AuditInfoListModel createModel() {
        return new AuditInfoListModelImpl();
    }

    @Override
    public AuditInfoListPresenter createPresenter() {
        return new AuditInfoListPresenter();
    }

    /**
     * The fragment itself is the view the presenter reports results to.
     */
    @Override
    public AuditInfoListView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String data) {

    }

    @Override
    public void loadMoreDataFailed(String data) {

    }

    @Override
    public void onGetAuditInfoListResult(boolean isSuccess, String message, List<ItemAuditInfoBean> data, int page) {

    }

    @Override
    public void onGetApplyListResult(boolean isSuccess, String message, List<ItemAuditInfoBean> data, int page) {
        // The page value returned by the presenter picks the branch: 0 appends, 1 replaces, and
        // any other value is ignored.
        switch (page) {
            case 0:
                //加载更多
                if (isSuccess) {
                    //获取分页数据
                    if (data != null && !data.isEmpty()) {
                        // New items go into both mDatas and the adapter, so a later search also
                        // covers them.
                        mDatas.addAll(data);
                        mAdapter.addData(data);
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        //没有更多数据
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    //没有更多数据
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                //加载初始数据/刷新数据
                loadView.dismiss();
                if (isSuccess) {
                    //刷新时替换旧数据
                    mDatas.clear();
                    mDatas.addAll(data);
                    mAdapter.setData(mDatas);
                } else {
                    // On failure the adapter gets null instead of the old items, and mDatas keeps
                    // its previous contents.
                    mAdapter.setData(null);
                }
                // Called after the first load as well as after a refresh, and with true even when
                // the request failed.
                smartRefreshLayout.finishRefresh(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Reads from the adapter's current list, which during a search is the filtered copy, so
        // the position maps to the filtered items.
        ItemAuditInfoBean mItem = mAdapter.getData(position);
        if (mItem == null) {
            return;
        }
        switch (mItem.getApprovalType()) {
            //跳转至网页
            case AuditType.LEAVE:
            case AuditType.BUSINESS:
            case AuditType.OUT:
            case AuditType.PAYMENT:
            case AuditType.PURCHASE:
            case AuditType.COST:
            case AuditType.OVERTIME:
            case AuditType.STAMP:
                Bundle auditBundle = new Bundle();
                auditBundle.putInt("type", 1);
                // The url extra is added only when a user is logged in; otherwise the web activity
                // receives the bundle with only the type.
                if (ConstantData.getIsLogin()) {
                    //请假、出差、外出、付款、采购、费用、加班、用章
                    String auditUrl = String.format(UrlWeb.URL_PER_AUDIT_DETAIL, mItem.getId(),
                            ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), 1);
                    auditBundle.putString("url", auditUrl);
                }
                Intent auditIntent = new Intent(getContext(), WebViewActivity.class);
                auditIntent.putExtras(auditBundle);
                getContext().startActivity(auditIntent);
                break;
            // Supply-card requests open a native detail activity, passing the item id and kind 2
            // instead of a URL.
            case AuditType.SUPPLY_CARD:
                //补卡
                Bundle supplyCardBundle = new Bundle();
                supplyCardBundle.putInt("id", mItem.getId());
                supplyCardBundle.putInt("kind", 2);
                IntentUtil.getInstance().intentAction(getContext(), PerAuditSupplyDetailActivity.class,
                        supplyCardBundle);
                break;
            // Approval types not listed above ignore the tap.
            default:
                break;
        }
    }

    @Override
    public void onGetCcListResult(boolean isSuccess, String message, List<ItemAuditInfoBean> data, int page) {

    }
}
