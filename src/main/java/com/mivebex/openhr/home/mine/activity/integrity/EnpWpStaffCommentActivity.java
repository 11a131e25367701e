/*
 * Shows the evaluations recorded about one person, identified by the personalId, name, avatar and
 * job extras the activity is started with. onCreate reads the extras, builds the toolbar, header
 * and five non-scrolling lists, then posts the comment-list request. The same request is sent
 * again on pull-to-refresh and each time the activity is restarted. Every response goes from
 * initData into setEva, which keeps the latest result in a field, shows the grade, splits the
 * entries by evaluateType among the adapters and sizes the section views. The comment button later
 * serializes that stored result as JSON and passes it to the post-comment screen.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.EvaluateAdapter;
import com.mivebex.openhr.home.mine.adapter.EvaluateStaffPostAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemNewStaffCommentInfo;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;
import com.mivebex.openhr.home.mine.popwindow.CommentDeletePopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemLongClickListener;

/**
 * Registers itself as the refresh listener; as item long-click listener it opens a delete popup
 * whose only button action dismisses it.
 */
public class EnpWpStaffCommentActivity extends BaseDefaultAcitivty implements OnRefreshListener, OnItemLongClickListener {

    private String userName;
    private String headPic;
    private String jobType;
    /**
     * Stays 0 when the activity has no extras; it is the key sent with every list request and
     * forwarded to both screens opened from here.
     */
    private int personalId;
    private CircleImageView civ_head_pic;

    private TextView tv_name, tv_job_title, tv_per_stital_num;
    private RecyclerView rv_hxw, rv_huaixw, rv_znl, rv_funengliang, mRecyclerView;
    private EvaluateAdapter evaluateAdapter;
    private EvaluateStaffPostAdapter GongZuoOkAdapter, GongNoOkAdapter, ZhengAdapter, FuAdapter;
    private RelativeLayout rel_negative_energy, rel_positive_energy, rl_gongzuoxingwei, rel_content;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the last non-null result from a successful request and is null until then; the comment
     * button serializes whatever it holds at tap time.
     */
    private ItemNewStaffCommentInfo itemNewStaffCommentInfo;

