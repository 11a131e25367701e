/*
 * Shows one of four staff lists for the enterprise integrity file, picked by the integer "kind"
 * read from the launching intent: 1 pending review, 2 invitable, 3 invited, 4 staff on the job.
 * onCreate runs a fixed order: read kind, build the toolbar, build the views and the single
 * adapter for that kind, then ask the presenter for a refresh. The presenter answers through the
 * on...Result callbacks with loadDataType 1 (refresh, replaces rows) or 0 (load more, appends
 * rows), and each callback closes the SmartRefreshLayout state. Kind 1 adds an edit mode with
 * batch pass and refuse, and kind 2 adds a bottom bar with select-all and invite.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.EnpWpInvitedAdapter;
import com.mivebex.openhr.home.mine.adapter.EnpWpNotJoinAdapter;
import com.mivebex.openhr.home.mine.adapter.EnpWpPendingReviewAdapter;
import com.mivebex.openhr.home.mine.adapter.EnpWpStaffAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpInvitedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpNotJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpPendingReview;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.home.mine.multitem.item.ItemStaffCommentInfo;
import com.mivebex.openhr.home.mine.popwindow.CommentDeletePopup;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;
import com.mivebex.openhr.mvp.model.EnpWpInnerModel;
import com.mivebex.openhr.mvp.model.EnpWpInnerModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpWpInnerPresenter;
import com.mivebex.openhr.mvp.view.EnpWpInnerView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnItemLongClickListener;

/**
 * 功能模块：诚信档案-内部页面，包括：待审核，可邀请，已邀请，在职员工，共4个页面
 * A feature module: integrity file - internal page, include: pending review, can be invited, have been invited, on the job, a total of 4 pages
 */
