/*
 * Shows one missed-punch supplement application in detail and lets the viewer approve, reject or
 * withdraw it. Startup reads a record id and an entry kind from the intent extras. It then wires
 * the views and three RecyclerView adapters over empty lists and posts a detail request. The
 * success callback fills the text fields, the status badge, the attachment strip, the approver
 * progress list and the copied-recipient strip. The kind decides which action bar shows at first,
 * and the detail response can later hide the withdraw bar. Agree, disagree and withdraw each post
 * their own request and close the screen when the server answers with status 0.
 */
package com.mivebex.openhr.home.work.audit.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.work.audit.adapter.PerAppendAddAdapter;
import com.mivebex.openhr.home.work.audit.adapter.PerAuditerAddAdapter;
import com.mivebex.openhr.home.work.audit.adapter.SupplyAuditerProgressAdapter;
import com.mivebex.openhr.home.work.audit.bean.ItemAuditSupplyInfo;
import com.mivebex.openhr.home.work.audit.bean.ItemSupplyAuditerBean;
import com.mivebex.openhr.home.work.audit.constant.ApplicantStatus;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemContactAuditer;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerAuditSupplyDetailActivity extends BaseDefaultAcitivty implements OnItemClickListener, View.OnClickListener {

    /**
     * Shown in initView before the detail request goes out, and dismissed by both the success and
     * the error callback of that request.
     */
    private LoadView loadView;
    private CircleImageView civAvatar;
    private TextView tvTitle;
    private TextView tvProgress;
    private TextView tvCodes;
    private TextView tvPunchTime;
    private TextView tvCommitTime;
    private TextView tvSector;
    private TextView tvErrorStatus;
    private TextView tvSupplyCause;
    private RelativeLayout relAudit;

    private SupplyAuditerProgressAdapter supplyAuditerProgressAdapter;

    private RelativeLayout relAppend;
    /**
     * This same list instance is handed to mAppendAdapter in initAppendView. The detail callback
     * appends one entry per non-blank attachment path to it and then hands it to the adapter
     * again.
     */
    private List<String> mAppendDatas = new ArrayList<>();
    private PerAppendAddAdapter mAppendAdapter;
    private RelativeLayout relCopier;
    private PerAuditerAddAdapter mCopierAdapter;
    /**
     * This same instance backs mCopierAdapter. The detail callback adds every entry of
     * getApprovalCC to it before refreshing the adapter.
     */
    private List<ItemContactAuditer> mSelectCopier = new ArrayList<>();

    private RelativeLayout relCancel;

    /**
     * Comes from the extra "id" and stays 0 when the extra is absent. It is sent with the detail
     * request and with the agree, disagree and withdraw requests.
     */
    private int supplyId;
    /**
     * Comes from the extra "kind" and defaults to 0, so with no extras neither action bar is
     * shown.
     */
    private int kind;//入口区分：1-显示审核按钮，2-显示撤销按钮，其他-都不显示

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_audit_supply_detail);
        init();
    }

    /**
     * Order matters: initIntent must run first because initView reads kind and the request needs
     * supplyId. Every adapter must exist before getSupplyDetailInfo, because its callback writes
     * into them.
     */
    private void init() {
        initIntent();
        initToolbar();
        initView();
        initAppendView();
        initProgress();
        initCopierView();
        getSupplyDetailInfo(supplyId);

    }

    /**
     * With no extras bundle, both fields keep their default 0.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            supplyId = bundle.getInt("id", 0);
            kind = bundle.getInt("kind", 0);
        }
    }

    /**
     * Builds a horizontal strip over mAppendDatas. Because the adapter holds the field's list, the
     * callback can fill that list and call setData again.
     */
    private void initAppendView() {
        RecyclerView recyAppend = findViewById(R.id.recy_append);
        mAppendAdapter = new PerAppendAddAdapter(this, false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyAppend.setLayoutManager(manager);
        recyAppend.setAdapter(mAppendAdapter);
        mAppendAdapter.setOnItemClickListener(this);
        mAppendAdapter.setData(mAppendDatas);
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.mToolbar);
        // The back action only finishes this activity; nothing is returned to the caller.
        toolBar.setStatusBackLeftTitle("补卡详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        loadView = findViewById(R.id.loadView);
        // The loader covers the content from now until a response or an error arrives.
        loadView.show();
        civAvatar = findViewById(R.id.civ_avatar);
        tvTitle = findViewById(R.id.tv_name);
        tvProgress = findViewById(R.id.tv_progress);
        tvCodes = findViewById(R.id.tv_code);
        tvPunchTime = findViewById(R.id.tv_punch_time);
        tvCommitTime = findViewById(R.id.tv_commit_time);
        tvSector = findViewById(R.id.tv_sector);
        tvErrorStatus = findViewById(R.id.tv_error_status);
        tvSupplyCause = findViewById(R.id.tv_supply_cause);
        relAudit = findViewById(R.id.rel_audit);
        Button btnAgree = findViewById(R.id.btn_agree);
        Button btnDisagree = findViewById(R.id.btn_disagree);
        btnAgree.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);
        relCancel = findViewById(R.id.rel_cancel);
        relCancel.setOnClickListener(this);
        // This is only the starting state. For kind 2, the detail callback can still hide
        // relCancel once the approver list has been read.
        if (kind == 1) {
            relAudit.setVisibility(View.VISIBLE);
            relCancel.setVisibility(View.GONE);
        }else if (kind == 2){
            relAudit.setVisibility(View.GONE);
            relCancel.setVisibility(View.VISIBLE);
        }else {
            relAudit.setVisibility(View.GONE);
            relCancel.setVisibility(View.GONE);
        }
        relAppend = findViewById(R.id.rel_append);
        relCopier = findViewById(R.id.rel_copier);
    }

    /**
     * Starts with an empty list. The detail callback replaces it with the truncated approver list,
     * so nothing shows until the data arrives.
     */
    private void initProgress() {
        RecyclerView recyclerView = findViewById(R.id.recy_audit_proress);
        List<ItemSupplyAuditerBean> mDatas = new ArrayList<>();
        supplyAuditerProgressAdapter = new SupplyAuditerProgressAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(supplyAuditerProgressAdapter);
        supplyAuditerProgressAdapter.setData(mDatas);
    }

    /**
     * Works the same way as the attachment strip, but over mSelectCopier.
     */
    private void initCopierView() {
        RecyclerView recyCopier = findViewById(R.id.recy_copier);
        mCopierAdapter = new PerAuditerAddAdapter(this, false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyCopier.setLayoutManager(manager);
        recyCopier.setAdapter(mCopierAdapter);
        mCopierAdapter.setOnItemClickListener(this);
        mCopierAdapter.setData(mSelectCopier);
    }

    /**
     * Posts the record id to the detail endpoint. All view filling happens inside onSuccess, so
     * the screen shows only its layout defaults until then.
     */
    private void getSupplyDetailInfo(int id) {
        OkGo.<ItemCommon<ItemAuditSupplyInfo>>post(Url.URL_GET_AUDIT_DETAIL_INFO)
                .params(HttpParamsUtils.genAuditDetailInfoParams(id))
                .execute(new JsonCallBack<ItemCommon<ItemAuditSupplyInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemAuditSupplyInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemAuditSupplyInfo> itemCommon = response.body();
                        // Status 0 means the server accepted the query. Any other status, or a
                        // null result, leaves every field at its layout default, and the only
                        // visible change is that the loader is dismissed.
                        if (itemCommon.getStatus() == 0) {
                            ItemAuditSupplyInfo itemAuditSupplyInfo = itemCommon.getResult();
                            if (itemAuditSupplyInfo != null) {
                                // Glide is given the application context. The default avatar is
                                // used both while loading and on failure, so a missing or broken
                                // head picture still shows an image.
                                Glide.with(MiveBexApplication.getContext())
                                        .load(itemAuditSupplyInfo.getHeadPic())
                                        .apply(new RequestOptions().placeholder(R.drawable.person_default).
                                                error(R.drawable.person_default))
                                        .into(civAvatar);
                                // An empty name keeps the title text from the layout instead of
                                // formatting a blank name.
                                if (!TextUtils.isEmpty(itemAuditSupplyInfo.getRealname())) {
                                    tvTitle.setText(String.format("%s的补卡申请", itemAuditSupplyInfo.getRealname()));
                                }
                                //申请状态（0-审核中，1-已同意，2-不同意，3-已撤消）
                                setProgress(itemAuditSupplyInfo.getApplicantStatus(), tvProgress);
                                // When the approval number is missing, the shared placeholder
                                // string is shown so the row is never blank.
                                if (!TextUtils.isEmpty(itemAuditSupplyInfo.getApprovalNumber())) {
                                    tvCodes.setText(itemAuditSupplyInfo.getApprovalNumber());
                                } else {
                                    tvCodes.setText(getString(R.string.str_null_string));
                                }
                                // Both times go through the same CalendarUtil formatter, so the
                                // punch time and the submit time share one display format.
                                tvPunchTime.setText(CalendarUtil.genCustomTimeFormat1(itemAuditSupplyInfo.getPunchTime()));
                                tvCommitTime.setText(CalendarUtil.genCustomTimeFormat1(itemAuditSupplyInfo.getCreateTime()));
                                if (!TextUtils.isEmpty(itemAuditSupplyInfo.getSectorName())) {
                                    tvSector.setText(itemAuditSupplyInfo.getSectorName());
                                } else {
                                    tvSector.setText(getString(R.string.str_null_string));
                                }
                                if (!TextUtils.isEmpty(itemAuditSupplyInfo.getApplicantCause())) {
                                    tvSupplyCause.setText(itemAuditSupplyInfo.getApplicantCause());
                                }
                                // Blank paths are skipped, and every other path is trimmed and
                                // prefixed before Config.served. For example, ["a.jpg", " ",
                                // "b.png"] yields two entries and shows the strip. A null or empty
                                // array hides the whole section.
                                if (itemAuditSupplyInfo.getAccessoryArray() != null && !itemAuditSupplyInfo.getAccessoryArray().isEmpty()) {
                                    for (int i = 0; i < itemAuditSupplyInfo.getAccessoryArray().size(); i++) {
                                        String url = itemAuditSupplyInfo.getAccessoryArray().get(i);
                                        if (!TextUtils.isEmpty(url)) {
                                            mAppendDatas.add(Config.served("http://oss.example" + url.trim()));
                                        }
                                    }
                                    mAppendAdapter.setData(mAppendDatas);
                                    relAppend.setVisibility(View.VISIBLE);
                                } else {
                                    relAppend.setVisibility(View.GONE);
                                }
                                // Only an approver list that is present and non-empty changes the
                                // progress view or the withdraw bar. Otherwise the progress list
                                // stays empty.
                                if (itemAuditSupplyInfo.getList() != null && !itemAuditSupplyInfo.getList().isEmpty()) {
                                    List<ItemSupplyAuditerBean> data = itemAuditSupplyInfo.getList();
                                    List<ItemSupplyAuditerBean> progressData = new ArrayList<>();
                                    // Copies entries up to and including the first one whose
                                    // status is not 1. For statuses [1, 1, 0, 1], the first three
                                    // are shown. For [1, 1], both are shown.
                                    for (int i = 0; i < data.size(); i++) {
                                        progressData.add(data.get(i));
                                        //显示到第一个未同意的审核人为止
                                        if (data.get(i).getStatus() != 1) {
                                            break;
                                        }
                                    }
                                    supplyAuditerProgressAdapter.setData(progressData);
                                    //首位审核人已审核或申请已撤销时隐藏撤销按钮
                                    if (itemAuditSupplyInfo.getList().get(0).getIsAudit() == 1 || itemAuditSupplyInfo.getApplicantStatus() == ApplicantStatus.WITHDRAW) {
                                        relCancel.setVisibility(View.GONE);
                                    }
                                }
                                // A null or empty copy list hides the section. Otherwise the
                                // received entries are added after whatever the list already
                                // holds.
                                if (itemAuditSupplyInfo.getApprovalCC() != null && !itemAuditSupplyInfo.getApprovalCC().isEmpty()) {
                                    mSelectCopier.addAll(itemAuditSupplyInfo.getApprovalCC());
                                    mCopierAdapter.setData(mSelectCopier);
                                    relCopier.setVisibility(View.VISIBLE);
                                } else {
                                    relCopier.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Runs for every parsed response, including a non-zero status, so the
                        // loader never stays on after the server answers.
                        loadView.dismiss();
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemAuditSupplyInfo>> response) {
                        super.onError(response);
                        // On a network or parse failure, the loader is removed and no message is
                        // shown, so the fields keep their layout defaults.
                        loadView.dismiss();
                    }
                });
    }

    /**
     * Builds a fresh rectangle background whose 2-pixel stroke matches the text colour for the
     * given status. For example, AGREE sets clr_agree on both the text and the border and shows
     * the agreed string. An unknown status leaves the text as it was and sets a rectangle with no
     * stroke.
     */
    private void setProgress(int applicantStatus, TextView tvProgress) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        int color;
        switch (applicantStatus) {
            //申请状态（0-审核中，1-已同意，2-不同意，3-已撤消）
            case ApplicantStatus.TO_BE_PROCESS:
                color = getResources().getColor(R.color.clr_main);
                tvProgress.setTextColor(color);
                drawable.setStroke(2, color);
                tvProgress.setText(getString(R.string.str_audit_to_be_processed));
                break;
            case ApplicantStatus.AGREE:
                color = getResources().getColor(R.color.clr_agree);
                tvProgress.setTextColor(color);
                drawable.setStroke(2, color);
                tvProgress.setText(getString(R.string.str_audit_agreed));
                break;
            case ApplicantStatus.DISAGREE:
                color = getResources().getColor(R.color.clr_disagree);
                tvProgress.setTextColor(color);
                drawable.setStroke(2, color);
                tvProgress.setText(getString(R.string.str_audit_disagreed));
                break;
            case ApplicantStatus.WITHDRAW:
                color = getResources().getColor(R.color.clr_withdraw);
                tvProgress.setTextColor(color);
                drawable.setStroke(2, color);
                tvProgress.setText(getString(R.string.str_audit_withdraw));
                break;
            default:
                break;
        }
        tvProgress.setBackground(drawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //同意
            case R.id.btn_agree:
                approval(supplyId, 1);
                break;
            //不同意
            case R.id.btn_disagree:
                approval(supplyId, 2);
                break;
            //撤销
            case R.id.rel_cancel:
                withdraw(supplyId);
                break;
        }
    }

    /**
     * On status 0, the screen shows a success toast and finishes, so the caller sees the updated
     * state only by reloading. Any other status shows the server's message and keeps the screen
     * open.
     */
    private void approval(int id, int type) {
        OkGo.<ItemCommon>post(Url.URL_AUDIT)
                .params(HttpParamsUtils.genApprovalParams(id, type))
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            ToastUtil.showToast("成功");
                            finish();
                        } else {
                            ToastUtil.showToast(itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A transport error shows the generic request-error string. The screen
                        // stays open, so the user can tap again.
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Sends the same parameters as the detail query, built from the record id alone, to the
     * withdraw endpoint.
     */
    private void withdraw(int id) {
        OkGo.<ItemCommon>post(Url.URL_WITHDRAW_AUDIT)
                .params(HttpParamsUtils.genAuditDetailInfoParams(id))
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // Success closes the screen after a toast. A refused withdrawal shows the
                        // server's message and leaves the screen as it is.
                        if (itemCommon.getStatus() == 0) {
                            ToastUtil.showToast("撤销成功");
                            finish();
                        } else {
                            ToastUtil.showToast(itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Taps on items in both horizontal strips are routed here, because both adapters register this
     * activity as their item listener.
     */
    @Override
    public void onItemClick(@NonNull View view, int position) {

    }
}