    /**
     * Created on the first long click and reused for every later one.
     */
    private CommentDeletePopup commentDeletePopup;
    private View view_zfnl, view_gzxw;
    private LoadView loadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_enpwp_staff_comment);
        // initIntent must run first because initToolbar and initView read the fields it fills, and
        // initView must finish before initData because setEva uses the views and adapters it
        // creates.
        initIntent();
        initToolbar();
        initView();
        // The result of this first load reaches setEva, which dismisses the loading view that
        // initView shows.
        initData(HttpParamsUtils.genCommenPersonalListParams(1, personalId), 1);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: personalId 0 and null strings.
        if (null != bundle) {
            personalId = bundle.getInt("personalId", 0);
            userName = bundle.getString("userName");
            headPic = bundle.getString("headPic");
            jobType = bundle.getString("jobType");
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        // The title is built from userName; the first listener closes this screen and the second
        // opens the behaviour record screen for the same person.
        toolBar.setStatusBackEndTitle(String.format("对%s的评价", userName),
                "职场行为记录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {//跳转职场行为记录界面

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("personalId", personalId);
                        // The record screen receives personalId, userName and a kind of 1.
                        bundle.putInt("kind", 1);
                        bundle.putString("userName", userName);
                        IntentUtil.getInstance().intentAction(EnpWpStaffCommentActivity.this
                                , EnpWpBehaviorCommentActivity.class, bundle);
                    }
                });

    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // The loading view is shown before the first request and is dismissed in setEva when any
        // result has been received.
        loadDialog.show();
        civ_head_pic = findViewById(R.id.civ_head_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_job_title = findViewById(R.id.tv_job_title);
        tv_per_stital_num = findViewById(R.id.tv_per_stital_num);
        // 设置页面数据
        tv_name.setText(userName);
        // The default avatar drawable is shown if the image load fails.
        Glide.with(this).load(headPic)
                .error(R.drawable.default_personal_icon)
                .into(civ_head_pic);
        tv_job_title.setText(jobType);
        rel_positive_energy = findViewById(R.id.rel_positive_energy);
        rel_negative_energy = findViewById(R.id.rel_negative_energy);
        rl_gongzuoxingwei = findViewById(R.id.rl_gongzuoxingwei);
        rel_content = findViewById(R.id.rel_content);
        view_gzxw = findViewById(R.id.view_gzxw);
        view_zfnl = findViewById(R.id.view_zfnl);
        // setRc assigns the five RecyclerView fields, so it has to run before the setAdapter calls
        // below or they would act on null fields.
        setRc();
        evaluateAdapter = new EvaluateAdapter(this, false);
        // The second constructor flag is true for the adapters that later receive types 4 and 1,
        // and false for those that receive types 5 and 2.
        GongZuoOkAdapter = new EvaluateStaffPostAdapter(this, true, false);
        GongNoOkAdapter = new EvaluateStaffPostAdapter(this, false, false);
        ZhengAdapter = new EvaluateStaffPostAdapter(this, true, false);
        FuAdapter = new EvaluateStaffPostAdapter(this, false, false);
        mRecyclerView.setAdapter(evaluateAdapter);
        rv_hxw.setAdapter(GongZuoOkAdapter);
        rv_huaixw.setAdapter(GongNoOkAdapter);
        rv_znl.setAdapter(ZhengAdapter);
        rv_funengliang.setAdapter(FuAdapter);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("personalId", personalId);
                bundle.putString("userName", userName);
                bundle.putString("headPic", headPic);
                bundle.putString("jobType", jobType);
                // Gson turns the whole stored result into one string for the next screen; before a
                // successful load with a result the field is still null.
                String infoStr = new Gson().toJson(itemNewStaffCommentInfo, ItemNewStaffCommentInfo.class);
                bundle.putString("data", infoStr);
                IntentUtil.getInstance().intentAction(EnpWpStaffCommentActivity.this, EnpWpStaffPostCommentActivity.class, bundle);
            }
        });
    }

    /**
     * Each of the five lists gets a layout manager that refuses vertical scrolling and has nested
     * scrolling turned off. The lists then never scroll on their own, and vertical drags are left
     * to the enclosing refresh layout. The same four settings repeat for every list.
     */
    private void setRc() {
        mRecyclerView = findViewById(R.id.recyclerView);
        rv_hxw = findViewById(R.id.rv_hxw);
        rv_huaixw = findViewById(R.id.rv_huaixw);
        rv_znl = findViewById(R.id.rv_znl);
        rv_funengliang = findViewById(R.id.rv_funengliang);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        rv_hxw.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_hxw.setNestedScrollingEnabled(false);
        rv_hxw.setHasFixedSize(true);
        rv_hxw.setFocusable(false);
        rv_huaixw.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_huaixw.setNestedScrollingEnabled(false);
        rv_huaixw.setHasFixedSize(true);
        rv_huaixw.setFocusable(false);
        rv_znl.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_znl.setNestedScrollingEnabled(false);
        rv_znl.setHasFixedSize(true);
        rv_znl.setFocusable(false);
        rv_funengliang.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_funengliang.setNestedScrollingEnabled(false);
        rv_funengliang.setHasFixedSize(true);
        rv_funengliang.setFocusable(false);
    }

    /**
     * Posts the params to the personal comment list URL. Status 0 passes the message and result to
     * setEva as a success, any other status passes the message as a failure, and a transport error
     * passes the generic request-error string.
     */
    private void initData(HttpParams httpParams, int displayType) {
        OkGo.<ItemCommon<ItemNewStaffCommentInfo>>post(Url.URL_COMMENT_PERSONAL_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemNewStaffCommentInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemNewStaffCommentInfo> resultDate = response.body();
                        if (0 == resultDate.getStatus()) {
                            setEva(true, resultDate.getMsg(), resultDate.getResult());
                        } else {
                            setEva(false, resultDate.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onError(response);
                        setEva(false, getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * On failure the refresh ends as failed, msg is shown as a toast, and the data already on
     * screen is kept. On success with a null result only the refresh and loading state change.
     */
    private void setEva(boolean isSuccess, String msg, ItemNewStaffCommentInfo itemNewStaffCommentInfo) {
        // Dismissed before any branch, so the loading view goes away whatever the outcome.
        loadDialog.dismiss();
        if (isSuccess) {
            smartRefreshLayout.finishRefresh(true);
            if (null != itemNewStaffCommentInfo) {
                this.itemNewStaffCommentInfo = itemNewStaffCommentInfo;
                ItemNewStaffCommentInfo.creditStatus creditStatusInfo = itemNewStaffCommentInfo.getCreditStatus();
                if (null != creditStatusInfo) {
                    // The grade is divided by 100 as a double and shown as text; for example a
                    // grade of 8550 is displayed as "85.5".
                    tv_per_stital_num.setText("" + (double) (creditStatusInfo.getGrade()) / 100);
                }
                List<variousEvaluate> variousEvaluateList = itemNewStaffCommentInfo.getVariousEvaluate();
                // When the list is null, every adapter and section view keeps what the previous
                // load put there.
                if (null != variousEvaluateList) {//各种评价
                    List<variousEvaluate> GeRenList = new ArrayList<>();
                    List<variousEvaluate> GongZuoZhengList = new ArrayList<>();
                    List<variousEvaluate> GongZuoFuList = new ArrayList<>();
                    List<variousEvaluate> GongZuoList = new ArrayList<>();
                    List<variousEvaluate> GongZuoOkList = new ArrayList<>();
                    List<variousEvaluate> GongZuoNoOkList = new ArrayList<>();
                    // Each entry goes into one list chosen by its evaluateType, 0 through 5; any
                    // other value matches no case and the entry is dropped.
                    for (int i = 0; i < variousEvaluateList.size(); i++) {
                        switch (variousEvaluateList.get(i).getEvaluateType()) {
                            case 0:
                                GeRenList.add(variousEvaluateList.get(i));
                                break;
                            case 1:
                                GongZuoZhengList.add(variousEvaluateList.get(i));
                                break;
                            case 2:
                                GongZuoFuList.add(variousEvaluateList.get(i));
                                break;
                            case 3:
                                GongZuoList.add(variousEvaluateList.get(i));
                                break;
                            case 4:
                                GongZuoOkList.add(variousEvaluateList.get(i));
                                break;
                            case 5:
                                GongZuoNoOkList.add(variousEvaluateList.get(i));
                                break;
                        }
                    }
                    // rel_negative_energy is shown when there is at least one type 1 or type 2
                    // entry, and rel_positive_energy when there is at least one type 4 or type 5
                    // entry.
                    if (GongZuoFuList.size() > 0 || GongZuoZhengList.size() > 0) {
                        rel_negative_energy.setVisibility(View.VISIBLE);
                    } else {
                        rel_negative_energy.setVisibility(View.GONE);
                    }
                    if (GongZuoOkList.size() > 0 || GongZuoNoOkList.size() > 0) {
                        rel_positive_energy.setVisibility(View.VISIBLE);
                    } else {
                        rel_positive_energy.setVisibility(View.GONE);
                    }
                    // Each adapter gets a newly built list on every load that carries an
                    // evaluation list.
                    evaluateAdapter.setData(GeRenList);
                    GongZuoOkAdapter.setData(GongZuoOkList);
                    GongNoOkAdapter.setData(GongZuoNoOkList);
                    ZhengAdapter.setData(GongZuoZhengList);
                    FuAdapter.setData(GongZuoFuList);
                    // rl_gongzuoxingwei is shown only when type 0 entries exist.
                    if (GeRenList.size() > 0) {
                        rl_gongzuoxingwei.setVisibility(View.VISIBLE);
                    } else {
                        rl_gongzuoxingwei.setVisibility(View.GONE);
                    }
                    // The minimum height follows the longer of the two lists at 38 dp per row,
                    // converted by UIutils.dip2px. For example, 3 type-4 and 2 type-5 entries give
                    // 114 dp. On a tie the else branch uses the same count, and with both empty
                    // the height is 0.
                    if (GongZuoOkList.size() > GongZuoNoOkList.size()) {
                        view_gzxw.setMinimumHeight((int) UIutils.dip2px(getResources(), GongZuoOkList.size() * 38));
                    } else {
                        view_gzxw.setMinimumHeight((int) UIutils.dip2px(getResources(), GongZuoNoOkList.size() * 38));
                    }
                    // The same sizing applies to types 1 and 2.
                    if (GongZuoZhengList.size() > GongZuoFuList.size()) {
                        view_zfnl.setMinimumHeight((int) UIutils.dip2px(getResources(), GongZuoZhengList.size() * 38));
                    } else {
                        view_zfnl.setMinimumHeight((int) UIutils.dip2px(getResources(), GongZuoFuList.size() * 38));
                    }
                }
            }
        } else {
            smartRefreshLayout.finishRefresh(false);
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-sends the exact request of the first load; setEva ends the refresh animation with
        // success or failure.
        initData(HttpParamsUtils.genCommenPersonalListParams(1, personalId), 1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back after being stopped, so returning from the
        // screens opened here shows the current data.
        initData(HttpParamsUtils.genCommenPersonalListParams(1, personalId), 1);
    }

    @Override
    public boolean onItemLongClick(@NonNull View view, int i) {
        // Built once with a listener that only dismisses the popup; later long clicks reuse the
        // same instance.
        if (null == commentDeletePopup) {
            commentDeletePopup = new CommentDeletePopup(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentDeletePopup.dismiss();
                }
            });
        }

        commentDeletePopup.showPopupWindow();
        return false;
    }
}
