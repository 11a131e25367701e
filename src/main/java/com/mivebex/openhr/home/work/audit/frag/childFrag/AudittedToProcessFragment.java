/*
 * Lists audit entries in a paged, pull-to-refresh view and opens a detail screen for a tapped row.
 * It differs from the processed fragment only in the request parameters and the kind it passes for
 * supply-card rows. The first visible creation runs lazyLoad, which registers on EventBus, wires
 * views and requests the first page. Refresh replaces mDatas, load more appends to it, and
 * AuditMessageEvent searches filter mDatas into the adapter without a request.
 */
package com.mivebex.openhr.home.work.audit.frag.childFrag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mivebex.openhr.home.work.audit.eventbus.AuditMessageEvent;
import com.mivebex.openhr.mvp.base.BaseLazyFragment;
import com.mivebex.openhr.mvp.model.AuditInfoListModel;
import com.mivebex.openhr.mvp.model.AuditInfoListModelImpl;
import com.mivebex.openhr.mvp.presenter.AuditInfoListPresenter;
import com.mivebex.openhr.mvp.view.AuditInfoListView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * The fragment is its own MVP view: createView returns this, so the presenter's results reach
 * onGetAuditInfoListResult below.
 */
public class AudittedToProcessFragment extends BaseLazyFragment<AuditInfoListModel, AuditInfoListView, AuditInfoListPresenter> implements AuditInfoListView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private View rootView;
    private LoadView loadView; //加载视图
    private SmartRefreshLayout smartRefreshLayout;
    private boolean isPrepared;
    /**
     * Becomes true in initData and blocks any repeat of lazyLoad's setup, including a second
     * EventBus registration.
     */
    private boolean mHasLoadedOnce;
    private AuditInfoListAdapter mAdapter;
    /**
     * Holds the unfiltered rows; the adapter may show a subset while a search term is active.
     */
    private List<ItemAuditInfoBean> mDatas=new ArrayList<>();

    public static AudittedToProcessFragment newInstance() {
        return new AudittedToProcessFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root view is reused, and it is removed from any previous parent before being
        // returned, since a View cannot be added to two parents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_list, container, false);
            isPrepared = true;
            // lazyLoad itself checks visibility, so calling it here only loads when the fragment
            // is already shown.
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
        initEventBus();
        initView(rootView);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard matters because registration happens only after lazyLoad's checks pass.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initEventBus() {
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * For a non-empty term, every row in mDatas is matched by substring against its genTitle text,
     * which is built from the real name and approval type. Matching is case-sensitive, so "li"
     * does not match a title containing "Li".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SeachMsg(AuditMessageEvent event) {
        String seachMsg = event.getSearchMsg();
        if (!TextUtils.isEmpty(seachMsg)) {
            // Gestures are turned off because an appended page would be mixed into the filtered
            // rows the adapter currently shows.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            // If nothing is loaded yet, the adapter's current content and search content are left
            // unchanged.
            if (mDatas != null && !mDatas.isEmpty()) {
                List<ItemAuditInfoBean> seachDatas = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    ItemAuditInfoBean bean = mDatas.get(i);
                    String title = mAdapter.genTitle(bean.getRealname(), bean.getApprovalType());
                    if (title.contains(seachMsg)) {
                        seachDatas.add(bean);
                    }
                }
                mAdapter.setSearchContent(seachMsg);
                mAdapter.setData(seachDatas);
            }
        } else {
            // Clearing the term shows all of mDatas again and turns refresh and load more back on.
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            mAdapter.setSearchContent(this.getString(R.string.str_null_string));
            mAdapter.setData(mDatas);
        }
    }

    /**
     * 初始化视图
     *
     * @param view view
     */
    private void initView(final View view) {
        loadView = view.findViewById(R.id.loadView);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AuditInfoListAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The loading view is dismissed in the refresh branch of onGetAuditInfoListResult, whether
        // the request succeeds or fails.
        loadView.show();
        if (null != presenter) {
            // The trailing 1 routes the result to the replace branch; loadMore uses 0 and the
            // append branch.
            presenter.getAuditInfoList(HttpParamsUtils.genAuditInfoListParams(-1, 0, 0, 1), 1);
        }
        // Set even if presenter is null, so lazyLoad will not retry.
        mHasLoadedOnce = true;
    }

    private void refresh() {
        if (null != presenter) {
            presenter.getAuditInfoList(HttpParamsUtils.genAuditInfoListParams(-1, 0, 0, 1), 1);
        }
    }

    private void loadMore() {
        if (null != presenter) {
            // Only the last params value and the flag change from refresh.
            presenter.getAuditInfoList(HttpParamsUtils.genAuditInfoListParams(-1, 0, 0, 0), 0);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Positions match the adapter's rows, which are the filtered ones during a search.
        ItemAuditInfoBean info = mAdapter.getData(position);
        if (null == info) {
            return;
        }
        // Unlisted approval types are ignored.
        switch (info.getApprovalType()) {
            case AuditType.LEAVE:
            case AuditType.BUSINESS:
            case AuditType.OUT:
            case AuditType.PAYMENT:
            case AuditType.PURCHASE:
            case AuditType.COST:
            case AuditType.OVERTIME:
            case AuditType.STAMP:
                Bundle bundlePer = new Bundle();
                bundlePer.putInt("type", 1);
                // If not logged in, no url is put in the bundle and the web view still opens.
                if (ConstantData.getIsLogin()) {
                    //详情查看
                    bundlePer.putString("url", String.format(UrlWeb.URL_PER_AUDIT_DETAIL, info.getId(), ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), 0));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundlePer);
                getContext().startActivity(intent);
                break;
            case AuditType.SUPPLY_CARD:
                Bundle bundleCompany = new Bundle();
                bundleCompany.putInt("id", info.getId());
                // kind is 1 here, while the processed fragment passes 0.
                bundleCompany.putInt("kind", 1);
                IntentUtil.getInstance().intentAction(getContext(), PerAuditSupplyDetailActivity.class, bundleCompany);
                break;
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
    public AuditInfoListModel createModel() {
        return new AuditInfoListModelImpl();
    }

    @Override
    public AuditInfoListPresenter createPresenter() {
        return new AuditInfoListPresenter();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onGetApplyListResult(boolean isSuccess, String msg, List<ItemAuditInfoBean> applys, int isLoadMore) {
    }

    @Override
    public void onGetCcListResult(boolean isSuccess, String msg, List<ItemAuditInfoBean> applys, int isLoadMore) {
    }

    @Override
    public void onGetAuditInfoListResult(boolean isSuccess, String msg, List<ItemAuditInfoBean> infos, int isLoadMore) {
        switch (isLoadMore) {
            case 0:
                // A null, empty or failed page marks load more as finished with no more data and
                // leaves the lists as they are.
                if (isSuccess && infos != null && !infos.isEmpty()) {
                    // Rows go into mDatas as well as the adapter, so a later cleared search still
                    // includes them.
                    mDatas.addAll(infos);
                    mAdapter.addData(infos);
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                loadView.dismiss();
                if (isSuccess) {
                    // Refreshed rows replace mDatas, the list search filters.
                    mDatas.clear();
                    mDatas.addAll(infos);
                    mAdapter.setData(mDatas);
                } else {
                    // A failed refresh empties the adapter but not mDatas, so the earlier rows
                    // come back when a search is cleared.
                    mAdapter.setData(null);
                }
                // finishRefresh is told true regardless of isSuccess.
                smartRefreshLayout.finishRefresh(true);
                break;
            default:
                break;
        }
    }

    @Override
    public AuditInfoListView createView() {
        return this;
    }
}
