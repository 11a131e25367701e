/*
 * Shows the enterprise-side detail of one job application and changes its buttons and info
 * sections to match the application's status code. Each time the screen resumes, initData reads
 * applyId and reply from the intent extras. For reply 2, 7 or 8 it requests offer info; for any
 * other reply it requests interview info. The request result arrives in one of the two
 * getInterviewInfoResult overloads, which fill the candidate header and call setLayout. Clicks
 * open invite, offer, chat, profile and post screens or a RefusePopup. The popup's refuse
 * templates arrive later in getRefuseTemplateInfoResult, and its update callback re-runs onResume
 * so the whole page reloads.
 */
package com.mivebex.openhr.home.mine.activity.applied;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.enumdata.EnumApplicationType;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.mine.activity.invitation.EnpInviteViewActivity;
import com.mivebex.openhr.home.mine.activity.offer.EnpSendOfferActivity;
import com.mivebex.openhr.home.mine.popwindow.RefusePopup;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.item.ItemPostDetailsContent;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.model.EnpReceiveApplyModel;
import com.mivebex.openhr.mvp.model.EnpReceiveApplyModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpReceiveApplyPresenter;
import com.mivebex.openhr.mvp.view.EnpReceiveApplyView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * description     ：企业端应聘管理详情
 */
