/*
 * Shows a person's received interview invitation as an MVP screen; BaseAcitivty builds the model
 * and presenter through the create methods, and the view is this activity. Each onResume asks the
 * presenter for the invitation by saId. getInterviewInfoResult fills the views, and setLayout
 * picks the buttons for the reply state. Accept calls updateInterview, whose result hides the
 * button and reloads. Reject opens a RefusePopup and requests refuse templates for one scene;
 * getRefuseTemplateInfoResult fills the popup, and the popup's OnUpdata reloads. When presenter is
 * null, no request is made.
 */
package com.mivebex.openhr.home.mine.activity.invitation;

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
import com.mivebex.openhr.home.mine.popwindow.RefusePopup;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.model.PerPostInvitedDetailModel;
import com.mivebex.openhr.mvp.model.PerPostInvitedDetailModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPostInvitedDetailPresenter;
import com.mivebex.openhr.mvp.view.PerPostInvitedDetailView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的面试邀请-详情
 * Loaded by the "applyId" extra. While the invitation is open (reply 1) the person can accept it
 * or refuse it; after agreeing (reply 6) the person can still decline after the interview.
 */
public class PerPostInvitedDetailActivity extends BaseAcitivty<PerPostInvitedDetailModel, PerPostInvitedDetailView, PerPostInvitedDetailPresenter>
        implements PerPostInvitedDetailView, View.OnClickListener {

    /**
     * Refuse template scenes of the person's side: 1 refuses an invitation, 2 declines after the
     * interview (3 is the offer, 4 and 5 belong to the enterprise).
     */
    private static final int REFUSE_SCENE_INTERVIEW = 1;
    /**
     * Used when the loaded reply is 6.
     */
    private static final int REFUSE_SCENE_AFTER_INTERVIEW = 2;

    private CustomToolBar mToolBar;
    private RelativeLayout relAll;
    //岗位
    private RelativeLayout relPost;
    private TextView tvPost;
    // 职位状态
    private RelativeLayout relHalf;
    private RelativeLayout relFull;
    // 薪资
    private TextView tvMoney;
    // 企业信息
    private RelativeLayout relCompany;
    private CircleImageView cirIcon;
    private TextView tvCompany;
    private TextView tvKind;
    // 面试信息
    private TextView tvMethod;
    private TextView tvTime;
    private RelativeLayout relAddress;
    private TextView tvAddress;
    private TextView tvPhone;
    private TextView tvPosition;
    private TextView tvRemarks;
    // 拒绝原因
    private RelativeLayout relRefuse;
    private TextView tvRefuse;

    /**
     * Both buttons are shown or hidden by setLayout according to the reply state.
     */
    private TextView tvAccept;
    private TextView tvReject;

    /**
     * Apply id from the "applyId" extra, or -1 when the extra is absent. Every request sends it.
     */
    private int saId;
    /**
     * The last loaded invitation; replaced on every result, so the click handlers check it for null.
     */
    ItemInterviewInfo itemInterviewInfo;
    /**
     * A new empty list is handed to each popup that is opened; the templates arrive later through
     * setData.
     */
    private List<ItemRefuseInfo> refuseInfoList;
    /**
     * The popup opened most recently; template results are passed only to this one.
     */
    private RefusePopup refusePopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_person_invited_detail);
        initIntent();
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // getExtras can return null when the screen is started without extras, which the null
        // check covers.
        saId = bundle == null ? -1 : bundle.getInt("applyId", -1);
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        // The activity is the back listener; its click arrives in onClick as
        // rel_back_lefttitle_click and finishes the screen.
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_interview_invitation), this);
        relAll = findViewById(R.id.rel_all);
        // The content stays hidden until a successful load fills it.
        relAll.setVisibility(View.GONE);
        relPost = findViewById(R.id.rl_post);
        tvPost = findViewById(R.id.tv_post);
        relHalf = findViewById(R.id.half_career);
        relFull = findViewById(R.id.full_career);
        tvMoney = findViewById(R.id.tv_money);
        relCompany = findViewById(R.id.rl_post_information);
        cirIcon = findViewById(R.id.circleImageView);
        tvCompany = findViewById(R.id.tv_company);
        tvKind = findViewById(R.id.tv_kind);
        tvMethod = findViewById(R.id.tv_interview_method);
        tvTime = findViewById(R.id.tv_interview_time);
        relAddress = findViewById(R.id.rl_interview_address);
        tvAddress = findViewById(R.id.tv_interview_address);
        tvPhone = findViewById(R.id.tv_interview_phone);
        tvPosition = findViewById(R.id.tv_interview_position);
        tvRemarks = findViewById(R.id.tv_remarks_content);
        relRefuse = findViewById(R.id.rl_refuse_remarks);
        tvRefuse = findViewById(R.id.tv_refuse_information);
        tvAccept = findViewById(R.id.tv_accept);
        tvReject = findViewById(R.id.tv_reject);

        relPost.setOnClickListener(this);
        relCompany.setOnClickListener(this);
        tvAccept.setOnClickListener(this);
        tvReject.setOnClickListener(this);
    }

    private void initData() {
        // The presenter comes from the base class; when it is absent, the screen stays hidden and
        // nothing loads.
        if (presenter != null) {
            presenter.getInterviewInfo(HttpParamsUtils.genGetInterviewInfo(saId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a status changed elsewhere (or by the refuse popup) shows.
        initData();
    }

    @Override
    public PerPostInvitedDetailModel createModel() {
        return new PerPostInvitedDetailModelImpl();
    }

    @Override
    public PerPostInvitedDetailPresenter createPresenter() {
        return new PerPostInvitedDetailPresenter();
    }

    @Override
    public PerPostInvitedDetailView createView() {
        // Returning the activity sends the presenter's callbacks to the result methods below.
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void getInterviewInfoResult(boolean success, String msg, ItemInterviewInfo item) {
        // Assigned before the success check, so after a failed reload the click handlers see
        // whatever item the failed result carried.
        itemInterviewInfo = item;
        if (!success) {
            ToastUtil.showToast(msg);
            return;
        }
        // On a success with no item, the content keeps its previous state, which is hidden on the
        // first load.
        if (item == null) {
            return;
        }
        relAll.setVisibility(View.VISIBLE);
        // The toolbar title becomes the status text for the reply code.
        mToolBar.setStatusBackLeftStr(StringUtil.genStatusOfInviterview(item.getReply()));

        //岗位
        tvPost.setText(item.getJobTitle());
        // 职位状态：1 全职，2 兼职
        if (item.getJobType() == 1) {
            relFull.setVisibility(View.VISIBLE);
            relHalf.setVisibility(View.GONE);
        } else if (item.getJobType() == 2) {
            relFull.setVisibility(View.GONE);
            relHalf.setVisibility(View.VISIBLE);
        }
        // The salary code is turned into range text and then formatted for display.
        String salary = EnumSalaryScope.getSalaryScope(item.getSalary());
        tvMoney.setText(StringUtil.genTalentSalary(salary));

        //企业信息
        Glide.with(this).load(item.getHeadPic())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                .into(cirIcon);
        tvCompany.setText(item.getCompanyName());
        tvKind.setText(EnumCompanyType.getCompanyType(item.getCompanyType()));

        //面试信息：interviewType 1 线上，其他为线下
        tvMethod.setText(StringUtil.genTypeOfInterview(item.getInterviewType()));
        tvTime.setText(item.getInterviewTime());
        // For example, type 2 with a non-empty address shows the row. Type 1, or any type with an
        // empty address, hides it.
        if (item.getInterviewType() == 1 || TextUtils.isEmpty(item.getInterviewAddress())) {
            relAddress.setVisibility(View.GONE);
        } else {
            relAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(item.getInterviewAddress());
        }
        tvPhone.setText(item.getInterviewPhone());
        tvPosition.setText(item.getApplyJobTitle());
        tvRemarks.setText(item.getRemarks());

        setLayout(item);
    }

    /**
     * Shows the buttons and the refuse reason that belong to the loaded state.
     */
    private void setLayout(ItemInterviewInfo item) {
        // Everything is hidden first, so a reload into a new state does not keep buttons from the
        // old one.
        tvAccept.setVisibility(View.GONE);
        tvReject.setVisibility(View.GONE);
        relRefuse.setVisibility(View.GONE);
        switch (item.getReply()) {
            case 1:
                //收到面试邀请：接受或婉拒
                tvAccept.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.VISIBLE);
                break;
            case 6:
                //已同意：面试后仍可婉拒
                tvReject.setVisibility(View.VISIBLE);
                break;
            case 5:
                //已婉拒的面试邀请：the person's own reason first
                relRefuse.setVisibility(View.VISIBLE);
                tvRefuse.setText(!TextUtils.isEmpty(item.getPersionRefuseContent())
                        ? item.getPersionRefuseContent() : item.getEnterpriseRefuseContent());
                break;
            case 10:
            case 11:
                //不合适：the enterprise's reason first
                relRefuse.setVisibility(View.VISIBLE);
                tvRefuse.setText(!TextUtils.isEmpty(item.getEnterpriseRefuseContent())
                        ? item.getEnterpriseRefuseContent() : item.getPersionRefuseContent());
                break;
            // Any other reply shows no buttons and no reason.
            default:
                break;
        }
    }

    /**
     * The answer to accepting: the buttons follow the new state, then the detail is reloaded.
     */
    @Override
    public void updateInterviewResult(boolean success, String msg, ItemPostStatusUpdate item) {
        if (success) {
            if (item != null) {
                // The returned reply updates the title at once, before the reload finishes.
                mToolBar.setStatusBackLeftStr(StringUtil.genStatusOfInviterview(item.getReply()));
            }
            // Hidden straight away, so accept cannot be sent again while the reload runs.
            tvAccept.setVisibility(View.GONE);
            initData();
        }
        // The message is shown whether or not the update succeeded.
        ToastUtil.showToast(msg);
    }

    @Override
    public void getRefuseTemplateInfoResult(boolean success, String msg, List<ItemRefuseInfo> data, int type) {
        // Only the templates of the scene the popup was opened for are shown.
        if (success && refusePopup != null && data != null
                && (type == REFUSE_SCENE_INTERVIEW || type == REFUSE_SCENE_AFTER_INTERVIEW)) {
            refusePopup.setData(data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back_lefttitle_click:
                finish();
                break;
            case R.id.rl_post:
                // kind is 0; stationId is left out when no invitation has loaded.
                Bundle bundlePost = new Bundle();
                bundlePost.putInt("kind", 0);
                if (itemInterviewInfo != null) {
                    bundlePost.putInt("stationId", itemInterviewInfo.getStationId());
                }
                bundlePost.putInt("userType", ConstantData.getUserInfo().getUserType());
                IntentUtil.getInstance().intentAction(this, StationDetailActivity.class, bundlePost);
                break;
            case R.id.rl_post_information:
                Bundle bundleCompany = new Bundle();
                bundleCompany.putInt("kind", 0);
                if (itemInterviewInfo != null) {
                    // The company page gets the company user id as "companyId".
                    bundleCompany.putInt("companyId", itemInterviewInfo.getCompanyUserId());
                }
                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, bundleCompany);
                break;
            case R.id.tv_accept: // 接受
                if (presenter != null) {
                    // Accepting sends only saId; the reply arrives in updateInterviewResult.
                    presenter.updateInterview(HttpParamsUtils.getPersionAgreeInterview(saId));
                }
                break;
            case R.id.tv_reject: // 婉拒
                // Before the interview (reply 1) the invitation is refused; after agreeing it is
                // declined after the interview.
                boolean afterInterview = itemInterviewInfo != null && itemInterviewInfo.getReply() == 6;
                // Reply 6 gives scene 2 and a popup argument of 1. Reply 1, any other reply, or no
                // loaded item gives scene 1 and 0.
                int scene = afterInterview ? REFUSE_SCENE_AFTER_INTERVIEW : REFUSE_SCENE_INTERVIEW;
                refuseInfoList = new ArrayList<>();
                refusePopup = new RefusePopup(this, refuseInfoList, saId, afterInterview ? 1 : 0, 1);
                refusePopup.setOnRefusePoOnClickListener(new RefusePopup.OnRefusePoOnClickListener() {
                    @Override
                    public void OnUpdata() {
                        // Reloads, so the refused status and its reason show.
                        initData();
                    }
                });
                if (presenter != null) {
                    // The scene goes out in the request parameters and again as the type that the
                    // result callback checks.
                    presenter.getRefuseTemplateInfo(HttpParamsUtils.getRefuseTemplate(scene), scene);
                }
                // The popup opens at once with an empty list and is filled when the templates
                // arrive.
                refusePopup.showPopupWindow();
                break;
            default:
                break;
        }
    }
}
