/*
 * Shows one category of notifications, picked by the "notificationCategory" extra, in a
 * pull-to-refresh list, and opens a matching detail screen when a row is tapped. The activity is
 * also the MVP view: refresh and loadMore ask the presenter for a page, and getNotitemData
 * receives it, sets the toolbar title and fills whichever of the four adapters suits the category.
 * A long press enters delete mode, shown by the relDelete bar. The delete button removes the
 * flagged rows locally, then sends one or two removal requests. All four adapters get the same
 * mDeleteList of selection flags, which getNotitemData rebuilds or extends on each page.
 */
package com.mivebex.openhr.home.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.adapter.TCPAttentionAdapter;
import com.mivebex.openhr.home.message.adapter.TCPCommentAdapter;
import com.mivebex.openhr.home.message.adapter.TCPInterviewAdapter;
import com.mivebex.openhr.home.message.adapter.TCPPendingAdapter;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpInnerActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpInnerActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpNewActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessDetailActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperDetailActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;
import com.mivebex.openhr.mvp.item.ItemUnNotList;
import com.mivebex.openhr.mvp.model.MsgNotModel;
import com.mivebex.openhr.mvp.model.MsgNotModelImpl;
import com.mivebex.openhr.mvp.presenter.MsgNotPresenter;
import com.mivebex.openhr.mvp.view.MsgNotView;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnItemLongClickListener;

/**
 * Implements both the refresh and load-more listeners of SmartRefreshLayout and the row click and
 * long-click listeners of the adapter library. The same activity instance is registered with the
 * refresh layout and with all four adapters.
 */