public class EnpWpInnerNewActivity extends BaseAcitivty<EnpWpInnerModel, EnpWpInnerView, EnpWpInnerPresenter>
        implements OnItemClickListener, EnpWpInnerView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener,OnItemLongClickListener {

    /**
     * Shown in initView and dismissed only in the refresh branch (loadDataType 1) of the list
     * callbacks, so it covers the first load only.
     */
    private LoadView loadDialog;            //加载动画view
    private CustomToolBar mToolbar;         //标题栏
    /**
     * Read once in initIntent; stays 0 when there are no extras or no "kind" key, and with 0 no
     * switch in this class matches, so no adapter is built and no request is sent.
     */
    private int kind;                       //所属的种类：1.待审核；2.可邀请；3.已邀请；4.在职员工；
    private SmartRefreshLayout smartRefreshLayout;//列表加载控件
    private RecyclerView mRecyclerView;     //列表view
    /**
     * Looked up only when kind is 2; for other kinds it stays null, and only kind-2 paths touch
     * it.
     */
    private ImageView ivSelectAll;               //是否全选：2.可邀请;


    /**
     * 以下为各个类型所用到的adapter
     * The following are the adaptors used in each type
     */
    private EnpWpPendingReviewAdapter mAdapter1;//待审核
    /**
     * Only the adapter matching kind is created in initAdapter; the other three fields stay null.
     */
    private EnpWpNotJoinAdapter mAdapter2;  //可邀请
    private EnpWpInvitedAdapter mAdapter3;  //已邀请
    private EnpWpStaffAdapter mAdapter4;    //在职员工

    private boolean isEditOrFinish;         //当前状态是编辑还是完成
    private CommentDeletePopup commentDeletePopup;  //删除点评时的popwindow
    private int adapterPosition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The layout must be set before initToolbar and initView call findViewById.
        setContentView(R.layout.ac_enpwp_inner);
        // Must run before initToolbar and initView, since both switch on kind.
        initIntent();
        initToolbar();
        initView();
        // The first request is a refresh (1), so the list starts from the first page.
        initData(1);
    }


    /**
     * 初始化intent数据
     * Initializing intent data
     */
    private void initIntent() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            // getInt falls back to 0 when the key is absent.
            kind = bundle.getInt("kind",0);
        }
    }

    /**
     * 初始化标题栏
     * initialization title bar
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolBar);
        switch (kind){
            case 1:
                // Kind 1 gets a right-hand text switch besides back; that text toggles the
                // adapter's edit mode.
                mToolbar.setStatusBackSwitch(genLeftTitle(kind), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAdapter1.setIsEditStatus(!mAdapter1.getIsEditStatus());
                        // The footer is taken as the last adapter position, count minus one; with
                        // 6 positions counted, the footer sits at 5.
                        int footPosition = mAdapter1.getItemCount() - 1;
                        if (mAdapter1.getIsEditStatus()){
                            mToolbar.setTextSwitch(getString(R.string.str_finish));
                            // In edit mode the count footer is swapped for the one-click footer,
                            // whose pass and refuse views are handled by id in onItemClick.
                            mAdapter1.removeFoot(footPosition);
                            mAdapter1.addFootLayout(R.layout.item_enpwp_oneclick_foot);
                        }else {
                            // Leaving edit mode shows the edit text, not the manage text set at
                            // start.
                            mToolbar.setTextSwitch(getString(R.string.str_edit));
                            mAdapter1.removeFoot(footPosition);
                            mAdapter1.addFootLayout(R.layout.item_perwp_foot);
                        }
                        // Full rebind so every row redraws with the new edit status.
                        mAdapter1.notifyDataSetChanged();
                    }
                });
                // Initial text; after the first tap it alternates between finish and edit.
                mToolbar.setTextSwitch(getString(R.string.str_manage));
                break;
            case 2:
            case 3:
            case 4:
                // Kinds 2 to 4 only get a back action with their title.
                mToolbar.setStatusBackLeftTitle(genLeftTitle(kind), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 初始化view
     * initializing view
     */
    private void initView() {
        /**
         * 加载动画
         * loading animation
         */
        loadDialog = findViewById(R.id.loadview);
        loadDialog.show();
        /**
         * 列表的布局控件
         * List layout controls
         */
        mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Needs kind already set, and builds exactly one adapter for it.
        initAdapter(kind);
        //列表加载view
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Pull to refresh and load more both go to initData, with 1 and 0 respectively.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        //底部layout
        RelativeLayout relBottom = findViewById(R.id.rel_bottom);
        // The select-all and invite bar exists only for the invitable list.
        if (kind == 2){
            relBottom.setVisibility(View.VISIBLE);
            RelativeLayout relSelectAll = findViewById(R.id.rel_select_all);
            relSelectAll.setOnClickListener(this);
            ivSelectAll = findViewById(R.id.iv_select_all);
            TextView tvSelect = findViewById(R.id.tv_invite_select);
            tvSelect.setOnClickListener(this);
        }else {
            relBottom.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化adapter
     * init adapter
     */
    private void initAdapter(int type) {
        switch (type){
            case 1:
                mAdapter1 = new EnpWpPendingReviewAdapter(this);
                mAdapter1.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter1.setErrorLayout(R.layout.adapter_load_failed);
                // The count footer starts here; its text is set later by onGetApplyNumResult.
                mAdapter1.addFootLayout(R.layout.item_perwp_foot);
                mAdapter1.setAlwaysShowFoot(false);
                mAdapter1.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter1);
                break;
            case 2:
                mAdapter2 = new EnpWpNotJoinAdapter(this);
                mAdapter2.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter2.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter2.setOnItemClickListener(this);
                // The callback only resets the icon when the adapter reports not all selected; the
                // checked icon is set in onClick instead.
                mAdapter2.setSelectAllListener(new EnpWpNotJoinAdapter.SelectAllListener() {
                    @Override
                    public void onSelectAllStatusListener(boolean isAll) {
                        if (!isAll){
                            ivSelectAll.setImageResource(R.mipmap.round);
                        }
                    }
                });
                mRecyclerView.setAdapter(mAdapter2);
                break;
            case 3:
                mAdapter3 = new EnpWpInvitedAdapter(this);
                mAdapter3.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter3.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter3.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter3);
                break;
            case 4:
                mAdapter4 = new EnpWpStaffAdapter(this);
                mAdapter4.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter4.setErrorLayout(R.layout.adapter_load_failed);
                // The staff footer is filled from the working count in onGetWorkingNumResult.
                mAdapter4.addFootLayout(R.layout.item_perwp_foot);
                mAdapter4.setAlwaysShowFoot(false);
                mAdapter4.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter4);
                break;
            default:
                break;
        }
    }


    /**
     * 加载Adapter的数据
     * Load Adapter data
     * @param loadDataType 加载数据类型：0.上拉加载；1.刷新
     *                     Load data type: 0 pull-up loading; 1 refresh
     */
    private void initData(int loadDataType) {
        // With no presenter nothing is requested.
        if (presenter != null){
            switch (kind){
                case 1:
                    // loadDataType travels to the callback so it knows whether to replace or
                    // append rows.
                    presenter.getPendingReviewList(HttpParamsUtils.genCommonListParams(loadDataType),loadDataType);
                    break;
                case 2:
                    presenter.getNotJoinedPersonalList(HttpParamsUtils.genCommonListParams(loadDataType),loadDataType);
                    break;
                case 3:
                    // The invited list uses its own parameter builder with an extra argument.
                    presenter.getInvitedPersonalList(HttpParamsUtils.genInvitedPersonalListParams(loadDataType, 4),loadDataType);
                    break;
                case 4:
                    presenter.getPersonalList(HttpParamsUtils.genCommonListParams(loadDataType),loadDataType);
                    // Every staff request, refresh or load more, also fetches the working count
                    // for the footer.
                    presenter.getWorkingNum(HttpParamsUtils.genBasicParams());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 根据当前类型，生成标题栏左侧标题
     * Generates the left side of the title bar based on the current type
     * @param type 当前类型
     * @return 标题栏左侧标题
     */
    private String genLeftTitle(int type){
        // Returns an empty string for any type outside 1 to 4.
        String title = "";
        switch (type){
            case 1:
                title = getString(R.string.str_wait_review_staff);
                break;
            case 2:
                title = getString(R.string.str_can_invite_staff);
                break;
            case 3:
                title = getString(R.string.str_had_invited_staff);
                break;
            case 4:
                title = getString(R.string.str_had_join_staff);
                break;
        }
        return title;
    }


    /**
     * 根据当前类型，生成foot内容
     * Generates foot content based on the current type
     * @param type 当前类型
     * @param num 数量
     * @return foot内容
     */
    private String genFootContent(int type,int num){
        // Only types 1 and 4 produce text; for type 1 with num 3 the result is "共3名待审核员工", any
        // other type gives an empty string.
        String footContent = "";
        switch (type){
            case 1:
                footContent = String.format("共%s名待审核员工",num);
                break;
            case 4:
                footContent = String.format("共%s名在职员工",num);
                break;
            default:
                break;
        }
        return footContent;
    }


    /**
     * 列表item点击
     * @param parent 被点击的view
     * @param position 位置
     */
    @Override
    public void onItemClick(@NonNull View parent, int position) {
        // Kind 1 reacts to footer buttons by view id, kind 2 opens a person page, and kinds 3 and
        // 4 do nothing on tap.
        switch (kind) {
            case 1:
                switch (parent.getId()) {
                    case R.id.tv_oneclick_pass:
                        if (presenter != null) {
                            // With select-all on, a null id list is sent with third argument 0;
                            // otherwise the selected user ids are sent with third argument 1. The
                            // second argument is 0 here for pass.
                            if (mAdapter1.getIsSelectAll()) {
                                presenter.review(HttpParamsUtils.genReviewParams(null, 0, 0));
                            } else {
                                List<ItemEnpWpPendingReview> infos = mAdapter1.getData();
                                List<Integer> ids = new ArrayList<>();
                                if (infos != null && infos.size() > 0) {
                                    for (int i = 0; i < infos.size(); i++) {
                                        if (infos.get(i).getIsSelected()) {
                                            ids.add(infos.get(i).getUserId());
                                        }
                                    }
                                    // No request when no row is selected; with rows A, B, C and
                                    // only B ticked, ids holds B's user id.
                                    if (ids.size() > 0) {
                                        presenter.review(HttpParamsUtils.genReviewParams(ids, 0, 1));
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.tv_oneclick_refuse:
                        if (presenter != null) {
                            if (mAdapter1.getIsSelectAll()) {
                                // Same as pass, but the second argument is 1 for refuse.
                                presenter.review(HttpParamsUtils.genReviewParams(null, 1, 0));
                            } else {
                                List<ItemEnpWpPendingReview> infos = mAdapter1.getData();
                                List<Integer> ids = new ArrayList<>();
                                if (infos != null && infos.size() > 0) {
                                    for (int i = 0; i < infos.size(); i++) {
                                        if (infos.get(i).getIsSelected()) {
                                            ids.add(infos.get(i).getUserId());
                                        }
                                    }
                                    if (ids.size() > 0) {
                                        presenter.review(HttpParamsUtils.genReviewParams(ids, 1, 1));
                                    }
                                }
                            }
                        }
                        break;
                }
                break;
            case 2:
                Bundle bundle = new Bundle();
                // The person page gets kind 0 plus the user id of the tapped row.
                bundle.putInt("kind",0);
                bundle.putInt("userId",mAdapter2.getData(position).getUserId());
                IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull View parent, int position) {
        switch (kind) {
        }
        // Long presses are never handled here and always return false.
        return false;
    }


    @Override
    public EnpWpInnerModel createModel() {
        // Supplies the model for the MVP base class.
        return new EnpWpInnerModelImpl();
    }

    @Override
    public EnpWpInnerView createView() {
        // The activity is its own view, so presenter results arrive in the on...Result methods
        // below.
        return this;
    }

    @Override
    public EnpWpInnerPresenter createPresenter() {
        return new EnpWpInnerPresenter();
    }


    @Override
    public void onGetPendingReviewListResult(boolean isSuc, String errMsg, List<ItemEnpWpPendingReview> infos, int loadDataType) {
        // 0 appends a loaded page, 1 replaces the list with the first page.
        switch (loadDataType){
            case 0:
                if (isSuc){
                    if (infos != null && infos.size() > 0){
                        mAdapter1.addData(infos);
                        smartRefreshLayout.finishLoadMore(true);
                    }else {
                        // An empty page after success puts the layout in its no-more-data state.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                // The footer count is re-requested after every pending-review load, successful or
                // not.
                presenter.getApplyNum(HttpParamsUtils.genBasicParams());
                break;
            case 1:
                // Dismissed only on refresh results, which covers the first load started from
                // onCreate.
                loadDialog.dismiss();
                if (isSuc){
                    if (infos != null && infos.size() > 0){
                        mAdapter1.setData(infos);
                        smartRefreshLayout.finishRefresh(true);
                    }else {
                        // An empty refresh resets the adapter data to null, the same as a failed
                        // one.
                        mAdapter1.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                }else {
                    mAdapter1.setData(null);
                    // Failure closes the refresh with the no-argument call, where kinds 2 and 3
                    // pass false.
                    smartRefreshLayout.finishRefresh();
                }
                presenter.getApplyNum(HttpParamsUtils.genBasicParams());
                break;
        }
    }

    @Override
    public void onReviewResult(boolean isSuc, String errMsg) {
        // On success the page leaves edit mode, restores the edit text and the count footer, then
        // refreshes so reviewed rows are reloaded; on failure only the server message is shown.
        if (isSuc){
            mAdapter1.setIsEditStatus(false);
            mToolbar.setTextSwitch(getString(R.string.str_edit));
            // Same footer position rule as the toolbar toggle, count minus one.
            int footPosition = mAdapter1.getItemCount() - 1;
            mAdapter1.removeFoot(footPosition);
            mAdapter1.addFootLayout(R.layout.item_perwp_foot);
            initData(1);
        }else {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onGetPersonalListResult(boolean isSuc, String errMsg, List<ItemEnpWpStaff> infos, int loadDataType) {
        switch (loadDataType) {
            case 0:
                if (isSuc) {
                    if (infos != null && infos.size() > 0) {
                        // When rows exist, the new page is added to the list getData returns and
                        // the adapter is told to redraw; with no rows, addData is used instead.
                        List<ItemEnpWpStaff> allInfos = mAdapter4.getData();
                        if (allInfos.size() > 0){
                            allInfos.addAll(infos);
                            mAdapter4.notifyDataSetChanged();
                        }else {
                            mAdapter4.addData(infos);
                        }
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                loadDialog.dismiss();
                if (isSuc){
                    if (infos != null && infos.size() > 0){
                        mAdapter4.setData(infos);
                        smartRefreshLayout.finishRefresh(true);
                    }else {
                        // An empty refresh resets the staff list to null, as on failure.
                        mAdapter4.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                }else {
                    mAdapter4.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
        }
    }

    @Override
    public void onGetNotJoinedPersonalListResult(boolean isSuc, String errMsg, List<ItemEnpWpNotJoinInfo> infos, int loadDataType) {
        switch (loadDataType) {
            case 0:
                if (isSuc) {
                    if (infos != null && infos.size() > 0) {
                        // Same append rule as the staff list, applied to the invitable list.
                        List<ItemEnpWpNotJoinInfo> allInfos = mAdapter2.getData();
                        if (allInfos.size() > 0){
                            allInfos.addAll(infos);
                            mAdapter2.notifyDataSetChanged();
                        }else {
                            mAdapter2.addData(infos);
                        }
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                loadDialog.dismiss();
                if (isSuc){
                    // Unlike kinds 1 and 4, the refresh hands infos to the adapter as received,
                    // whether null, empty or full.
                    mAdapter2.setData(infos);
                    smartRefreshLayout.finishRefresh(true);
                }else {
                    mAdapter2.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    @Override
    public void onInvitePersonalResult(boolean isSuc, String errMsg) {
        if (isSuc){
            // After inviting everyone the list is cleared locally with no new request, and the
            // select-all flag and icon are reset.
            if (mAdapter2.getIsSelectAll()){
                mAdapter2.setData(null);
                mAdapter2.setIsSelectAll(false);
                ivSelectAll.setImageResource(R.mipmap.round);
            }else {
                // After a partial invite the first page is requested again.
                initData(1);
            }
        }else {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onGetInvitedPersonalListResult(boolean isSuc, String errMsg, List<ItemEnpWpInvitedInfo> infos, int loadDataType) {
        switch (loadDataType) {
            case 0:
                if (isSuc) {
                    if (infos != null && infos.size() > 0) {
                        List<ItemEnpWpInvitedInfo> allInfos = mAdapter3.getData();
                        // Same append rule as the other lists, for the invited list.
                        if (allInfos.size() > 0){
                            allInfos.addAll(infos);
                            mAdapter3.notifyDataSetChanged();
                        }else {
                            mAdapter3.addData(infos);
                        }
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                loadDialog.dismiss();
                if (isSuc){
                    // Like kind 2, the refresh passes infos as received.
                    mAdapter3.setData(infos);
                    smartRefreshLayout.finishRefresh(true);
                }else {
                    mAdapter3.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    @Override
    public void onGetCommentListResult(boolean isSuc, String errMsg, List<ItemStaffCommentInfo> infos, int loadDataType) {
    }

    @Override
    public void onRemoveCommentResult(boolean isSuc, String errMsg) {
    }

    @Override
    public void onGetApplyNumResult(boolean isSuc, String errMsg,ItemWpEnterMainInfo itemWpEnterMainInfo) {
        if (isSuc){
            // The footer count is the number of rows loaded so far, not a field of the result;
            // after two pages of 10 rows it reads 20 pending reviews.
            mAdapter1.setFootContent(genFootContent(kind,mAdapter1.getData().size()));
        }
    }

    @Override
    public void onGetWorkingNumResult(boolean isSuc, String errMsg, ItemWpEnterMainInfo itemWpEnterMainInfo) {
        if (isSuc){
            // Here the count comes from the result's work number, not from the loaded rows.
            mAdapter4.setFootContent(genFootContent(kind,itemWpEnterMainInfo.getWorknum()));
        }
    }

    @Override
    public void loadDataFailed(String errMsg) {
    }

    @Override
    public void loadMoreDataFailed(String errMsg) {
    }




    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull to refresh reloads the first page for the current kind.
        initData(1);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Load more asks for the next page for the current kind.
        initData(0);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rel_select_all:
                // Toggles the adapter's select-all flag and keeps the bottom icon in step with it.
                if (mAdapter2.getIsSelectAll()){
                    mAdapter2.setIsSelectAll(false);
                    ivSelectAll.setImageResource(R.mipmap.round);
                }else {
                    mAdapter2.setIsSelectAll(true);
                    ivSelectAll.setImageResource(R.mipmap.round_check);
                }
                break;
            case R.id.tv_invite_select:
                if (presenter != null){
                    // Select-all sends a null id list with 0; otherwise the selected user ids go
                    // with 1.
                    if (mAdapter2.getIsSelectAll()){
                        presenter.invitePersonal(HttpParamsUtils.genInvitePersonalParams(null,0));
                    }else {
                        List<ItemEnpWpNotJoinInfo> infos = mAdapter2.getData();
                        List<Integer> ids = new ArrayList<>();
                        if (infos != null && infos.size() > 0){
                            for (int i = 0; i < infos.size(); i++) {
                                if (infos.get(i).getIsSelected()){
                                    ids.add(infos.get(i).getUserId());
                                }
                            }
                        }
                        // The invite is sent even when no row is selected, with an empty id list.
                        presenter.invitePersonal(HttpParamsUtils.genInvitePersonalParams(ids,1));
                    }
                }
                break;
            default:
                break;
        }
    }
}
