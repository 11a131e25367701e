/*
 * Shows one job application, identified by the "applyId" extra, and lets the person act on it
 * through a single status button. The activity serves as its own MVP view: each onResume asks the
 * presenter for the interview info. getInterviewInfoResult then fills the post, salary, company
 * and status views and keeps the item for the row click handlers. Tapping the status button sends
 * an update request, and updateInterviewResult relabels that button and the toolbar status. saId
 * is read in onCreate before any request, because the first fetch only starts in onResume.
 */
package com.mivebex.openhr.home.mine.activity.applied;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.model.PerPostAppliedDetailModel;
import com.mivebex.openhr.mvp.model.PerPostAppliedDetailModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPostAppliedDetailPresenter;
import com.mivebex.openhr.mvp.view.PerPostAppliedDetailView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonPromptDialog;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * 已申请的-详情
 */
public class PerPostAppliedDetailActivity extends BaseAcitivty<PerPostAppliedDetailModel, PerPostAppliedDetailView, PerPostAppliedDetailPresenter>
        implements PerPostAppliedDetailView, View.OnClickListener {

    private CustomToolBar mToolBar;
    private RelativeLayout relAll;
    private RelativeLayout relPost;
    private TextView tvPost;
    private RelativeLayout relHalf;
    private RelativeLayout relFull;
    private TextView tvMoney;
    private RelativeLayout relPostInfo;
    private CircleImageView cirIcon;
    private TextView tvCompany;
    private TextView tvKind;
    private TextView tvOperate;
    /**
     * Application id from the "applyId" extra, or -1 if the extra is absent. It keys both the
     * detail fetch and the status update.
     */
    private int saId;
    /**
     * Latest item from getInterviewInfoResult, kept for the row click handlers. It is overwritten
     * on every response, even a failed one, so it can be null.
     */
    ItemInterviewInfo itemPostDetailsContent;
    /**
     * Withdraw confirmation dialog, created on the first withdraw tap and reused after that.
     */
    private CommonPromptDialog commonWithdrawDialog;
    private RelativeLayout rl_yp_remarks;
    private TextView tv_yp_reject_information;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_person_apply_post_edit);
        initIntent();
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        saId = bundle.getInt("applyId", -1);
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        relAll = findViewById(R.id.rel_all);
        // The content stays hidden until a successful, non-null response makes it visible. A
        // failed load therefore leaves an empty screen with a toast.
        relAll.setVisibility(View.GONE);
        relPost = findViewById(R.id.rl_post);
        tvPost = findViewById(R.id.tv_post);
        relHalf = findViewById(R.id.half_career);
        relFull = findViewById(R.id.full_career);
        tvMoney = findViewById(R.id.tv_money);
        relPostInfo = findViewById(R.id.rl_post_information);
        cirIcon = findViewById(R.id.circleImageView);
        tvCompany = findViewById(R.id.tv_company);
        tvKind = findViewById(R.id.tv_kind);
        tvOperate = findViewById(R.id.tv_operate);
        rl_yp_remarks = findViewById(R.id.rl_yp_remarks);
        tv_yp_reject_information = findViewById(R.id.tv_yp_reject_information);
        // These rows read itemPostDetailsContent when clicked, so a tap before the data arrives
        // sends their bundle without the id extra.
        relPost.setOnClickListener(this);
        relPostInfo.setOnClickListener(this);
    }

    private void initData() {
        // The request is built from saId alone and is skipped if no presenter exists.
        if (presenter != null) {
            presenter.getInterviewInfo(HttpParamsUtils.genGetInterviewInfo(saId));
        }
    }

    /**
     * Reloads on every resume, so coming back from the station or company page shows the current
     * status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public PerPostAppliedDetailModel createModel() {
        return new PerPostAppliedDetailModelImpl();
    }

    @Override
    public PerPostAppliedDetailPresenter createPresenter() {
        return new PerPostAppliedDetailPresenter();
    }

    @Override
    public PerPostAppliedDetailView createView() {
        return this;
    }

    /**
     * Both generic load failures are left unhandled here. The interview fetch reports its own
     * failures through getInterviewInfoResult's isok flag.
     */
    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }


    @Override
    public void updateInterviewResult(boolean isok, String msg, ItemPostStatusUpdate itemPostStatusUpdate) {
        if (isok) {
            if (itemPostStatusUpdate != null) {
                tvOperate.setText(StringUtil.genStatusReverseOfInterview(itemPostStatusUpdate.getReply()));
                mToolBar.setStatusBackLeftStr(StringUtil.genStatusOfInviterview(itemPostStatusUpdate.getReply()));
            }
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void getInterviewInfoResult(boolean isok, String msg, ItemInterviewInfo itemPostDetailsContent) {
        // The item is stored before isok is checked, so a failed response clears the previously
        // loaded item.
        this.itemPostDetailsContent = itemPostDetailsContent;
        if (isok) {
            if (itemPostDetailsContent != null) {
                String status = StringUtil.genStatusOfInviterview(itemPostDetailsContent.getReply());
                // The toolbar title is the status text and its listener is this activity.
                // onClick's rel_back_lefttitle_click case is the one that calls finish.
                mToolBar.setStatusBackLeftTitle(status, this);
                relAll.setVisibility(View.VISIBLE);

                tvPost.setText(itemPostDetailsContent.getJobTitle());

                // jobType 1 shows relFull and hides relHalf, and 2 does the reverse. Any other
                // value leaves both rows as they were.
                if (itemPostDetailsContent.getJobType() == 1) {
                    relFull.setVisibility(View.VISIBLE);
                    relHalf.setVisibility(View.GONE);
                } else if (itemPostDetailsContent.getJobType() == 2) {
                    relFull.setVisibility(View.GONE);
                    relHalf.setVisibility(View.VISIBLE);
                }

                // EnumSalaryScope turns the salary code into a range string, which StringUtil then
                // formats for display.
                String salary = EnumSalaryScope.getSalaryScope(itemPostDetailsContent.getSalary());
                tvMoney.setText(StringUtil.genTalentSalary(salary));


                relPostInfo.setOnClickListener(this);
                // Glide loads the company head picture cropped to a circle, showing the default
                // enterprise icon while loading and if the load fails.
                Glide.with(this).load(itemPostDetailsContent.getHeadPic())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                        .into(cirIcon);
                tvCompany.setText(itemPostDetailsContent.getCompanyName());
                tvKind.setText(EnumCompanyType.getCompanyType(itemPostDetailsContent.getCompanyType()));

                // The button is hidden first, then shown for any reply other than 4 with the label
                // StringUtil derives from the reply. That label later decides what a tap does.
                tvOperate.setVisibility(View.GONE);
                if (itemPostDetailsContent.getReply() != 4) {
                    tvOperate.setVisibility(View.VISIBLE);
                    tvOperate.setText(StringUtil.genStatusReverseOfInterview(itemPostDetailsContent.getReply()));
                } else {
                    // For reply 4 the remarks row shows refusal text. It prefers the enterprise's
                    // content and falls back to the person's when the enterprise text is null or
                    // empty.
                    rl_yp_remarks.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(itemPostDetailsContent.getEnterpriseRefuseContent())) {
                        tv_yp_reject_information.setText(itemPostDetailsContent.getEnterpriseRefuseContent());
                    } else {
                        tv_yp_reject_information.setText(itemPostDetailsContent.getPersionRefuseContent());
                    }
                }
                tvOperate.setOnClickListener(this);
            }
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the toolbar back click, the post and company rows, and the status button. Views
        // with any other id do nothing.
        switch (view.getId()) {
            case R.id.rel_back_lefttitle_click:
                finish();
                break;

            case R.id.rl_post:
                Bundle bundlePost = new Bundle();
                bundlePost.putInt("kind", 0);
                // The stationId extra is only added once details have loaded, while kind 0 and the
                // current user's type are always sent.
                if (itemPostDetailsContent != null) {
                    bundlePost.putInt("stationId", itemPostDetailsContent.getStationId());
                }
                bundlePost.putInt("userType", ConstantData.getUserInfo().getUserType());
                IntentUtil.getInstance().intentAction(this, StationDetailActivity.class, bundlePost);
                break;
            case R.id.rl_post_information:
                Bundle bundleCompany = new Bundle();
                bundleCompany.putInt("kind", 0);
                // The companyId extra likewise depends on the loaded item, and kind is always 0.
                if (itemPostDetailsContent != null) {
                    bundleCompany.putInt("companyId", itemPostDetailsContent.getCompanyUserId());
                }
                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, bundleCompany);
                break;
            case R.id.tv_operate:
                // The action follows the button's current label: an empty label does nothing, the
                // withdraw label asks for confirmation first, and any other label sends the update
                // at once.
                String content = tvOperate.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (content.equals(getString(R.string.str_withdraw))) {//撤回
                    // Built and wired only once, so later taps show the same dialog with the same
                    // listener.
                    if (commonWithdrawDialog == null) {
                        commonWithdrawDialog = new CommonPromptDialog(this);
                        commonWithdrawDialog.setMessage(getString(R.string.str_withdraw_apply));
                        commonWithdrawDialog.setOnClickBottomListener(new CommonPromptDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The dialog is dismissed before sending. The update uses the same
                                // saId-based parameters as the fetch, and its result arrives in
                                // updateInterviewResult.
                                commonWithdrawDialog.dismiss();
                                if (presenter != null) {
                                    presenter.updateInterview(HttpParamsUtils.genGetInterviewInfo(saId));
                                }
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonWithdrawDialog.dismiss();
                            }
                        });
                    }
                    commonWithdrawDialog.show();
                } else {
                    // Labels other than withdraw skip the confirmation and send the same request
                    // directly.
                    if (presenter != null) {
                        presenter.updateInterview(HttpParamsUtils.genGetInterviewInfo(saId));
                    }
                }
                break;
        }
    }
}