public class TCPInterviewActivity extends BaseAcitivty<MsgNotModel, MsgNotView, MsgNotPresenter>
        implements OnRefreshListener, OnLoadMoreListener,
        OnItemLongClickListener, View.OnClickListener, OnItemClickListener, MsgNotView {

    CustomToolBar mToolBar;                             //顶部栏
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Adapter for interview requests, category 1; the click and delete handlers below also check
     * it first when they look for the adapter that holds rows.
     */
    private TCPInterviewAdapter mAdapter;
    List<ItemNotDetailsInfo> unNotLists;
    /**
     * Selection flags for delete mode, one Boolean per received row, all starting false. The same
     * list instance goes to all four adapter constructors, and getNotitemData clears or extends it
     * as pages arrive.
     */
    private List<Boolean> mDeleteList;
    private TCPCommentAdapter commentAdapter;     //评论适配器
    private TCPAttentionAdapter attentionAdapter;
    private TCPPendingAdapter pendingAdapter;

    /**
     * Category from the starting Intent; the code's own comments give 0 system, 1 interview
     * request, 2 comment, 3 new follow, 4 new visitor, 5 registered contact friend, 6 pending
     * request. It decides the adapter, the toolbar title, the request parameters and where a tap
     * leads.
     */
    int notificationCategory;
    /**
     * Loading overlay shown in initView; only a first-page response (flag 1) dismisses it, whether
     * or not the request succeeded.
     */
    private LoadView loadDialog;
    /**
     * Bottom bar holding the delete button; its visibility is the delete-mode switch that the back
     * button and onItemClick read.
     */
    private RelativeLayout  relDelete;
    /**
     * Prompt for a personal user who is not yet verified, built on first need in onItemClick and
     * reused on later taps.
     */
    private CommonDialog commonDialog;  //未认证提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar starts with an empty title; getNotitemData sets the real one once the first
        // response arrives. initView has to run before initRecy, because initRecy attaches
        // adapters to the RecyclerView that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notify_interview);
        initToolBar("");
        initView();
        initRecy();
    }

    /**
     * Called again on every response from getNotitemData, so each call sets the title and
     * registers a fresh back-arrow listener.
     */
    private void initToolBar(String title) {
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the delete bar showing, the back arrow only leaves delete mode on all four
                // adapters and the screen stays open. The selection flags are not reset here.
                if (relDelete.getVisibility() == View.VISIBLE) {
                    relDelete.setVisibility(View.GONE);
                    mAdapter.setDelectMode(false);
                    commentAdapter.setDelectMode(false);
                    attentionAdapter.setDelectMode(false);
                    pendingAdapter.setDelectMode(false);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Looks up the views, wires the delete button and both refresh gestures to this activity, and
     * shows the loading overlay until the first page comes back.
     */
    private void initView() {
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        relDelete = (RelativeLayout) findViewById(R.id.rel_delete);
        Button btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        loadDialog = findViewById(R.id.loadview);
        loadDialog.show();
    }

    /**
     * Builds all four adapters whatever the category, because the delete, click and long-click
     * handlers query every one of them. Only the adapter for the current category is attached to
     * the RecyclerView.
     */
    private void initRecy() {
        mDeleteList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The starting Intent must carry extras. A missing key reads as 0 through Bundle.getInt,
        // which is the system category.
        notificationCategory = getIntent().getExtras().getInt("notificationCategory");
        //面试邀请
        mAdapter = new TCPInterviewAdapter(this, mDeleteList);
        mAdapter.setOnItemClickListener(this);  //正常状态
        mAdapter.setOnItemLongClickListener(this); //长按状态
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setBtnRefreshListener(new View.OnClickListener() {  // 无数据刷新按钮
            @Override
            public void onClick(View v) {
                refresh();
            }
        }, new View.OnClickListener() {  //加载失败刷新按钮
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        //评论
        commentAdapter = new TCPCommentAdapter(this, mDeleteList);
        commentAdapter.setEmptyLayout(R.layout.adapter_null_data);
        commentAdapter.setErrorLayout(R.layout.adapter_load_failed);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.setBtnRefreshListener(new View.OnClickListener() {  // 无数据刷新按钮
            @Override
            public void onClick(View v) {
                refresh();
            }
        }, new View.OnClickListener() {  //加载失败刷新按钮
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        //关注,访客,朋友
        attentionAdapter = new TCPAttentionAdapter(this, mDeleteList);
        attentionAdapter.setEmptyLayout(R.layout.adapter_null_data);
        attentionAdapter.setErrorLayout(R.layout.adapter_load_failed);
        attentionAdapter.setOnItemClickListener(this);
        attentionAdapter.setOnItemLongClickListener(this);
        attentionAdapter.setBtnRefreshListener(new View.OnClickListener() {  // 无数据刷新按钮
            @Override
            public void onClick(View v) {
                refresh();
            }
        }, new View.OnClickListener() {  //加载失败刷新按钮
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        //待处理
        pendingAdapter = new TCPPendingAdapter(this, mDeleteList);
        pendingAdapter.setEmptyLayout(R.layout.adapter_null_data);
        pendingAdapter.setErrorLayout(R.layout.adapter_load_failed);
        pendingAdapter.setOnItemClickListener(this);
        pendingAdapter.setOnItemLongClickListener(this);
        pendingAdapter.setBtnRefreshListener(new View.OnClickListener() {  // 无数据刷新按钮
            @Override
            public void onClick(View v) {
                refresh();
            }
        }, new View.OnClickListener() {  //加载失败刷新按钮
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Categories 3, 4 and 5 share the attention adapter. Category 0, or any value above 6,
        // leaves the list with no adapter at this point, and getNotitemData attaches none for it
        // either.
        if (notificationCategory == 1) {
            mRecyclerView.setAdapter(mAdapter);
        } else if (notificationCategory == 2) {
            mRecyclerView.setAdapter(commentAdapter);
        } else if (notificationCategory == 6) {
            mRecyclerView.setAdapter(pendingAdapter);
        } else {  //关注,访客,朋友
            if (notificationCategory == 3 || notificationCategory == 4 || notificationCategory == 5) {
                mRecyclerView.setAdapter(attentionAdapter);
            }
        }
    }

    /**
     * Requests the first page. The second argument is 1 both in the parameters and as the flag, so
     * the response takes the flag 1 branch of getNotitemData. With no presenter the call is
     * skipped.
     */
    private void initData() {
        if (presenter != null) {
            presenter.getNotItemData(
                    HttpParamsUtils.genUnNotItemList(notificationCategory, 1), 1);
        }
    }

    /**
     * Same request as initData; used by the pull-down gesture and by the retry buttons of the
     * empty and failed layouts.
     */
    private void refresh() {
        if (presenter != null) {
            presenter.getNotItemData(
                    HttpParamsUtils.genUnNotItemList(notificationCategory, 1), 1);
        }
    }

    /**
     * Asks for the next page with 0 in the parameters and as the flag, so the result is added to
     * the rows already shown instead of replacing them.
     */
    private void loadMore() {
        if (presenter != null) {
            presenter.getNotItemData(
                    HttpParamsUtils.genUnNotItemList(notificationCategory, 0), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume, including the first one after onCreate and each
        // return from a detail screen, so the list reflects what changed meanwhile.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Interview and visitor rows are removed by origin id through one request, and all
                // other rows by notice id through another, so the ids are gathered into two lists.
                List<Integer> noticeIdList = new ArrayList<>();
                List<Integer> firendList = new ArrayList<>();
                // Holds the category of the last interview or visitor row picked; the origin-id
                // request sends this single value for the whole list.
                int category = 0;
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    List<ItemNotDetailsInfo> deleteUnNotLists = mAdapter.getData();
                    for (int i = 0; i < deleteUnNotLists.size(); i++) {
                        // When a row is removed, its flag is removed at the same index and i steps
                        // back, so the row that slides into slot i is checked next. Example: flags
                        // [true, true, false] remove rows 0 and 1 and keep the third, which ends
                        // at index 0.
                        if (mAdapter.getDelete().get(i) == true) {
                            //面试邀请
                            category = deleteUnNotLists.get(i).getNotificationCategory();
                            // Interview rows are identified by origin id, not notice id.
                            firendList.add(deleteUnNotLists.get(i).getOriginId());
                            deleteUnNotLists.remove(i);
                            mAdapter.getDelete().remove(i);
                            i--;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
                    List<ItemNotDetailsInfo> deleteUnNotLists = commentAdapter.getData();
                    for (int i = 0; i < deleteUnNotLists.size(); i++) {
                        if (commentAdapter.getDelete().get(i) == true) {
                            noticeIdList.add(deleteUnNotLists.get(i).getNoticeId());
                            deleteUnNotLists.remove(i);
                            commentAdapter.getDelete().remove(i);
                            i--;
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                }
                if (attentionAdapter.getData() != null && attentionAdapter.getData().size() > 0) {
                    List<ItemNotDetailsInfo> deleteUnNotLists = attentionAdapter.getData();
                    for (int i = 0; i < deleteUnNotLists.size(); i++) {
                        if (attentionAdapter.getDelete().get(i) == true) {
                            // Among follow, visitor and friend rows only visitors (category 4) use
                            // the origin-id request; follows and friends go into the notice-id
                            // list.
                            if (deleteUnNotLists.get(i).getNotificationCategory() == 4) {
                                //访客
                                category = deleteUnNotLists.get(i).getNotificationCategory();
                                firendList.add(deleteUnNotLists.get(i).getOriginId());
                            } else {
                                noticeIdList.add(deleteUnNotLists.get(i).getNoticeId());
                            }

                            deleteUnNotLists.remove(i);
                            attentionAdapter.getDelete().remove(i);
                            i--;
                        }
                    }
                    attentionAdapter.notifyDataSetChanged();
                }
                if (pendingAdapter.getData() != null && pendingAdapter.getData().size() > 0) {
                    List<ItemNotDetailsInfo> deleteUnNotLists = pendingAdapter.getData();
                    for (int i = 0; i < deleteUnNotLists.size(); i++) {
                        if (pendingAdapter.getDelete().get(i) == true) {
                            noticeIdList.add(deleteUnNotLists.get(i).getNoticeId());
                            deleteUnNotLists.remove(i);
                            pendingAdapter.getDelete().remove(i);
                            i--;
                        }
                    }
                    pendingAdapter.notifyDataSetChanged();
                }

                // Rows were already taken out of the adapters above, so the list updates at once.
                // The server reply is only shown as a toast in getRemoveNotice and
                // getremoveInterviewNotice.
                if (noticeIdList.size() > 0 && presenter != null) {
                    presenter.removeNotice(HttpParamsUtils.geRemoveNotice(noticeIdList));
                }
                // Sends the origin ids together with one category value, taken from the last
                // interview or visitor row met in the loops above.
                if (firendList.size() > 0 && presenter != null) {
                    presenter.removeInterviewNotice(HttpParamsUtils.geRemoveNoticeList(category, firendList));
                }
                // Leaves delete mode on every adapter once the requests are sent, even if nothing
                // was selected.
                relDelete.setVisibility(View.GONE);
                mAdapter.setDelectMode(false);
                commentAdapter.setDelectMode(false);
                attentionAdapter.setDelectMode(false);
                pendingAdapter.setDelectMode(false);
                break;
        }

    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // A tap opens a detail screen only when delete mode is off. The checkbox handling at the
        // end of the method runs in both modes.
        if (relDelete.getVisibility() == View.GONE) {
            ItemNotDetailsInfo itemNotDetailsInfo = null;
            // Takes the row from the first adapter, in the order interview, comment, attention,
            // pending, whose getData(position) returns non-null.
            if (mAdapter.getData(position) != null) {
                itemNotDetailsInfo = mAdapter.getData(position);
            } else if (commentAdapter.getData(position) != null) {
                itemNotDetailsInfo = commentAdapter.getData(position);
            } else if (attentionAdapter.getData(position) != null) {
                itemNotDetailsInfo = attentionAdapter.getData(position);
            } else if (pendingAdapter.getData(position) != null) {
                itemNotDetailsInfo = pendingAdapter.getData(position);
            }
            if (itemNotDetailsInfo != null) {
                // The origin id is written under three keys, originId, userId and companyId, and
                // the resource id under "useId". kind starts at 0 and is replaced by 3 or 1 in the
                // pending case.
                Bundle bundle = new Bundle();
                bundle.putInt("notificationCategory", notificationCategory);
                bundle.putInt("originId", itemNotDetailsInfo.getOriginId());
                bundle.putInt("userId", itemNotDetailsInfo.getOriginId());
                bundle.putInt("companyId", itemNotDetailsInfo.getOriginId());
                bundle.putInt("useId", itemNotDetailsInfo.getResourceId());
                bundle.putInt("kind", 0);
                bundle.putString("nickname", itemNotDetailsInfo.getNickname());

                // Categories 0 and 1 open the same details screen. Comment rows route by resource
                // type. Follow, visitor and friend rows open a personal or company home page by
                // the row's user type. Pending rows depend on the current user's type and status.
                switch (notificationCategory) {
                    case 0: {  //系统
                        IntentUtil.getInstance().intentAction(this, TCPIntDetailsActivity.class, bundle);
                        break;
                    }
                    case 1: { //面试请求
                        IntentUtil.getInstance().intentAction(this, TCPIntDetailsActivity.class, bundle);
                        break;
                    }
                    case 2: {     //评论
                        // For a work-experience comment the signed-in user's type chooses the
                        // screen: 1 opens the personal experience detail, and any other type opens
                        // the business detail.
                        if (itemNotDetailsInfo.getResourceType() == 6) {//工作经验
                            if (ConstantData.getUserInfo().getUserType() == 1) {
                                IntentUtil.getInstance().intentAction(this, PerExperDetailActivity.class, bundle);
                            } else {
                                IntentUtil.getInstance().intentAction(this, EnpBusinessDetailActivity.class, bundle);
                            }

                        } else if (itemNotDetailsInfo.getResourceType() == 4) {//个人主页
                            IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class, bundle);
                        } else if (itemNotDetailsInfo.getResourceType() == 5) {//企业主页
                            IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, bundle);
                        } else if (itemNotDetailsInfo.getResourceType() == 7) {//个人的简历详情
                            IntentUtil.getInstance().intentAction(this, PerWpNewActivity.class, bundle);
                        } else {
                            // Resource types 9 and 15 open the article web page, and 8 and 14 the
                            // post web page. Any other resource type not handled above does
                            // nothing on tap.
                            if (itemNotDetailsInfo.getResourceType() == 9 || itemNotDetailsInfo.getResourceType() == 15) {    //发布的简历(个人版)
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("type", 1);
                                if (ConstantData.getIsLogin()) {
                                    // The logged-in URL carries the session token, resource id,
                                    // user id, user status, the city id stored in the file under
                                    // "csbm", and the saved longitude and latitude, in the order
                                    // the format string expects.
                                    String cityId = FileUtils.getString4file(this, "csbm");
                                    //保存的经纬度
                                    ShrLocationDao locationDao = new ShrLocationDao(this);
                                    ShrLocationId shrLocationId = locationDao.queryForCertainId();
                                    // Without a saved location record, latitude and longitude go
                                    // into the URL as 0.
                                    double Lat = 0;
                                    double Lng = 0;
                                    if (shrLocationId != null) {
                                        Lat = shrLocationId.getLat();
                                        Lng = shrLocationId.getLng();
                                    }
                                    bundle1.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ
                                            , ConstantData.getToken(), itemNotDetailsInfo.getResourceId() + "", ConstantData.getUserInfo().getUserId(),
                                            ConstantData.getUserInfo().getUserStatus(), cityId, Lng, Lat));
                                } else {
                                    // Logged-out users get a URL formatted with only the resource
                                    // id.
                                    bundle1.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT,
                                            itemNotDetailsInfo.getResourceId() + ""));
                                }
                                Intent intent = new Intent(this, WebViewActivity.class);
                                intent.putExtras(bundle1);
                                startActivity(intent);
                            } else if (itemNotDetailsInfo.getResourceType() == 8 || itemNotDetailsInfo.getResourceType() == 14) {
                                //发布的动态（个人）
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("type", 1);
                                if (ConstantData.getIsLogin()) {
                                    String cityId = FileUtils.getString4file(this, "csbm");
                                    //保存的经纬度
                                    ShrLocationDao locationDao = new ShrLocationDao(this);
                                    ShrLocationId shrLocationId = locationDao.queryForCertainId();
                                    double Lat = 0;
                                    double Lng = 0;
                                    if (shrLocationId != null) {
                                        Lat = shrLocationId.getLat();
                                        Lng = shrLocationId.getLng();
                                    }
                                    bundle1.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ
                                            , ConstantData.getToken(), itemNotDetailsInfo.getResourceId() + "", ConstantData.getUserInfo().getUserId(),
                                            ConstantData.getUserInfo().getUserStatus(), cityId, Lng, Lat));
                                } else {
                                    bundle1.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT,
                                            itemNotDetailsInfo.getResourceId() + ""));
                                }
                                Intent intent = new Intent(this, WebViewActivity.class);
                                intent.putExtras(bundle1);
                                startActivity(intent);
                            }
                        }
                        break;
                    }
                    case 3: {  //新的关注

                        // A user type other than 1 or 2 opens nothing.
                        if (itemNotDetailsInfo.getUserType() == 1) {
                            IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class, bundle);
                        } else {
                            if (itemNotDetailsInfo.getUserType() == 2) {
                                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, bundle);
                            }
                        }
                        break;
                    }
                    case 4: {  //新的访客
                        if (itemNotDetailsInfo.getUserType() == 1) {
                            IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class, bundle);
                        } else {
                            if (itemNotDetailsInfo.getUserType() == 2) {
                                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, bundle);
                            }
                        }
                        break;
                    }
                    case 5: {  //注册通讯录朋友
                        if (itemNotDetailsInfo.getUserType() == 1) {
                            IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class, bundle);
                        } else {
                            if (itemNotDetailsInfo.getUserType() == 2) {
                                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, bundle);
                            }
                        }
                        break;
                    }
                    case 6: {   //待处理(个人)
                        // A personal user opens the inner page with kind 3 only when user status
                        // is 2 (the code's own comment marks this as verified). Any other status
                        // shows the verification prompt.
                        if (ConstantData.getUserInfo().getUserType() == 1) {
                            if (ConstantData.getUserInfo().getUserStatus() == 2) {
                                //已认证
                                bundle.putInt("kind", 3);
                                IntentUtil.getInstance().intentAction(this, PerWpInnerActivity.class, bundle);
                            } else {
                                // The dialog and its listener are built once and reused on later
                                // taps. Its positive button opens the real-name verification
                                // screen.
                                if (commonDialog == null) {
                                    commonDialog = new CommonDialog(this);
                                    commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
                                    commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
                                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            commonDialog.dismiss();
                                            IntentUtil.getInstance().intentAction(TCPInterviewActivity.this, PerCertRealNameNewActivity.class, null);
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            commonDialog.dismiss();
                                        }
                                    });
                                }
                                commonDialog.show();
                                // Returns early so the checkbox handling below is skipped while
                                // the prompt is shown.
                                return;
                            }
                        } else {//(企业)
                            // Company users (type 2) open the company inner page with kind 1;
                            // other user types do nothing.
                            if (ConstantData.getUserInfo().getUserType() == 2) {
                                bundle.putInt("kind", 1);
                                IntentUtil.getInstance().intentAction(this, EnpWpInnerActivity.class, bundle);
                            }
                        }
                        break;
                    }
                }
            }
        }
        // A tap on a row's delete checkbox writes the selection flag at this position for the
        // first adapter, in the order interview, comment, attention, pending, that holds any rows.
        if (view.getId() == R.id.cb_delete) {
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                mAdapter.getDelete().set(position, !mAdapter.getDelete().get(position));
            } else if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
                commentAdapter.getDelete().set(position, !mAdapter.getDelete().get(position));
            } else if (attentionAdapter.getData() != null && attentionAdapter.getData().size() > 0) {
                attentionAdapter.getDelete().set(position, !mAdapter.getDelete().get(position));
            } else if (pendingAdapter.getData() != null && pendingAdapter.getData().size() > 0) {
                pendingAdapter.getDelete().set(position, !pendingAdapter.getDelete().get(position));
            }
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull View view, int position) {
        // Delete mode is enabled on the first adapter that holds rows, and the delete bar is
        // shown. The pressed position does not preselect a row.
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            mAdapter.setDelectMode(true);
            relDelete.setVisibility(View.VISIBLE);
        } else if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
            commentAdapter.setDelectMode(true);
            relDelete.setVisibility(View.VISIBLE);
        } else if (attentionAdapter.getData() != null && attentionAdapter.getData().size() > 0) {
            attentionAdapter.setDelectMode(true);
            relDelete.setVisibility(View.VISIBLE);
        } else if (pendingAdapter.getData() != null && pendingAdapter.getData().size() > 0) {
            pendingAdapter.setDelectMode(true);
            relDelete.setVisibility(View.VISIBLE);
        }

        return false;
    }


    @Override
    public MsgNotModel createModel() {
        return new MsgNotModelImpl();
    }

    @Override
    public MsgNotPresenter createPresenter() {
        return new MsgNotPresenter();
    }

    @Override
    public void getNotData(boolean isSucess, String msg, List<ItemUnNotList> unNotLists) {

    }

    @Override
    public void getNotitemData(boolean isSucess, String msg, List<ItemNotDetailsInfo> unNotInfoList, int flag) {
        // The title is set on every response, success or failure. Category 1 reads 面试邀请 for
        // personal users (type 1) and 求职申请 otherwise.
        switch (notificationCategory) {
            case 0: {  //系统
                initToolBar("系统消息");
                break;
            }
            case 1: { //面试请求
                if (ConstantData.getUserInfo().getUserType() == 1) {
                    initToolBar("面试邀请");
                } else {
                    initToolBar("求职申请");
                }
                break;
            }
            case 2: {     //评论
                initToolBar("赞和评论");
                break;
            }
            case 3: {  //新的关注
                initToolBar("新的关注");
                break;
            }
            case 4: {  //新的访客
                initToolBar("新的访客");
                break;
            }
            case 5: {  //注册通讯录朋友
                initToolBar("新的朋友");
                break;
            }
            case 6: {   //待处理(个人)
                initToolBar("待处理请求");
                break;
            }
        }
        // flag 1 replaces the list with a first page, flag 2 inserts rows at the front, and flag 0
        // appends a further page.
        switch (flag) {
            case 1: {
                loadDialog.dismiss();
                // Only the first-page branch dismisses the loading overlay. Success with rows
                // fills and reattaches the category's adapter and rebuilds the selection flags.
                if (isSucess) {
                    if (unNotInfoList != null && unNotInfoList.size() > 0) {
                        if (notificationCategory == 1) {
                            mAdapter.setData(unNotInfoList);
                            mRecyclerView.setAdapter(mAdapter);
                        } else if (notificationCategory == 6) {
                            pendingAdapter.setData(unNotInfoList);
                            mRecyclerView.setAdapter(pendingAdapter);
                        } else if (notificationCategory == 2) {
                            commentAdapter.setData(unNotInfoList);
                            mRecyclerView.setAdapter(commentAdapter);
                        } else {
                            if (notificationCategory == 3 || notificationCategory == 4 || notificationCategory == 5) {
                                List<ItemNotDetailsInfo> friendList = new ArrayList<>();

                                // Keeps one row per origin id, then orders rows newest first.
                                // Reversing before the map puts means the row that came first in
                                // the server list is written last for each id and survives.
                                // Example: [A(id 7, 10:00), B(id 3, 09:00), C(id 7, 08:00)]
                                // reverses to [C, B, A], the map keeps A and B, the sort gives [B,
                                // A] and the final reverse shows [A, B].
                                Collections.reverse(unNotInfoList);
                                // HashMap iteration order is unspecified, so the rows collected
                                // from keySet have no useful order until the sort below.
                                Map<Integer, ItemNotDetailsInfo> map = new HashMap<Integer, ItemNotDetailsInfo>();
                                for (int i = 0; i < unNotInfoList.size(); i++) {
                                    map.put(unNotInfoList.get(i).getOriginId(), unNotInfoList.get(i));
                                }
                                for (Integer s : map.keySet()) {
                                    friendList.add(map.get(s));
                                }

                                Collections.sort(friendList, new Comparator<ItemNotDetailsInfo>() {    //降序
                                    SimpleDateFormat sdf = new SimpleDateFormat((getString(R.string.jmui_time_format_accuracy)));
                                    // Parses createTime with the pattern held in a string
                                    // resource. A missing createTime, or one that fails to parse,
                                    // gives null, so such rows sort as if they had no time.
                                    private Date getBirthday(ItemNotDetailsInfo core) {
                                        if (null == core || core.getCreateTime() == null) {
                                            return null;
                                        }
                                        Date date = null;
                                        try {
                                            date = sdf.parse(core.getCreateTime());
                                        } catch (ParseException e) {

                                        }
                                        return date;
                                    }
                                    @Override
                                    public int compare(ItemNotDetailsInfo lhs,
                                                       ItemNotDetailsInfo rhs) {
                                        Date lhsBirthday = getBirthday(lhs);
                                        Date rhsBirthday = getBirthday(rhs);
                                        // Sorts ascending with null dates first; the reverse after
                                        // the sort turns this into newest first with undated rows
                                        // at the end.
                                        if (lhsBirthday == null && rhsBirthday == null) {
                                            return 0;
                                        }
                                        if (lhsBirthday == null) {
                                            return -1;
                                        }
                                        if (rhsBirthday == null) {
                                            return 1;
                                        }
                                        return lhsBirthday.compareTo(rhsBirthday);
                                    }
                                });
                                // Makes the order descending, so the newest row comes first.
                                Collections.reverse(friendList);
                                attentionAdapter.setData(friendList);
                                mRecyclerView.setAdapter(attentionAdapter);
                            }
                        }

                        // One false flag per row the server returned. For the attention categories
                        // this count is taken before duplicates are dropped.
                        mDeleteList.clear();
                        for (int i = 0; i < unNotInfoList.size(); i++) {
                            mDeleteList.add(false);
                        }

                        mSmartRefreshLayout.finishRefresh(true);
                    } else {
                        // An empty successful first page clears the interview, comment,
                        // attention and pending adapters.
                        mAdapter.setData(null);
                        commentAdapter.setData(null);
                        attentionAdapter.setData(null);
                        pendingAdapter.setData(null);
                        mSmartRefreshLayout.finishRefresh();
                    }
                } else {
                    // On a failed first page the interview adapter's data is set to null and the
                    // refresh indicator stops.
                    mAdapter.setData(null);
                    mSmartRefreshLayout.finishRefresh();
                }
                break;
            }
            case 2: {
                if (isSucess) {
                    if (unNotInfoList != null && unNotInfoList.size() > 0) {
                        // Inserts the new rows at the front of the interview adapter's data list,
                        // then notifies the adapter for the current category. New flags are added
                        // at the end of the selection list.
                        mAdapter.getData().addAll(0, unNotInfoList);
                        if (notificationCategory == 1) {
                            mAdapter.notifyDataSetChanged();
                        } else if (notificationCategory == 6) {
                            pendingAdapter.notifyDataSetChanged();
                        } else if (notificationCategory == 2) {
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            if (notificationCategory == 3 || notificationCategory == 4 || notificationCategory == 5) {
                                attentionAdapter.notifyDataSetChanged();
                            }
                        }
                        for (int i = 0; i < unNotInfoList.size(); i++) {
                            mDeleteList.add(false);
                        }
                        mSmartRefreshLayout.finishRefresh(true);
                    } else {
                        mSmartRefreshLayout.finishRefresh();
                    }
                } else {
                    mSmartRefreshLayout.finishRefresh();
                }
                break;
            }
            // Load more: categories 1, 6 and 2 append through addData, while follow, visitor and
            // friend rows are merged with the rows already shown and sorted again.
            case 0: {
                if (isSucess) {
                    if (unNotInfoList != null && unNotInfoList.size() > 0) {
                        if (notificationCategory == 1) {
                            mAdapter.addData(unNotInfoList);
                        } else if (notificationCategory == 6) {
                            pendingAdapter.addData(unNotInfoList);
                        } else if (notificationCategory == 2) {
                            commentAdapter.addData(unNotInfoList);
                        }else {
                            if (notificationCategory == 3 || notificationCategory == 4 || notificationCategory == 5) {
                                // The new page is appended to the attention adapter's current
                                // list, and the combined list is then cut down to one row per
                                // origin id, in the same way as on the first page.
                                List<ItemNotDetailsInfo> unNotLine = attentionAdapter.getData();
                                unNotLine.addAll(unNotInfoList);
                                List<ItemNotDetailsInfo> dataLine=new ArrayList<>();
                                //倒叙数据，让原始数据以创建时间的时间为升序，再去重保存最后一条数据
                                Collections.reverse(unNotLine);
                                // Later puts replace earlier ones, so after the reverse the row
                                // nearest the front of the combined list is the one kept for each
                                // origin id.
                                Map<Integer, ItemNotDetailsInfo> map = new HashMap<Integer, ItemNotDetailsInfo>();
                                for (int i = 0; i < unNotLine.size(); i++) {
                                    map.put(unNotLine.get(i).getOriginId(), unNotLine.get(i));
                                }
                                for (Integer s : map.keySet()) {
                                    dataLine.add(map.get(s));
                                }

                                Collections.sort(dataLine, new Comparator<ItemNotDetailsInfo>() {    //降序
                                    SimpleDateFormat sdf = new SimpleDateFormat((getString(R.string.jmui_time_format_accuracy)));
                                    private Date getBirthday(ItemNotDetailsInfo core) {
                                        if (null == core || core.getCreateTime() == null) {
                                            return null;
                                        }
                                        Date date = null;
                                        try {
                                            date = sdf.parse(core.getCreateTime());
                                        } catch (ParseException e) {

                                        }
                                        return date;
                                    }
                                    @Override
                                    public int compare(ItemNotDetailsInfo lhs,
                                                       ItemNotDetailsInfo rhs) {
                                        Date lhsBirthday = getBirthday(lhs);
                                        Date rhsBirthday = getBirthday(rhs);
                                        if (lhsBirthday == null && rhsBirthday == null) {
                                            return 0;
                                        }
                                        if (lhsBirthday == null) {
                                            return -1;
                                        }
                                        if (rhsBirthday == null) {
                                            return 1;
                                        }
                                        return lhsBirthday.compareTo(rhsBirthday);
                                    }
                                });
                                // Puts the combined rows newest first before they replace the
                                // adapter's data.
                                Collections.reverse(dataLine);

                                attentionAdapter.setData(dataLine);
                            }
                        }

                        // Adds one false flag per received row, so selection indices extend past
                        // the rows already on screen.
                        for (int i = 0; i < unNotInfoList.size(); i++) {
                            mDeleteList.add(false);
                        }
                        mSmartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty page or a failed request both mark the list as having no more
                        // data, which ends load-more for the refresh layout.
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            }
        }
    }

    @Override
    public void getNotitemByOriginData(boolean isSucess, final String msg, List<ItemNotDetailsInfo> unNotInfoList, int flag) {

    }

    @Override
    public void getRemoveNotice(boolean isSucess, String msg) {
        // Shows the server's message whether the removal succeeded or not; the rows were already
        // removed locally in onClick.
        ToastUtil.showToast(msg);
    }

    @Override
    public void getremoveInterviewNotice(boolean isSucess, final String msg) {
        // Reply to the origin-id removal sent for interview and visitor rows; the message is shown
        // whatever isSucess says.
        ToastUtil.showToast(msg);
    }

    @Override
    public void loadDataFailed(final String err) {

    }

    @Override
    public void loadMoreDataFailed(final String err) {

    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down runs the same first-page request as the retry buttons.
        refresh();
    }

    //上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pull-up asks for the next page, which getNotitemData handles in its flag 0 branch.
        loadMore();
    }

    @Override
    public MsgNotView createView() {
        // The activity itself is the MsgNotView, so the view callbacks above are its own methods.
        return this;
    }
}