public class EnpReceiveApplyEditActivity extends BaseAcitivty<EnpReceiveApplyModel, EnpReceiveApplyView, EnpReceiveApplyPresenter>
        implements View.OnClickListener, EnpReceiveApplyView{
    private CustomToolBar mToolBar;
    /**
     * Action buttons; setLayout hides all five first and then shows only those that fit the
     * current reply status.
     */
    private TextView btnInterview, btnReject, btnOffer, btnInappropriate, btnOnlineInterview;
    private RelativeLayout halfCareer, fullCareer, rlPostInformation, rlPost, rl_reject_remarks, rl_offline_reject_remarks, rl_yp_remarks;
    private TextView tv_online_method, tv_online_time, tv_online_position, tv_online_reject_remarks, tv_online_reject_remarks_information, tv_yp_reject_information;
    /**
     * Online interview, offline interview and offer sections; setLayout only ever makes these
     * visible and never hides them.
     */
    private LinearLayout relOfflineInterview, relOnlineInterview, relSendOffer;
    private TextView tv_offline_method, tv_offline_time, tv_offline_location, tv_offline_contact, tv_offline_contact_method, tv_offline_position, tv_offline_remarks_information, tv_offline_remarks, tv_offline_reject_remarks, tv_offline_reject_remarks_information;
    private TextView tv_offer_time, tv_offer_position, tv_offer_remarks, tv_offer_remarks_information;
    private TextView tvName, tvInformation, tvPost, tvMoney;
    private CircleImageView circleImageView;

    /**
     * Status code taken from the intent extras; it is used only in initData to choose which
     * endpoint to call, while setLayout uses the reply returned by the server.
     */
    private int reply;
    /**
     * Application id from the intent extras; it is sent with both detail requests and passed to
     * each RefusePopup.
     */
    int applyId;

    private LoadView loadDialog;
    /**
     * Set by the interview-info callback, even to null on failure; the offer-info callback never
     * clears it, so a value from an earlier load can remain.
     */
    ItemPostDetailsContent itemPostDetailsContent;
    /**
     * Set only by the offer-info callback; onClick reads it before itemPostDetailsContent for the
     * invite, profile and post targets.
     */
    ItemOfferInfo itemOfferInfo;

    /**
     * Static, so it outlives this activity instance; initData reads it once and resets it, so the
     * override applies to a single load only.
     */
    public static Boolean isfack = false; //为true时下次加载按已发送offer状态(reply = 2)处理，并复位

    /**
     * Created anew on each reject click and handed empty to the popup; the actual templates are
     * passed in later through setData.
     */
    private List<ItemRefuseInfo> EnpRefuseInfoList; //拒绝模板数据
    private List<ItemRefuseInfo> EnpAfterRefuseInfoList; //发offer后不适合岗位的拒绝模板数据
    /**
     * Built in onClick for reject-type 4 and filled with templates by getRefuseTemplateInfoResult
     * when refuseType is 4.
     */
    RefusePopup EnprefusePopup; //拒绝面试和应聘的pop
    /**
     * Built in onClick for refuse-type 5 and filled when getRefuseTemplateInfoResult receives
     * refuseType 5.
     */
    RefusePopup EnpAfterrefusePopup; //发offer后不适合岗位的拒绝面试和应聘的pop


    /**
     * Model factory for the MVP base class; paired with the presenter created below.
     */
    @Override
    public EnpReceiveApplyModel createModel() {
        return new EnpReceiveApplyModelImpl();
    }

    /**
     * The activity itself is the view, so every presenter callback below runs on this instance.
     */
    @Override
    public EnpReceiveApplyView createView() {
        return this;
    }

    @Override
    public EnpReceiveApplyPresenter createPresenter() {
        return new EnpReceiveApplyPresenter();
    }

    /**
     * Only inflates and binds views; data loading is left to onResume, so it also runs again
     * whenever the user returns from a screen launched here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterprise_receive_apply_edit);
        initView();
    }

    /**
     * Binds every view field, registers this activity as click listener for the five buttons and
     * two info rows, and shows the loading view.
     */
    private void initView(){
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        btnInterview = (TextView) findViewById(R.id.btn_interview);
        btnReject = (TextView) findViewById(R.id.btn_reject);
        btnOffer = (TextView) findViewById(R.id.btn_send_offer);
        btnInappropriate = (TextView) findViewById(R.id.btn_inappropriate);
        btnOnlineInterview = (TextView) findViewById(R.id.btn_online_interview); //在线面试

        tvPost = (TextView) findViewById(R.id.tv_post);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInformation = (TextView) findViewById(R.id.tv_information);
        circleImageView = (CircleImageView) findViewById(R.id.circleImageView);

        halfCareer = (RelativeLayout) findViewById(R.id.half_career);
        fullCareer = (RelativeLayout) findViewById(R.id.full_career);
        rlPostInformation = (RelativeLayout) findViewById(R.id.rl_post_information);
        rlPost = (RelativeLayout) findViewById(R.id.rl_post);

        relOfflineInterview = (LinearLayout) findViewById(R.id.rel_offline_interview);
        relOnlineInterview = (LinearLayout) findViewById(R.id.rel_online_interview);
        relSendOffer = (LinearLayout) findViewById(R.id.rel_send_offer);

        tv_offline_method = (TextView) findViewById(R.id.tv_offline_method);       //线下 面试方式
        tv_offline_time = (TextView) findViewById(R.id.tv_offline_time);         //线下 邀请时间
        tv_offline_location = (TextView) findViewById(R.id.tv_offline_location);     //线下 面试地点
        tv_offline_contact = (TextView) findViewById(R.id.tv_offline_contact);      //线下 面试联系人
        tv_offline_contact_method = (TextView) findViewById(R.id.tv_offline_contact_method); //线下 联系方式
        tv_offline_position = (TextView) findViewById(R.id.tv_offline_position);     //线下 应聘职位
        tv_offline_remarks_information = (TextView) findViewById(R.id.tv_offline_remarks_information);
        // Repeats the lookup on the line above; the field ends up with the same view.
        tv_offline_remarks_information = (TextView) findViewById(R.id.tv_offline_remarks_information);
        rl_reject_remarks = (RelativeLayout) findViewById(R.id.rl_reject_remarks);//线上 被不适合的向 拒绝原因
        rl_offline_reject_remarks = (RelativeLayout) findViewById(R.id.rl_offline_reject_remarks);//线下 被不适合的向 拒绝原因
        tv_offline_remarks = (TextView) findViewById(R.id.tv_offline_remarks);//线下 拒绝备注
        tv_offline_reject_remarks = (TextView) findViewById(R.id.tv_offline_reject_remarks);//线下 拒绝备注
        tv_offline_reject_remarks_information = (TextView) findViewById(R.id.tv_offline_reject_remarks_information);//线下 拒绝原因内容

        tv_online_method = (TextView) findViewById(R.id.tv_online_method); //线上 面试方式
        tv_online_time = (TextView) findViewById(R.id.tv_online_time); //线上 邀请时间
        tv_online_position = (TextView) findViewById(R.id.tv_online_position); //线上 应聘职位
        tv_online_reject_remarks = (TextView) findViewById(R.id.tv_online_reject_remarks);//线上 拒绝备注
        tv_online_reject_remarks_information = (TextView) findViewById(R.id.tv_online_reject_remarks_information);//线上 拒绝原因内容

        tv_offer_time = (TextView) findViewById(R.id.tv_offer_time);//offer 入职时间
        tv_offer_position = (TextView) findViewById(R.id.tv_offer_position);//offer 工作岗位
        tv_offer_remarks = (TextView) findViewById(R.id.tv_offer_remarks);//offer 备注
        tv_offer_remarks_information = (TextView) findViewById(R.id.tv_offer_remarks_information);//offer 备注内容

        rl_yp_remarks = (RelativeLayout) findViewById(R.id.rl_yp_remarks);
        tv_yp_reject_information = (TextView) findViewById(R.id.tv_yp_reject_information);//拒绝 拒绝原因

        btnInterview.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnOffer.setOnClickListener(this);
        btnInappropriate.setOnClickListener(this);
        btnOnlineInterview.setOnClickListener(this);

        rlPostInformation.setOnClickListener(this);
        rlPost.setOnClickListener(this);

        loadDialog = (LoadView) findViewById(R.id.loadview);
        // Shown only once here, not on each reload; both getInterviewInfoResult overloads dismiss
        // it whether the request succeeded or failed.
        loadDialog.show();
    }

    /**
     * Runs on every onResume; it decides which detail endpoint to call from reply and applyId.
     */
    private void initData(){
        mToolBar.setStatusBackLeftTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Expects the launching intent to carry extras; getInt returns 0 for a missing key, so a
        // missing reply takes the interview-info branch.
        Bundle bundle = getIntent().getExtras();
        applyId = bundle.getInt("applyId");
        reply = bundle.getInt("reply");
        // The flag forces the offer branch once: reply becomes 2 and the flag goes back to false,
        // so the next resume uses the intent value again.
        if (isfack){
            isfack = false;
            reply = 2;
        }
        // Per setLayout's labels, 2 is offer sent, 7 accepted and 8 unsuitable; these get the
        // offer endpoint and the ItemOfferInfo callback, and every other code gets
        // ItemPostDetailsContent.
        if (reply == 2 || reply == 7 || reply == 8){
            if (presenter != null) {
                presenter.getOfferInterviewInfo(HttpParamsUtils.genGetOfferInfo(applyId));
            }
        }else {
            if (presenter != null) {
                presenter.getInterviewInfo(HttpParamsUtils.genGetInterviewInfo(applyId));
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_inappropriate:
                //被不适合
                if (presenter != null) {
                    // Requests refuse templates of type 5; the matching callback fills
                    // EnpAfterrefusePopup, which is created just below with an empty list.
                    presenter.getRefuseTemplateInfo(HttpParamsUtils.getRefuseTemplate(5),5);
                }
                EnpAfterRefuseInfoList = new ArrayList<>();
                // The fourth argument 1 marks an after-offer refusal, while the reject button
                // passes 0.
                EnpAfterrefusePopup = new RefusePopup(this, EnpAfterRefuseInfoList, applyId, 1, 0);//1是offer拒绝得型
                EnpAfterrefusePopup.setOnRefusePoOnClickListener(new RefusePopup.OnRefusePoOnClickListener() {
                    @Override
                    public void OnUpdata() {
                        // After the popup reports an update, re-running onResume reloads the
                        // details, so the new status redraws the layout.
                        onResume();
                    }
                });
                EnpAfterrefusePopup.showPopupWindow();
                break;
            case R.id.btn_interview:
                // Type 1 requests an interview invite. The ids come from offer info first, else
                // from interview info; if neither has loaded, the bundle holds only the type.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1); //1是邀请面试
                if (itemOfferInfo != null){
                    bundle1.putInt("sheetId", itemOfferInfo.getSheetId());
                    bundle1.putInt("jobType", itemOfferInfo.getJobType());
                    bundle1.putInt("applyId", itemOfferInfo.getApplyId());
                }else{
                    if (itemPostDetailsContent != null){
                        bundle1.putInt("sheetId", itemPostDetailsContent.getSheetId());
                        bundle1.putInt("jobType", itemPostDetailsContent.getJobType());
                        bundle1.putInt("applyId", itemPostDetailsContent.getApplyId());
                    }
                }

                IntentUtil.getInstance().intentAction(this, EnpInviteViewActivity.class, bundle1);
                break;
            case R.id.btn_online_interview:
                //在线面试
                if (itemPostDetailsContent == null) break;
                Intent intent = new Intent(this, ChatSingleActivity.class);
                intent.putExtra("userId", itemPostDetailsContent.getMemberUserId());
                intent.putExtra("nickname", itemPostDetailsContent.getNickname());
                startActivity(intent);
                break;
            case R.id.btn_reject:
                //拒绝请求
                if (presenter != null) {
                    // Requests type 4 templates; getRefuseTemplateInfoResult routes them to
                    // EnprefusePopup by that same type value.
                    presenter.getRefuseTemplateInfo(HttpParamsUtils.getRefuseTemplate(4),4);
                }
                EnpRefuseInfoList = new ArrayList<>();
                EnprefusePopup = new RefusePopup(this, EnpRefuseInfoList, applyId, 0, 0);//0是非offer拒绝的型
                EnprefusePopup.setOnRefusePoOnClickListener(new RefusePopup.OnRefusePoOnClickListener() {
                    @Override
                    public void OnUpdata() {
                        onResume();
                    }
                });
                EnprefusePopup.showPopupWindow();
                break;
            case R.id.btn_send_offer:
                //发offer
                Bundle bundle2 = new Bundle();
                if (itemPostDetailsContent != null){
                    bundle2.putString("jobTitle", itemPostDetailsContent.getApplyJobTitle());
                    bundle2.putInt("applyId", itemPostDetailsContent.getApplyId());
                }
                IntentUtil.getInstance().intentAction(this, EnpSendOfferActivity.class, bundle2);
                break;
            case R.id.rl_post_information:
                //个人信息
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);
                if (itemOfferInfo != null){
                    bundle.putInt("userId", itemOfferInfo.getMemberUserId());
                }else {
                    if (itemPostDetailsContent != null){
                        bundle.putInt("userId", itemPostDetailsContent.getMemberUserId());
                    }
                }
                IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class, bundle);
                break;
            case R.id.rl_post:
                //岗位信息
                Bundle bundle3 = new Bundle();
                bundle3.putInt("kind", 1);
                if (itemOfferInfo != null){

                    bundle3.putInt("stationId", itemOfferInfo.getStationId());
                }else{
                    if (itemPostDetailsContent != null){
                        bundle3.putInt("stationId", itemPostDetailsContent.getStationId());
                    }
                }
                bundle3.putInt("userType", ConstantData.getUserInfo().getUserType());
                IntentUtil.getInstance().intentAction(this, StationDetailActivity.class, bundle3);
                break;
            default:
                break;
        }
    }

    /**
     * 根据应聘的状态显示相应的功能
     * @param reply
     * @param interviewType
     */
    public void setLayout(int reply, int interviewType){
        mToolBar.setStatusBackLeftStr(EnumApplicationType.getEnumApplicationType(reply));
        btnInterview.setVisibility(View.GONE);
        btnReject.setVisibility(View.GONE);
        btnOffer.setVisibility(View.GONE);
        btnOnlineInterview.setVisibility(View.GONE);
        btnInappropriate.setVisibility(View.GONE);
        switch (reply){
            // Pending application: invite, reject and send-offer are all offered.
            case 0:
                //待处理
                btnInterview.setVisibility(View.VISIBLE);
                btnReject.setVisibility(View.VISIBLE);
                btnOffer.setVisibility(View.VISIBLE);
                break;
            // Invited: no actions, only the interview section that matches interviewType.
            case 1:
                //已邀请
                btnInterview.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
                btnOffer.setVisibility(View.GONE);
                if (interviewType == 1){
                    relOnlineInterview.setVisibility(View.VISIBLE);
                }else{
                    //线下
                    relOfflineInterview.setVisibility(View.VISIBLE);
                }
                break;
            // Offer sent: only the offer section is shown.
            case 2:
                //已发送offer
                btnInterview.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
                btnOffer.setVisibility(View.GONE);
                btnOnlineInterview.setVisibility(View.GONE);
                btnInappropriate.setVisibility(View.GONE);
                relSendOffer.setVisibility(View.VISIBLE);
                break;
            // Refused: shows the refusal-reason row; its text is set by the interview-info
            // callback when reply is 4.
            case 4:
                //拒绝
                rl_yp_remarks.setVisibility(View.VISIBLE);
                break;
            // Interview declined: the matching interview section and its reject-remark row are
            // shown.
            case 5:
                //已拒绝面试
                if (interviewType == 1){
                    relOnlineInterview.setVisibility(View.VISIBLE);
                    rl_reject_remarks.setVisibility(View.VISIBLE);
                }else{
                    relOfflineInterview.setVisibility(View.VISIBLE);
                    rl_offline_reject_remarks.setVisibility(View.VISIBLE);
                }
                break;
            // Interview arranged: send-offer and unsuitable are offered in both modes, and the
            // chat button only for online interviews.
            case 6:
                //已安排面试
                if (interviewType == 1){
                    btnOnlineInterview.setVisibility(View.VISIBLE);
                    btnOffer.setVisibility(View.VISIBLE);
                    btnInappropriate.setVisibility(View.VISIBLE);
                    relOnlineInterview.setVisibility(View.VISIBLE);
                }else {
                    btnOffer.setVisibility(View.VISIBLE);
                    btnInappropriate.setVisibility(View.VISIBLE);
                    relOfflineInterview.setVisibility(View.VISIBLE);
                }
                break;
            // Accepted: the offer section is shown and the refusal text view is hidden.
            case 7:
                //接受
                btnInterview.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
                btnOffer.setVisibility(View.GONE);
                tv_yp_reject_information.setVisibility(View.GONE);
                btnInappropriate.setVisibility(View.GONE);
                relSendOffer.setVisibility(View.VISIBLE);
                break;
            // Unsuitable after offer: the label set here is replaced by the offer-info callback,
            // which calls setLayout first and then sets its own label.
            case 8:
                //被不适合
                relSendOffer.setVisibility(View.VISIBLE);
                tv_offer_remarks.setText("婉拒原因");
                break;
            // For 10 and 11 only the section is shown here; the interview-info callback then sets
            // the reject-remark label, row and reason.
            case 10:
                //被拒绝面试
                if (interviewType == 1){
                    relOnlineInterview.setVisibility(View.VISIBLE);
                }else {
                    relOfflineInterview.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                //被邀请面试
                if (interviewType == 1){
                    relOnlineInterview.setVisibility(View.VISIBLE);
                }else {
                    relOfflineInterview.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Part of the view interface; this screen does nothing with it.
     */
    @Override
    public void getReceiveApplyResult(boolean isSuccess, String backInfo, List<ItemPostContent> itemPostContent, int oprType) {

    }

    @Override
    public void getInterviewInfoResult(boolean isSuccess, String backInfo, ItemPostDetailsContent itemPostDetailsContent) {
        loadDialog.dismiss();
        this.itemPostDetailsContent = itemPostDetailsContent;

        if (isSuccess){
            if (itemPostDetailsContent != null){

                // Loads the head picture cropped to a circle, with the default icon while loading
                // and on error.
                Glide.with(this).load(itemPostDetailsContent.getHeadPic())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                                .error(R.drawable.default_personal_icon)).into(circleImageView);
                tvPost.setText(itemPostDetailsContent.getJobTitle());
                String mTalentMoney = EnumSalaryScope.getSalaryScope(itemPostDetailsContent.getSalary());
                tvMoney.setText(StringUtil.genTalentSalary(mTalentMoney));
                tvName.setText(itemPostDetailsContent.getNickname());
                String mEducation = "";
                // Education 0 is left out and the string stays empty; the separators below are
                // still added, so the line then begins with " · ".
                if (itemPostDetailsContent.getEducation() != 0){
                    mEducation = EnumEducation.getEdu(itemPostDetailsContent.getEducation());
                }

                String mAge = "";
                // Age is only computed for a non-empty birthday; otherwise that part of the line
                // stays empty.
                if (!TextUtils.isEmpty(itemPostDetailsContent.getBirthday())){
                    mAge = CalendarUtil.genAgeByBirth(itemPostDetailsContent.getBirthday()) + "岁";
                }

                // Bucket 1 is the default, used when the experience value is null or not positive.
                String mWorkExp = EnumWorkExp.getWorkExp(1);
                if (itemPostDetailsContent.getWorkingExp() != null && itemPostDetailsContent.getWorkingExp() > 0){
                    // The stored value is divided by ConstantData.TIME_YEAROR and cut to an int
                    // before bucketing. Quotients below 1 give bucket 1, 1–3 give 2, 4–5 give 3,
                    // 6–10 give 4 and above 10 give 5. For example, a quotient of 4 falls in
                    // bucket 3.
                    int exp = (int) (itemPostDetailsContent.getWorkingExp() / ConstantData.TIME_YEAROR);
                    if(exp < 1){
                        mWorkExp = EnumWorkExp.getWorkExp(1);
                    }else if(exp >= 1 && exp <= 3){
                        mWorkExp = EnumWorkExp.getWorkExp(2);
                    }else if(exp > 3 && exp <= 5){
                        mWorkExp = EnumWorkExp.getWorkExp(3);
                    }else if(exp > 5 && exp <= 10){
                        mWorkExp = EnumWorkExp.getWorkExp(4);
                    }else{
                        mWorkExp = EnumWorkExp.getWorkExp(5);
                    }
                }
                tvInformation.setText(mEducation + " · " + mAge + " · " + mWorkExp + "工作经验");
                // Job type 1 shows the full-time marker and 2 the part-time marker; any other
                // value leaves both as they were.
                switch (itemPostDetailsContent.getJobType()){
                    case 1:
                        halfCareer.setVisibility(View.GONE);
                        fullCareer.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        halfCareer.setVisibility(View.VISIBLE);
                        fullCareer.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Runs before the texts below, so rows it reveals are filled in by the steps that
                // follow.
                setLayout(itemPostDetailsContent.getReply(), itemPostDetailsContent.getInterviewType());
                //被拒绝  人才面试拒绝还是应聘拒绝
                if (itemPostDetailsContent.getReply() == 4){
                    if (!TextUtils.isEmpty(itemPostDetailsContent.getPersionRefuseContent())){
                        tv_yp_reject_information.setText(itemPostDetailsContent.getPersionRefuseContent());
                    }else {
                        tv_yp_reject_information.setText(itemPostDetailsContent.getEnterpriseRefuseContent());
                    }
                }
                //面试方式  1线上面试，其他按线下面试
                if (itemPostDetailsContent.getInterviewType() == 1){
                    //线上面试
                    tv_online_method.setText("线上");
                    tv_online_time.setText(itemPostDetailsContent.getInterviewTime());//发起时间
                    tv_online_position.setText(itemPostDetailsContent.getApplyJobTitle());//应聘职位
                    // Sets the talent's reason by default; for 10 and 11 the switch below
                    // overwrites it, putting the enterprise reason first.
                    tv_online_reject_remarks_information.setText(itemPostDetailsContent.getPersionRefuseContent());//人才拒绝面试原因
                    switch (itemPostDetailsContent.getReply()){
                        // Cases 10 and 11 do the same: relabel the row, show it, and prefer the
                        // enterprise reason over the talent's.
                        case 10:
                            tv_online_reject_remarks.setText("不合适原因");
                            rl_reject_remarks.setVisibility(View.VISIBLE);
                            //拒绝原因 人才与企业
                            if (!TextUtils.isEmpty(itemPostDetailsContent.getEnterpriseRefuseContent())){
                                tv_online_reject_remarks_information.setText(itemPostDetailsContent.getEnterpriseRefuseContent());
                            }else {
                                tv_online_reject_remarks_information.setText(itemPostDetailsContent.getPersionRefuseContent());
                            }
                            break;
                        case 11:
                            tv_online_reject_remarks.setText("不合适原因");
                            rl_reject_remarks.setVisibility(View.VISIBLE);
                            //拒绝原因 人才与企业
                            if (!TextUtils.isEmpty(itemPostDetailsContent.getEnterpriseRefuseContent())){
                                tv_online_reject_remarks_information.setText(itemPostDetailsContent.getEnterpriseRefuseContent());
                            }else {
                                tv_online_reject_remarks_information.setText(itemPostDetailsContent.getPersionRefuseContent());
                            }
                            break;
                        default:
                            break;
                    }
                }else{
                    //线下面试
                    tv_offline_method.setText("线下");
                    tv_offline_time.setText(itemPostDetailsContent.getInterviewTime());//发起时间
                    tv_offline_location.setText(itemPostDetailsContent.getInterviewAddress());//面试地点
                    // The contact-person text comes from getInterviewPic.
                    tv_offline_contact.setText(itemPostDetailsContent.getInterviewPic());//面试联系人
                    tv_offline_contact_method.setText(itemPostDetailsContent.getInterviewPhone());//联系方式
                    tv_offline_position.setText(itemPostDetailsContent.getApplyJobTitle());//应聘职位
                    tv_offline_remarks_information.setText(itemPostDetailsContent.getRemarks());//备注信息
                    // Default reason text; for reply 10 or 11 the switch below replaces it with
                    // the enterprise reason if one exists.
                    tv_offline_reject_remarks_information.setText(itemPostDetailsContent.getPersionRefuseContent());//人才拒绝面试原因
                    switch (itemPostDetailsContent.getReply()){
                        // Same handling as the online branch for codes 10 and 11, applied to the
                        // offline reject row.
                        case 10:
                            tv_offline_reject_remarks.setText("不合适原因");
                            rl_offline_reject_remarks.setVisibility(View.VISIBLE);
                            //拒绝原因 人才与企业
                            if (!TextUtils.isEmpty(itemPostDetailsContent.getEnterpriseRefuseContent())){
                                tv_offline_reject_remarks_information.setText(itemPostDetailsContent.getEnterpriseRefuseContent());
                            }else{
                                tv_offline_reject_remarks_information.setText(itemPostDetailsContent.getPersionRefuseContent());
                            }
                            break;
                        case 11:
                            tv_offline_reject_remarks.setText("不合适原因");
                            rl_offline_reject_remarks.setVisibility(View.VISIBLE);
                            //拒绝原因 人才与企业
                            if (!TextUtils.isEmpty(itemPostDetailsContent.getEnterpriseRefuseContent())){
                                tv_offline_reject_remarks_information.setText(itemPostDetailsContent.getEnterpriseRefuseContent());
                            }else{
                                tv_offline_reject_remarks_information.setText(itemPostDetailsContent.getPersionRefuseContent());
                            }
                            break;
                        default:
                            break;

                    }
                }
            }
        }else{
            // On failure only a toast is shown; the header and sections keep their earlier
            // contents.
            ToastUtil.showToast(backInfo);
        }
    }

    @Override
    public void getInterviewInfoResult(boolean isSuccess, String backInfo, ItemOfferInfo itemOfferInfo) {
        loadDialog.dismiss();
        this.itemOfferInfo = itemOfferInfo;
        if (isSuccess){
            if (itemOfferInfo != null){
                //企业端应聘管理中offer详情接口

                Glide.with(this).load(itemOfferInfo.getHeadPic())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                                .error(R.drawable.default_personal_icon)).into(circleImageView);
                tvPost.setText(itemOfferInfo.getJobTitle());
                String mTalentMoney = EnumSalaryScope.getSalaryScope(itemOfferInfo.getSalary());
                tvMoney.setText(StringUtil.genTalentSalary(mTalentMoney));
                tvName.setText(itemOfferInfo.getNickname());
                String mEducation = "";
                if (itemOfferInfo.getEducation() != 0){
                    mEducation = EnumEducation.getEdu(itemOfferInfo.getEducation());
                }
                // Unlike the interview overload, age is computed without an empty-birthday check.
                String mAge = CalendarUtil.genAgeByBirth(itemOfferInfo.getBirthday()) + "岁";
                String mWorkExp = EnumWorkExp.getWorkExp(1);
                // Here the experience value is bucketed directly, with no division. For example, 7
                // falls in the 6–10 range and gives bucket 4; 0 or less keeps bucket 1.
                if (itemOfferInfo.getWorkingExp() > 0){
                    int exp = itemOfferInfo.getWorkingExp();
                    if(exp < 1){
                        mWorkExp = EnumWorkExp.getWorkExp(1);
                    }else if(exp >= 1 && exp <= 3){
                        mWorkExp = EnumWorkExp.getWorkExp(2);
                    }else if(exp > 3 && exp <= 5){
                        mWorkExp = EnumWorkExp.getWorkExp(3);
                    }else if(exp > 5 && exp <= 10){
                        mWorkExp = EnumWorkExp.getWorkExp(4);
                    }else{
                        mWorkExp = EnumWorkExp.getWorkExp(5);
                    }
                }
                tvInformation.setText(mEducation + " · " + mAge + " · " + mWorkExp + "工作经验");
                switch (itemOfferInfo.getJobType()){
                    case 1:
                        halfCareer.setVisibility(View.GONE);
                        fullCareer.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        halfCareer.setVisibility(View.VISIBLE);
                        fullCareer.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Must run before the label below, because for reply 8 setLayout writes its own
                // label into tv_offer_remarks, which is then replaced.
                setLayout(itemOfferInfo.getReply(), itemOfferInfo.getInterviewType());
                tv_offer_time.setText(itemOfferInfo.getArrivalTime());//入职时间
                tv_offer_position.setText(itemOfferInfo.getApplyJobTitle());//工作岗位
                // For unsuitable after offer, the talent's refusal reason is preferred, else the
                // enterprise's. Every other reply shows the offer content in the remarks row.
                if (itemOfferInfo.getReply() == 8){
                    tv_offer_remarks.setText(R.string.str_reject_remarks);
                    if (!TextUtils.isEmpty(itemOfferInfo.getPersionRefuseContent())){
                        tv_offer_remarks_information.setText(itemOfferInfo.getPersionRefuseContent());//拒绝原因内容 人才
                    }else{
                        tv_offer_remarks_information.setText(itemOfferInfo.getEnterpriseRefuseContent());//拒绝原因内容 企业
                    }

                }else {
                    tv_offer_remarks_information.setText(itemOfferInfo.getOfferContent());//offer 备注内容
                }
            }
        }else{
            // A failed offer load only shows a toast.
            ToastUtil.showToast(backInfo);
        }
    }

    /**
     * Part of the view interface; this screen does nothing with it.
     */
    @Override
    public void getEnterpriseSendOfferResult(boolean isSuccess, String backInfo, ItemCommonRequest ItemCommonRequest) {

    }

    /**
     * 获取拒绝面试模板
     * @param isSuccess
     * @param backInfo
     * @param itemRefuseInfos
     * @param refuseType
     */
    @Override
    public void getRefuseTemplateInfoResult(boolean isSuccess, String backInfo, List<ItemRefuseInfo> itemRefuseInfos, int refuseType) {
        if (isSuccess){
            if (refuseType == 4){
                EnprefusePopup.setData(itemRefuseInfos);
            }else if (refuseType == 5){
                EnpAfterrefusePopup.setData(itemRefuseInfos);
            }

        }else{
            ToastUtil.showToast(backInfo);
        }
    }

    /**
     * Part of the view interface; failures reported here are ignored by this screen.
     */
    @Override
    public void loadDataFailed(String backInfo) {

    }

    /**
     * Part of the view interface; this screen has no paged list, so nothing is done.
     */
    @Override
    public void loadMoreDataFailed(String backInfo) {

    }
}
