/*
 * Lists approval items copied to the current user, loaded lazily through an MVP presenter and
 * shown in a RecyclerView inside a SmartRefreshLayout. The first inflation sets isPrepared and
 * calls lazyLoad. On first visibility, lazyLoad registers with EventBus, wires the views and
 * requests data. Results return through onGetCcListResult, with refreshType 1 for a full reload
 * and 0 for an appended page. mDatas holds every loaded item, while the adapter may show a subset
 * filtered by AuditMessageEvent searches.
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
 * 抄送我的
 */
public class AudittedCcMeFragment extends BaseLazyFragment<AuditInfoListModel, AuditInfoListView, AuditInfoListPresenter> implements AuditInfoListView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    public static AudittedCcMeFragment newInstance() {
        return new AudittedCcMeFragment();
    }

    private LoadView loadView;
    private SmartRefreshLayout smartRefreshLayout;
    private AuditInfoListAdapter mAdapter;
    /**
     * Full unfiltered list of loaded items. Searches filter from it and clearing a search restores
     * it, so it must follow every refresh and load-more result.
     */
    private List<ItemAuditInfoBean> mDatas = new ArrayList<>();

    private View rootView;
    /**
     * isPrepared turns true once rootView exists. mHasLoadedOnce turns true after the first
     * request, so lazyLoad's setup runs only once.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate once and reuse. A reused view is detached from its old parent first, because a
        // View may have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_list, container, false);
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
        // Proceeds only when the view exists, the inherited isVisible flag is set and nothing has
        // loaded yet. This also keeps EventBus.register from being called twice on the same
        // subscriber, which EventBus rejects with an exception.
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
        // Registration happens only if lazyLoad ever got past its guard, hence the isRegistered
        // check before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SeachMsg(AuditMessageEvent event) {
        String searchMsg = event.getSearchMsg();
        // A non-empty search disables refresh and load-more. An item is kept when the adapter's
        // generated title contains searchMsg as a case-sensitive substring. For example, "ab"
        // keeps a title "xabx" but not "xABx". mDatas itself is never changed by a search.
        if (!TextUtils.isEmpty(searchMsg)) {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            // With nothing loaded, the method returns after disabling both gestures and leaves the
            // adapter as it was.
            if (mDatas == null || mDatas.isEmpty()) {
                return;
            }
            List<ItemAuditInfoBean> beans = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                ItemAuditInfoBean itemAuditInfoBean = mDatas.get(i);
                String generate = mAdapter.genTitle(itemAuditInfoBean.getRealname(), itemAuditInfoBean.getApprovalType());
                if (generate.contains(searchMsg)) {
                    beans.add(itemAuditInfoBean);
                }
            }
            mAdapter.setSearchContent(searchMsg);
            mAdapter.setData(beans);
        } else {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            mAdapter.setSearchContent(getString(R.string.str_null_string));
            mAdapter.setData(mDatas);
        }
    }

    private void initView(View view) {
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
     * Shows the loading view, which only a refreshType 1 result dismisses. The fragment is marked
     * as loaded even when presenter is null.
     */
    private void initData() {
        loadView.show();
        if (presenter != null) {
            presenter.getCcList(HttpParamsUtils.genCommonListParams(1), 1);
        }
        mHasLoadedOnce = true;
    }

    /**
     * refresh and loadMore pass the same flag both to genCommonListParams and as the refreshType
     * that comes back in onGetCcListResult.
     */
    private void refresh() {
        if (presenter != null) {
            presenter.getCcList(HttpParamsUtils.genCommonListParams(1), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            presenter.getCcList(HttpParamsUtils.genCommonListParams(0), 0);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        ItemAuditInfoBean itemAuditInfoBean = mAdapter.getData(position);
        if (itemAuditInfoBean == null) {
            return;
        }
        // Eight types open the web detail page, formatted with the item id, the token, the user id
        // and 0. The supplementary-card type opens a native screen with the item id and kind 0.
        // Any other type is ignored.
        int approvalType = itemAuditInfoBean.getApprovalType();
        switch (approvalType) {
            case AuditType.LEAVE:
            case AuditType.BUSINESS:
            case AuditType.OUT:
            case AuditType.PAYMENT:
            case AuditType.PURCHASE:
            case AuditType.COST:
            case AuditType.OVERTIME:
            case AuditType.STAMP: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_DETAIL, itemAuditInfoBean.getId(),
                            ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), 0));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case AuditType.SUPPLY_CARD: {
                Bundle bundle = new Bundle();
                bundle.putInt("id", itemAuditInfoBean.getId());
                bundle.putInt("kind", 0);
                IntentUtil.getInstance().intentAction(getContext(), PerAuditSupplyDetailActivity.class, bundle);
            }
            break;
            default:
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

    /**
     * Only the cc-list callback updates this screen; the other list callbacks and the failure
     * hooks below are left empty.
     */
    @Override
    public void onGetApplyListResult(boolean success, String msg, List<ItemAuditInfoBean> beans, int refreshType) {

    }

    @Override
    public void onGetAuditInfoListResult(boolean success, String msg, List<ItemAuditInfoBean> beans, int refreshType) {

    }

    @Override
    public void onGetCcListResult(boolean success, String msg, List<ItemAuditInfoBean> beans, int refreshType) {
        // Case 0 appends a page. A successful, non-empty page goes into both mDatas and the
        // adapter, while an empty or failed page ends load-more in the no-more-data state. Case 1
        // replaces mDatas with the new list, or sets the adapter to null on failure, and always
        // finishes the refresh with true.
        switch (refreshType) {
            case 0: {
                if (success && beans != null && !beans.isEmpty()) {
                    mDatas.addAll(beans);
                    mAdapter.addData(beans);
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            break;
            case 1: {
                loadView.dismiss();
                if (success) {
                    mDatas.clear();
                    mDatas.addAll(beans);
                    mAdapter.setData(mDatas);
                } else {
                    mAdapter.setData(null);
                }
                smartRefreshLayout.finishRefresh(true);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public AuditInfoListView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }
}
