/*
 * Shows one person's header (name, photo, job title, score) and several evaluation lists loaded
 * from the server, with pull-to-refresh. onCreate reads the intent extras into fields, builds the
 * toolbar and views, then starts up to three independent requests: the current job title, the
 * personal details when the name or photo did not come with the intent, and the comment list. A
 * comment reply goes to setEva, which sorts entries by evaluateType into five adapters. A
 * transport failure goes to getCommentDataResult instead. The loading overlay is shown in initView
 * and hidden when the comment request completes.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpPageInfo;
import com.mivebex.openhr.home.mine.multitem.item.evaluate;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业对个人的评语及职场行为评价
 */
public class PerWpEnterCommentActivity extends BaseDefaultAcitivty implements OnRefreshListener {

    private SmartRefreshLayout smartRefreshLayout;
    private EvaluateAdapter evaluateAdapter;
    /**
     * kind decides which ids the toolbar's right action passes on (see initToolbar); grade is
     * shown divided by 100 and skipped when 0. All four come from the launching intent and stay 0
     * when it has no extras.
     */
    private int kind, personalId, companyId, grade;
    private RecyclerView mRecyclerView;
    private RecyclerView rv_hxw;
    private RecyclerView rv_huaixw;
    private TextView tv_per_stital_num;
    private EvaluateStaffPostAdapter GongZuoOkAdapter;
    private EvaluateStaffPostAdapter GongNoOkAdapter;
    private LoadView loadDialog;
    private TextView tv_name, tv_job_title;
    private CircleImageView civ_head_pic;
    private RelativeLayout rel_content;
    private RecyclerView rv_znl, rv_funengliang;
    private EvaluateStaffPostAdapter ZhengAdapter, FuAdapter;
    private RelativeLayout rel_positive_energy, rel_negative_energy;
    /**
     * Spacer views whose minimum height setEva sets from the longer list of each pair, at 38 dp
     * per item.
     */
    private View view_gzxw, view_zfnl;
    private String companyName, headPic, userName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window as secure, which blocks screenshots and
        // display on non-secure outputs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_perwp_enter_comment);
        // initIntent must run first, because the toolbar title, the view setup and every request
        // below read the fields it fills.
        initIntent();
        initToolbar();
        initView();
        // The job-title request runs alongside the comment request; neither waits for the other,
        // so their callbacks may arrive in either order.
        initEnterData();
        // Both branches post the same request to the same URL and handle the reply the same way.
        // The final 1 becomes the callbacks' local kind, so a network error follows the refresh
        // branch of getCommentDataResult.
        if (kind == 1) {
            initViewData(HttpParamsUtils.genCommentViewParams(1, personalId, companyId), 1);
        } else {
            initData(HttpParamsUtils.genCommentViewParams(1, personalId, companyId), 1);
        }
    }

    private void initIntent() {
        // With no extras every field keeps its default: 0 for the ints and null for the strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            personalId = bundle.getInt("personalId");
            companyId = bundle.getInt("companyId", 0);
            grade = bundle.getInt("grade", 0);
            companyName = bundle.getString("companyName", "");
            headPic = bundle.getString("headPic", "");
            userName = bundle.getString("userName", "");
        }
    }

    private void initToolbar() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        // The left action closes the screen; the right one opens EnpWpBehaviorCommentActivity with
        // the bundle built below.
        customToolBar.setStatusBackEndTitle(String.format("%s评语", companyName), "职场行为记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // kind 1 forwards only personalId, kind 2 forwards both ids, and any other value
                // forwards only companyId; kind itself is always forwarded.
                if (kind == 1) {
                    bundle.putInt("personalId", personalId);
                } else if (kind == 2) {
                    bundle.putInt("personalId", personalId);
                    bundle.putInt("companyId", companyId);
                } else {
                    bundle.putInt("companyId", companyId);
                }
                bundle.putInt("kind", kind);
                IntentUtil.getInstance().intentAction(PerWpEnterCommentActivity.this, EnpWpBehaviorCommentActivity.class, bundle);
            }
        });
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // The overlay stays up until the comment request finishes, through setEva on a server
        // reply or through getCommentDataResult on a network error.
        loadDialog.show();
        // This local shadows the mRecyclerView field. setRc later assigns the field from the same
        // id, so both refer to the same view.
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rel_positive_energy = findViewById(R.id.rel_positive_energy);
        rel_negative_energy = findViewById(R.id.rel_negative_energy);
        civ_head_pic = findViewById(R.id.civ_head_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_job_title = findViewById(R.id.tv_job_title);
        tv_per_stital_num = findViewById(R.id.tv_per_stital_num);
        // grade is divided by 100 as a double, e.g. 8650 shows as "86.5"; a grade of 0 leaves the
        // layout's own text.
        if (grade != 0)
            tv_per_stital_num.setText((double) grade/100+"");
        // When both name and photo came with the intent they are shown at once. If either is
        // missing, the personal-details request fills both instead. The job title always comes
        // from initEnterData.
        if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(headPic)){
            initData();
        }else{
            tv_name.setText(userName);
            Glide
                    .with(this)
                    .load(headPic)
                    .error(R.drawable.default_personal_icon)
                    .into(civ_head_pic);
        }
        rel_content = findViewById(R.id.rel_content);
        view_gzxw = findViewById(R.id.view_gzxw);
        view_zfnl = findViewById(R.id.view_zfnl);
        // setRc must run before the adapters are set, because it assigns rv_hxw, rv_huaixw, rv_znl
        // and rv_funengliang, which are null until then.
        setRc();
        evaluateAdapter = new EvaluateAdapter(this, false);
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
        // A pull-to-refresh gesture calls onRefresh on this activity.
        smartRefreshLayout.setOnRefreshListener(this);
    }

    private void setRc() {
        mRecyclerView = findViewById(R.id.recyclerView);
        rv_hxw = findViewById(R.id.rv_hxw);
        rv_huaixw = findViewById(R.id.rv_huaixw);
        rv_znl = findViewById(R.id.rv_znl);
        rv_funengliang = findViewById(R.id.rv_funengliang);
        // Each list gets a layout manager that refuses vertical scrolling and has nested scrolling
        // turned off, so the list never scrolls by itself and the surrounding layout does the
        // scrolling.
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


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reissues the same request as onCreate; the outcome ends the refresh animation in setEva
        // or in getCommentDataResult.
        if (kind == 1) {
            initViewData(HttpParamsUtils.genCommentViewParams(1, personalId, companyId), 1);
        } else {
            initData(HttpParamsUtils.genCommentViewParams(1, personalId, companyId), 1);
        }
    }


    /**
     * Posts the comment-list request. A reply with status 0 passes its result to setEva, and any
     * other status passes the server message so it appears as a toast. A transport failure goes to
     * getCommentDataResult with the kind argument, not the field.
     */
    private void initData(HttpParams httpParams, int kind) {
        OkGo.<ItemCommon<ItemNewStaffCommentInfo>>post(Url.URL_COMMENT_MAIN_PERSONAL_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemNewStaffCommentInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemNewStaffCommentInfo> body = response.body();
                        if (body.getStatus() == 0) {
                            setEva(true, body.getMsg(), body.getResult());
                        } else {
                            setEva(false, body.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onError(response);
                        // Only kind 1 reaches this call, so a failure ends the refresh as failed
                        // and clears the main list.
                        getCommentDataResult(false, getString(R.string.str_req_error), null, kind);
                    }
                });
    }

    /**
     * Sends the same request as initData(HttpParams, int) and handles replies and failures the
     * same way.
     */
    private void initViewData(HttpParams httpParams, int kind) {
        OkGo.<ItemCommon<ItemNewStaffCommentInfo>>post(Url.URL_COMMENT_MAIN_PERSONAL_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemNewStaffCommentInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemNewStaffCommentInfo> body = response.body();
                        if (body.getStatus() == 0) {
                            setEva(true, body.getMsg(), body.getResult());
                        } else {
                            setEva(false, body.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemNewStaffCommentInfo>> response) {
                        super.onError(response);
                        getCommentDataResult(false, getString(R.string.str_req_error), null, kind);
                    }
                });
    }

    /**
     * Splits variousEvaluate by evaluateType: 0 goes to the main list, 1 and 2 to one pair of
     * lists, and 4 and 5 to another pair. Any other type is dropped. loadDialog is dismissed here
     * on every call, whatever the result.
     */
    private void setEva(boolean result, String msg, ItemNewStaffCommentInfo info) {
        loadDialog.dismiss();
        if (result) {
            // The refresh is marked successful before the data is checked. A null info or null
            // list therefore still ends the refresh and leaves every adapter holding its earlier
            // data.
            smartRefreshLayout.finishRefresh(true);
            if (info != null) {
                List<variousEvaluate> variousEvaluate = info.getVariousEvaluate();
                if (variousEvaluate != null) {
                    List<variousEvaluate> evaluatem = new ArrayList<>();
                    List<variousEvaluate> Zhengm = new ArrayList<>();
                    List<variousEvaluate> Fum = new ArrayList<>();
                    List<variousEvaluate> GongZuoOkm = new ArrayList<>();
                    List<variousEvaluate> GongZuoNoOkm = new ArrayList<>();
                    // Each entry lands in at most one list, so the five lists keep the server
                    // order within each type.
                    for (int i = 0; i < variousEvaluate.size(); i++) {
                        switch (variousEvaluate.get(i).getEvaluateType()) {
                            case 0:
                                evaluatem.add(variousEvaluate.get(i));
                                break;
                            case 1:
                                Zhengm.add(variousEvaluate.get(i));
                                break;
                            case 2:
                                Fum.add(variousEvaluate.get(i));
                                break;
                            case 4:
                                GongZuoOkm.add(variousEvaluate.get(i));
                                break;
                            case 5:
                                GongZuoNoOkm.add(variousEvaluate.get(i));
                                break;
                            default:
                                break;
                        }
                    }
                    // rel_negative_energy is tied to types 1 and 2 and rel_positive_energy to
                    // types 4 and 5; each block is hidden when both of its lists are empty.
                    if(Fum.size()>0||Zhengm.size()>0){
                        rel_negative_energy.setVisibility(View.VISIBLE);
                    }else {
                        rel_negative_energy.setVisibility(View.GONE);
                    }
                    if(GongZuoOkm.size()>0||GongZuoNoOkm.size()>0){
                        rel_positive_energy.setVisibility(View.VISIBLE);
                    }else {
                        rel_positive_energy.setVisibility(View.GONE);
                    }
                    // All five adapters are replaced on every successful reply, so a type missing
                    // from a new reply empties the list that held it.
                    evaluateAdapter.setData(evaluatem);
                    GongZuoOkAdapter.setData(GongZuoOkm);
                    GongNoOkAdapter.setData(GongZuoNoOkm);
                    ZhengAdapter.setData(Zhengm);
                    FuAdapter.setData(Fum);
                    // Each spacer's minimum height is the longer list of its pair times 38 dp,
                    // converted to pixels. For example, 3 OK and 5 not-OK entries give 5 × 38 =
                    // 190 dp. On a tie the else branch yields the same value.
                    if(GongZuoOkm.size()>GongZuoNoOkm.size()){
                        view_gzxw.setMinimumHeight((int) UIutils.dip2px(getResources(), GongZuoOkm.size() * 38));
                    }else {
                        view_gzxw.setMinimumHeight((int) UIutils.dip2px(getResources(), GongZuoNoOkm.size() * 38));
                    }
                    if(Zhengm.size()>Fum.size()){
                        view_zfnl.setMinimumHeight((int) UIutils.dip2px(getResources(), Zhengm.size() * 38));
                    }else{
                        view_zfnl.setMinimumHeight((int) UIutils.dip2px(getResources(), Fum.size() * 38));
                    }
                    loadDialog.dismiss();
                }
            }
        } else {
            // A non-zero status ends the refresh as failed and shows the server's message, and the
            // lists keep their previous data.
            smartRefreshLayout.finishRefresh(false);
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Ends the refresh or load-more state after a transport failure of the comment request, chosen
     * by the kind argument rather than the field. Any kind other than 0 or 1 does nothing, which
     * leaves the overlay up.
     */
    private void getCommentDataResult(boolean result, String msg, ItemNewStaffCommentInfo info, int kind) {
        switch (kind) {
            // kind 0 drives the load-more footer. No info or an empty evaluate list marks that
            // nothing more is left, a non-empty list finishes normally, and a failure marks the
            // load as failed.
            case 0:
                if (result) {
                    if (info != null) {
                        List<evaluate> result1 = info.getEvaluate();
                        if (result1 == null || result1.size() <= 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                        }
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            // kind 1 drives the refresh. It hides the loading overlay, and on failure it empties
            // the main list by passing null before marking the refresh failed.
            case 1:
                loadDialog.dismiss();
                if (result) {
                    info.getEvaluate();
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    evaluateAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    /**
     * Fetches the person's details for the header when the intent lacked a name or photo. On
     * status 0 with a personal record, it sets the real name only when that is non-empty. It loads
     * the photo cropped to a circle, with the default icon shown while loading and on failure. Any
     * other outcome leaves the header as it was.
     */
    private void initData() {
        OkGo.<ItemCommon<ItemPerWpPageInfo>>post(Url.URL_PERSONAL_DETAILS)
                .params(HttpParamsUtils.genPersonalWpDetailsParams(personalId))
                .execute(new JsonCallBack<ItemCommon<ItemPerWpPageInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPerWpPageInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPerWpPageInfo> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            ItemPerWpPageInfo.PersonalBean personal = itemCommon.getResult().getPersonal();
                            if (personal != null) {
                                if (!TextUtils.isEmpty(personal.getRealname()))
                                    tv_name.setText(personal.getRealname());
                                Glide.with(PerWpEnterCommentActivity.this).load(personal.getHeadPic())
                                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon))
                                        .into(civ_head_pic);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPerWpPageInfo>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Fetches the person's current position and shows its job title. A non-zero status, a missing
     * result or no current entry leaves the job title untouched, and errors are only handed to the
     * base callback.
     */
    private void initEnterData() {
        OkGo.<ItemCommon<ItemEnterPriseCurrent>>post(Url.URL_ORG_PERSONAL_CURRENT)
                .params(HttpParamsUtils.genCurrentEnterprisesParams(personalId))
                .execute(new JsonCallBack<ItemCommon<ItemEnterPriseCurrent>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemEnterPriseCurrent> itemCommon = response.body();
                        ItemEnterPriseCurrent result = itemCommon.getResult();
                        if (itemCommon.getStatus() == 0 && result != null) {
                            if (result.getNow() != null) {
                                tv_job_title.setText(result.getNow().getJobTitle());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                        super.onError(response);
                    }
                });
    }

}
