/*
 * Shows one of six lists on a single screen, chosen by the "kind" extra, and lets the user act on
 * the rows. onCreate reads the extras, sets the title, builds only the adapter that matches kind
 * and asks the presenter for the first page with loadType 1. Pull-to-refresh asks again with
 * loadType 1 and load-more asks with loadType 0. The presenter answers through the matching
 * on...Result callback with the same loadType, which either replaces the rows or appends them and
 * then ends the refresh or load-more state. Row taps branch on kind: they open company pages, send
 * join requests or accept and refuse invites, and the result callbacks then update the affected
 * row.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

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
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.PerWpCollCompanyAdapter;
import com.mivebex.openhr.home.mine.adapter.PerWpHadJoinedAdapter;
import com.mivebex.openhr.home.mine.adapter.PerWpInviteJoinAdapter;
import com.mivebex.openhr.home.mine.adapter.PerWpRecordAdapter;
import com.mivebex.openhr.home.mine.adapter.PerWpTobeAddedAdapter;
import com.mivebex.openhr.home.mine.adapter.PerWpViewsAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpCollCompanyInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpHadJoinedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpInviteJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpViewsInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemWpTobeAddedInfo;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.PerWpInnerModel;
import com.mivebex.openhr.mvp.model.PerWpInnerModelImpl;
import com.mivebex.openhr.mvp.presenter.PerWpInnerPresenter;
import com.mivebex.openhr.mvp.view.PerWpInnerView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * Implements PerWpInnerView, so the presenter's results come back into this class. The inherited
 * presenter is checked for null before every request, so a missing presenter just means no request
 * is made.
 */
