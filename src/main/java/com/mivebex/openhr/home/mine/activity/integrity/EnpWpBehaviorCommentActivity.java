/*
 * Shows a paged, pull-to-refresh list of workplace behavior comments and lets a long-press delete
 * one. The intent extra "kind" picks one of three list endpoints and their parameters. Every
 * response, whichever endpoint sent it, goes to getCommentDataResult, which either replaces the
 * adapter's data (refresh, 1) or appends to it (load more, 0). A refresh runs on create, on
 * pull-down and on every restart. Deletion goes through one reused popup that reads
 * longClickPosition when tapped, then a remove request whose success handler finds the row by
 * comment id before removing it.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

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
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.EnpWpStaffCommentAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemNewStaffCommentInfo;
import com.mivebex.openhr.home.mine.multitem.item.evaluate;
import com.mivebex.openhr.home.mine.popwindow.CommentDeletePopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemLongClickListener;

/**
 * Acts as its own refresh, load-more and long-click listener; all three are wired up in initView.
 */
public class EnpWpBehaviorCommentActivity extends BaseDefaultAcitivty implements OnRefreshListener, OnLoadMoreListener, OnItemLongClickListener {

    /**
     * Loading view shown from initView and hidden on each refresh result, whether it succeeded or
     * failed.
     */
    private LoadView loadDialog;
    private SmartRefreshLayout smartRefreshLayout;
    private EnpWpStaffCommentAdapter mAdapter;
    /**
     * Read once from the extras in initIntent; each stays 0 when the extras are missing or lack
     * the key. kind selects the endpoint in initData, and kind also decides which of personalId
     * and companyId are sent.
     */
    private int kind, personalId, companyId;
    /**
     * Created on the first long-press and reused for every later one.
     */
    private CommentDeletePopup commentDeletePopup;
    // 最近一次长按的条目位置，删除弹窗复用时以此为准
    private int longClickPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_enpwp_staff_comment_jilu);
        // initIntent must run before initData(1) so that kind and the ids are set. initView must
        // also come first, because the result handler uses mAdapter, smartRefreshLayout and
        // loadDialog.
        initIntent();
        initToolbar();
        initView();
        initData(1);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            personalId = bundle.getInt("personalId", 0);
            companyId = bundle.getInt("companyId", 0);
        }
    }

    private void initToolbar() {
        CustomToolBar mToolbar = findViewById(R.id.toolBar);
        mToolbar.setStatusBackLeftTitle("职场行为记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        loadDialog.show();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EnpWpStaffCommentAdapter(this);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setAlwaysShowHead(true);
        mAdapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }


    /**
     * The same int is both the page value handed to the parameter builders and the requestType
     * that getCommentDataResult switches on: 1 means refresh and replace, 0 means load more and
     * append. For example, a pull-up calls initData(0), and its result is appended whichever
     * endpoint kind picks.
     */
    private void initData(int page) {
        if (kind == 1) {//kind 传1 就查询企业查询个人的自己能看到的评价记录
            initData2(HttpParamsUtils.genCommentEnterSelfStaffParams(page, personalId), page);
        } else if (kind == 2) {//kind=2的时候，查询传进来的id是别人的企业查询个人接口
            initData3(HttpParamsUtils.genCommentViewerParams(page, personalId, companyId), page);
        } else {//kind=0的时候，查询自己的自己的企业查询个人接口
            initData1(HttpParamsUtils.genCommentPersonalParams(page, companyId), page);
        }
    }


    /**
     * Posts to the enterprise comment list. Status 0 in the body counts as success and passes the
     * result on. Any other status passes the server message with no data. A transport error passes
     * the generic request-error string. initData2 and initData3 follow the same pattern against
     * other URLs.
     */
    private void initData1(HttpParams httpParams, int requestType) {
        OkGo.<ItemCommon<ItemNewStaffCommentInfo>>post(Url.URL_ENTER_COMMENT_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemNewStaffCommentInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemNewStaffCommentInfo> items = response.body();
                        if (items.getStatus() == 0) {
                            getCommentDataResult(true, items.getMsg(), items.getResult(), requestType);
                        } else {
                            getCommentDataResult(false, items.getMsg(), null, requestType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onError(response);
                        getCommentDataResult(false, getString(R.string.str_req_error), null, requestType);
                    }
                });
    }


    /**
     * kind 传1 就查询企业查询个人的自己能看到的评价记录
     */
    private void initData2(HttpParams httpParams, int requestType) {
        OkGo.<ItemCommon<ItemNewStaffCommentInfo>>post(Url.URL_COMMENT_PERSONAL_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemNewStaffCommentInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemNewStaffCommentInfo> items = response.body();
                        if (items.getStatus() == 0) {
                            getCommentDataResult(true, items.getMsg(), items.getResult(), requestType);
                        } else {
                            getCommentDataResult(false, items.getMsg(), null, requestType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onError(response);
                        getCommentDataResult(false, getString(R.string.str_req_error), null, requestType);
                    }
                });
    }


    /**
     * 别人查看自己的评论记录
     */
    private void initData3(HttpParams httpParams, int requestType) {
        OkGo.<ItemCommon<ItemNewStaffCommentInfo>>post(Url.URL_COMMENT_MAIN_PERSONAL_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemNewStaffCommentInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemNewStaffCommentInfo> items = response.body();
                        if (items.getStatus() == 0) {
                            getCommentDataResult(true, items.getMsg(), items.getResult(), requestType);
                        } else {
                            getCommentDataResult(false, items.getMsg(), null, requestType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onError(response);
                        getCommentDataResult(false, getString(R.string.str_req_error), null, requestType);
                    }
                });
    }


    /**
     * Ends whichever SmartRefreshLayout gesture started the request; any type other than 0 or 1 is
     * ignored.
     */
    private void getCommentDataResult(boolean isSuccess, String msg, ItemNewStaffCommentInfo oneInfo, int type) {
        switch (type) {
            case 0://加载更多
                // Load more: a non-empty page is appended and the footer finishes normally. A null
                // result or an empty list marks the end of data, so no further load-more is
                // triggered. A failed request finishes the footer as failed and leaves the list
                // unchanged.
                if (isSuccess) {
                    if (oneInfo != null) {
                        List<evaluate> evaluate = oneInfo.getEvaluate();
                        if (evaluate != null && evaluate.size() > 0) {
                            mAdapter.addData(evaluate);
                            smartRefreshLayout.finishLoadMore(true);
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1://刷新
                // Refresh: on success the list is replaced by the new page, which is null when the
                // result itself is null. On failure the data is set to null, so rows from the
                // previous load are not kept.
                loadDialog.dismiss();
                if (isSuccess) {
                    List<evaluate> evaluate = oneInfo != null ? oneInfo.getEvaluate() : null;
                    mAdapter.setData(evaluate);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down always restarts at page 1 and replaces the list.
        initData(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pull-up passes 0, which getCommentDataResult treats as append.
        initData(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches from page 1 each time the activity returns from being stopped.
        initData(1);
    }

    @Override
    public boolean onItemLongClick(@NonNull View itemView, int adapterPosition) {
        // Kept in a field because the popup's click listener is created only once and must read
        // the position of the latest long-press, not the first.
        longClickPosition = adapterPosition;
        if (commentDeletePopup == null) {
            commentDeletePopup = new CommentDeletePopup(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row at the stored position when the button is tapped and deletes
                    // by that row's crediEvaluaId.
                    evaluate clickEnInfo = mAdapter.getData(longClickPosition);
                    int crediEvaluaId = clickEnInfo.getCrediEvaluaId();
                    removeComment(crediEvaluaId, longClickPosition);
                    commentDeletePopup.dismiss();
                }
            });
        }
        commentDeletePopup.showPopupWindow();
        // Returns false on every long-press, including after showing the popup.
        return false;
    }

    /**
     * Linear scan over the adapter's items for the comment with the given id. Returns the index of
     * the first match, or -1 when none matches, for example after a refresh that no longer
     * contains the comment. Null items are skipped.
     */
    private int findCommentPosition(int evaluaId) {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            evaluate item = mAdapter.getData(i);
            if (item != null && item.getCrediEvaluaId() == evaluaId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 删除评价
     */
    private void removeComment(int evaluaId, int adapterPosition) {
        // Sends the delete for one comment id. On status 0 the row is removed locally without
        // refetching the list; otherwise the server message is shown as a toast.
        OkGo.<ItemCommon>post(Url.URL_REMOVE_COMMENT)
                .params(HttpParamsUtils.genRemoveComment(evaluaId))
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon items = response.body();
                        if (items.getStatus() == 0) {
                            // The row is looked up by id when the response arrives, since the list
                            // may have changed since deletion was requested.
                            int position = findCommentPosition(evaluaId);
                            // -1 means the comment is no longer in the list, so nothing is
                            // removed.
                            if (position >= 0) {
                                mAdapter.removeData(position);
                            }
                        } else {
                            ToastUtil.showToast(items.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // The error string is read through the application context rather than the
                        // activity.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