public class PerWpInnerActivity extends BaseAcitivty<PerWpInnerModel, PerWpInnerView, PerWpInnerPresenter>
    implements OnItemClickListener, PerWpInnerView, OnRefreshListener, OnLoadMoreListener{

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    // 已加入
    private PerWpHadJoinedAdapter mAdapter1;
    // 待加入
    private PerWpTobeAddedAdapter mAdapter2;
    // 收到的邀请
    private PerWpInviteJoinAdapter mAdapter3;
    // 浏览
    private PerWpViewsAdapter mAdapter4;
    // 行为记录
    private PerWpRecordAdapter mAdapter5;
    // 同事录
    private PerWpCollCompanyAdapter mAdapter6;
    /**
     * kind (1 to 6) picks the adapter, the request, the title and the tap handling, and it never
     * changes after initIntent. type only affects the title when kind is 3. totalCount only feeds
     * the footer of a kind 1 refresh. All three stay 0 when the extras are missing.
     */
    private int kind, type, totalCount;
    /**
     * Set on every tap.
     */
    private int currentItemPosition;
    /**
     * Set when an invite choice is sent so onChoiceJoinResult knows which invite row to remove,
     * because choiceJoin is not given the position.
     */
    private int pendingChoicePosition;
    /**
     * Shown in initView and dismissed only by the refresh branch (loadType 1) of each list
     * callback, on success or failure. If kind is outside 1 to 6, no request is made, so nothing
     * dismisses it.
     */
    private LoadView loadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the window content secure, which blocks screenshots and showing it on
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_perwp_inner);

        // The order matters: initIntent must set kind before the title and adapter are chosen, and
        // initView must assign the adapter and smartRefreshLayout before any result callback uses
        // them.
        initIntent();
        initToolbar();
        initView();
        initData(1);
    }

    private void initIntent() {
        // With no extras, kind stays 0, so the title is empty, no adapter is attached and no
        // request is sent.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            kind = bundle.getInt("kind", 0);
            type = bundle.getInt("type", 0);
            totalCount = bundle.getInt("totalCount", 0);
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.toolBar);
        // The title text comes from genLeftTitle, and the back action simply closes this screen.
        toolBar.setStatusBackLeftTitle(genLeftTitle(kind), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        loadDialog = (LoadView) findViewById(R.id.loadview);
        // Shown before the first request so the screen shows loading until the first refresh
        // result arrives.
        loadDialog.show();
        mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PerWpInnerActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is attached before the refresh listeners are set, so a refresh can never run
        // without a list to fill.
        initAdapter(kind);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Every adapter gets the same empty and error layouts and sends taps to onItemClick. Only
     * kinds 1 to 3 add the item_perwp_foot footer, whose text genFootContent fills in. Kinds 4 to
     * 6 have no footer, and for any other kind the RecyclerView gets no adapter.
     */
    private void initAdapter(int kind) {
        switch (kind) {
            // 已加入
            case 1:
                mAdapter1 = new PerWpHadJoinedAdapter(PerWpInnerActivity.this);
                mAdapter1.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter1.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter1.addFootLayout(R.layout.item_perwp_foot);
                mAdapter1.setAlwaysShowFoot(false);
                mAdapter1.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter1);
                break;
            // 待加入
            case 2:
                mAdapter2 = new PerWpTobeAddedAdapter(PerWpInnerActivity.this);
                mAdapter2.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter2.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter2.addFootLayout(R.layout.item_perwp_foot);
                mAdapter2.setAlwaysShowFoot(false);
                mAdapter2.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter2);
                break;
            case 3:
                mAdapter3 = new PerWpInviteJoinAdapter(PerWpInnerActivity.this);
                mAdapter3.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter3.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter3.addFootLayout(R.layout.item_perwp_foot);
                mAdapter3.setAlwaysShowFoot(false);
                mAdapter3.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter3);
                break;
            case 4:
                mAdapter4 = new PerWpViewsAdapter(PerWpInnerActivity.this);
                mAdapter4.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter4.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter4.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter4);
                break;
            // 行为记录
            case 5:
                mAdapter5 = new PerWpRecordAdapter(PerWpInnerActivity.this);
                mAdapter5.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter5.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter5.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter5);
                break;
            // 同事录
            case 6:
                mAdapter6 = new PerWpCollCompanyAdapter(PerWpInnerActivity.this);
                mAdapter6.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter6.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter6.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter6);
                break;
        }
    }

    // 获取数据，loadType: 1 刷新，0 加载更多
    private void initData(int loadType) {
        // loadType goes both into the request parameters and through the presenter, so the
        // callback knows whether to replace or append. Kinds 1 and 5 also send the current user id
        // from ConstantData. Kinds 2, 3, 4 and 6 share genCommonListParams, and each calls a
        // different presenter method.
        if (null != presenter) {
            switch (kind) {
                case 1:
                    presenter.getJoinedList(HttpParamsUtils.genJoinedList(ConstantData.getUserInfo().getUserId(), loadType), loadType);
                    break;
                case 2:
                    presenter.getTobeAddedList(HttpParamsUtils.genCommonListParams(loadType), loadType);
                    break;
                case 3:
                    presenter.getInviteJoinList(HttpParamsUtils.genCommonListParams(loadType), loadType);
                    break;
                case 4:
                    presenter.getViewsList(HttpParamsUtils.genCommonListParams(loadType), loadType);
                    break;
                case 5:
                    presenter.getBehaviorRecordList(HttpParamsUtils.genEnterListParams(loadType,
                            ConstantData.getUserInfo().getUserId()), loadType);
                    break;
                case 6:
                    presenter.getCompanyList(HttpParamsUtils.genCommonListParams(loadType), loadType);
                    break;
            }
        }
    }

    private String genLeftTitle(int kind) {
        String result = "";
        // Any kind outside 1 to 6 leaves the title as the empty string.
        switch (kind) {
            case 1:
                result = getString(R.string.str_had_join_wp);
                break;
            case 2:
                result = getString(R.string.str_to_join_wp);
                break;
            case 3:
                // For kind 3, type 1 gives the pending-request title and any other type gives the
                // received-invite title.
                result = type == 1 ? getString(R.string.str_pending_request) :
                        getString(R.string.str_receive_invite_wp);
                break;
            case 4:
                result = getString(R.string.str_who_checked_me);
                break;
            case 5:
                result = getString(R.string.str_enp_review);
                break;
            case 6:
                result = getString(R.string.str_enp_colleague);
                break;
        }
        return result;
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        currentItemPosition = position;
        // position indexes the data of the adapter that matches kind, and only that adapter is
        // non-null.
        switch (kind) {
            // 已加入
            case 1:
                // A tap on a joined company opens its home page, passing kind 0, the company id
                // and the company name as nickname.
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);
                bundle.putInt("companyId",
                        mAdapter1.getData(position).getCompanyId());
                bundle.putString("nickname",
                        mAdapter1.getData(position).getCompanyName());

                IntentUtil.getInstance().intentAction(PerWpInnerActivity.this,
                        PageEnpHomeActivity.class, bundle);
                break;
            // 待加入
            case 2:
                // Only taps on the join button act. creType 3 marks a company already applied to,
                // so a second tap shows a toast instead of sending another request.
                if (view.getId() == R.id.tv_status_join) {
                    if (mAdapter2.getData(position).getCreType() == 3) {
                        ToastUtil.showToast(this.getString(R.string.str_had_applied));
                        return;
                    }
                    if (null != presenter) {
                        // The position is sent along and returned in onApplyJoinWpResult, so the
                        // right row can be marked without extra state.
                        presenter.applyJoinWp(HttpParamsUtils.genApplyJoinWp(mAdapter2.getData(position).getEnterpriseName(), 1), position);
                    }
                }
                break;
            // 邀请
            case 3:
                switch (view.getId()) {
                    // Agree and refuse differ only in the first argument to genChoiceJoinParams (0
                    // for agree, 1 for refuse). Both record the row first because
                    // onChoiceJoinResult does not receive a position.
                    case R.id.tv_agree:
                        if (null != presenter) {
                            pendingChoicePosition = position;
                            presenter.choiceJoin(HttpParamsUtils.genChoiceJoinParams(0,
                                    mAdapter3.getData(position).getCompanyId(),
                                    mAdapter3.getData(position).getWorkId()));
                        }
                        break;
                    case R.id.tv_refuse:
                        if (null != presenter) {
                            pendingChoicePosition = position;
                            presenter.choiceJoin(HttpParamsUtils.genChoiceJoinParams(1,
                                    mAdapter3.getData(position).getCompanyId(),
                                    mAdapter3.getData(position).getWorkId()));
                        }
                        break;
                }
                break;
            // 浏览
            case 4:
                // Rows in the views list do nothing when tapped.
                break;
            // 行为记录
            case 5:
                switch (view.getId()) {
                    // view1 opens the home page using the row's user id under the key companyId.
                    // view2 opens the comment screen with the current user as personalId and the
                    // row's id and company name.
                    case R.id.view1:
                        Bundle userBundle = new Bundle();
                        userBundle.putInt("kind", 0);
                        userBundle.putInt("companyId", mAdapter5.getData(position).getUserId());
                        IntentUtil.getInstance().intentAction(PerWpInnerActivity.this, PageEnpHomeActivity.class, userBundle);
                        break;
                    case R.id.view2:
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("personalId", ConstantData.getUserInfo().getUserId());
                        bundle1.putInt("companyId", mAdapter5.getData(position).getUserId());
                        bundle1.putString("companyName", mAdapter5.getData(position).getCompanyName());
                        IntentUtil.getInstance().intentAction(PerWpInnerActivity.this, PerWpEnterCommentActivity.class, bundle1);
                        break;
                }
                break;
            // 同事录
            case 6:
                // A colleague-list row opens PerWpCollActivity for that company's id and name.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("companyId", mAdapter6.getData(position).getCompanyId());
                bundle2.putString("companyName", mAdapter6.getData(position).getCompanyName());
                IntentUtil.getInstance().intentAction(PerWpInnerActivity.this, PerWpCollActivity.class, bundle2);
                break;
        }
    }

    @Override
    public void loadDataFailed(String errorMsg) {}

    @Override
    public void loadMoreDataFailed(String errorMsg) {}

    @Override
    public PerWpInnerModel createModel() {
        // Each create method gives the base class one part: a new model, a new presenter, and this
        // activity as the view that receives results.
        return new PerWpInnerModelImpl();
    }

    @Override
    public PerWpInnerPresenter createPresenter() {
        return new PerWpInnerPresenter();
    }

    @Override
    public PerWpInnerView createView() {
        return this;
    }

    @Override
    public void onGetJoinedListResult(boolean code, String str, List<ItemPerWpHadJoinedInfo> list, int loadType) {
        // loadType 1 means a first load or refresh, which replaces the rows and dismisses the
        // loading view. loadType 0 means load-more, which appends rows and leaves the loading view
        // alone.
        switch (loadType) {
            case 1:
                loadDialog.dismiss();
                if (code) {
                    if (list != null && list.size() > 0) {
                        // The footer count comes from totalCount in the extras, not from the page
                        // size. For example, totalCount 12 with a 10-row page shows 12.
                        mAdapter1.setFootContent(genFootContent(kind, totalCount));
                        mAdapter1.setData(list);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // A successful but empty refresh clears the rows and still ends the
                        // refresh as successful.
                        mAdapter1.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    // On a failed refresh, setData(null) clears the rows and the refresh is
                    // finished as failed.
                    mAdapter1.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                if (code) {
                    if (list != null && list.size() > 0) {
                        // A non-empty page is appended after the rows already loaded.
                        mAdapter1.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty or null page on load-more tells SmartRefreshLayout there is no
                        // more data, rather than reporting a failure.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A failed load-more keeps the rows already shown and only ends the load-more
                    // as failed.
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void onGetTobeAddedResult(boolean code, String str, List<ItemWpTobeAddedInfo> list, int loadType) {
        switch (loadType) {
            case 1:
                loadDialog.dismiss();
                if (code) {
                    if (list != null && list.size() > 0) {
                        // For kind 2 the footer counts only the rows of this first page. For
                        // example, an 8-row response shows 8, even if later pages add more.
                        mAdapter2.setFootContent(genFootContent(kind, list.size()));
                        mAdapter2.setData(list);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        mAdapter2.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    mAdapter2.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                if (code) {
                    if (list != null && list.size() > 0) {
                        // On load-more, the new rows are added to the list that getData returns,
                        // and then the whole adapter is told to redraw. When that list is empty,
                        // addData is used instead.
                        List<ItemWpTobeAddedInfo> endList = mAdapter2.getData();
                        if (endList.size() > 0) {
                            endList.addAll(list);
                            mAdapter2.notifyDataSetChanged();
                        } else
                            mAdapter2.addData(list);

                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void onApplyJoinWpResult(boolean code, String message, int position) {
        if (code) {
            // On success the row's creType is set to 3, which makes the guard in onItemClick block
            // a repeat request for this company. On failure the server message is shown as a
            // toast.
            mAdapter2.getData(position).setCreType(3);
            mAdapter2.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void onGetInviteJoinListResult(boolean code, String str, List<ItemPerWpInviteJoinInfo> list, int loadType) {
        switch (loadType) {
            case 1:
                loadDialog.dismiss();
                if (code) {
                    if (list != null && list.size() > 0) {
                        // As in kind 2, the footer count is the size of the first page of invites.
                        mAdapter3.setFootContent(genFootContent(kind, list.size()));
                        mAdapter3.setData(list);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        mAdapter3.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    mAdapter3.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                if (code) {
                    if (list != null && list.size() > 0) {
                        // Appending invites leaves the footer count unchanged, so it still shows
                        // the first page's size.
                        mAdapter3.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void onChoiceJoinResult(boolean code, String str) {
        if (code) {
            // 删除数据
            mAdapter3.removeData(pendingChoicePosition);
            mAdapter3.setFootContent(genFootContent(kind, mAdapter3.getItemCount() - 1));
            mAdapter3.notifyDataSetChanged();
        } else {
            // A failed choice leaves the row in place and shows the server message.
            ToastUtil.showToast(str);
        }
    }

    @Override
    public void onGetViewsListResult(boolean code, String str, List<ItemPerWpViewsInfo> list, int loadType) {
        switch (loadType) {
            case 1:
                loadDialog.dismiss();
                if (code) {
                    // Kinds 4 to 6 pass the refresh result straight to setData, whether it is
                    // null, empty or full, and set no footer text.
                    mAdapter4.setData(list);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter4.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                if (code) {
                    if (list != null && list.size() > 0) {
                        // Like the other lists, load-more appends non-empty pages and treats an
                        // empty or null page as the end of the data.
                        mAdapter4.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void onGetBehaviorRecordListResult(boolean code, String str, List<ItemPerWpEnterListInfo> list, int loadType) {
        switch (loadType) {
            case 1:
                loadDialog.dismiss();
                if (code) {
                    // Behavior records follow the same refresh and load-more rules as the views
                    // list, without a footer.
                    mAdapter5.setData(list);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter5.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                if (code) {
                    if (list != null && list.size() > 0) {
                        mAdapter5.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void onGetCompanyList(boolean code, String str, List<ItemPerWpCollCompanyInfo> list, int loadType) {
        switch (loadType) {
            case 1:
                loadDialog.dismiss();
                if (code) {
                    // Colleague-list results follow the same rules as kinds 4 and 5, with no
                    // footer.
                    mAdapter6.setData(list);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter6.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                if (code) {
                    if (list != null && list.size() > 0) {
                        mAdapter6.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh requests the list again with loadType 1, which sends the result to the
        // replace branch of the callback.
        initData(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more requests with loadType 0, so the callback appends to the rows already shown.
        initData(0);
    }

    /**
     * 生产 footContent
     * @param kind     请求的数据类型
     * @param count     显示的数据个数
     */
    private String genFootContent(int kind, int count) {
        // Only kinds 1 to 3 have footer text, and every other kind gets the empty string. The
        // count fills the %s of the format, so a count of 5 becomes the number 5 in the text.
        String result = "";
        switch (kind) {
            case 1:
                result = String.format("共加入%s家企业", count);
                break;
            case 2:
                result = String.format("共%s家待加入企业", count);
                break;
            case 3:
                result = String.format("共收到%s个邀请", count);
                break;
        }

        return result;
    }
}
