/*
 * Shows the detail of an offer the person has received for one application and lets them accept or
 * reject it. The application id from the launching intent is the only key. onResume sends it to
 * the presenter each time the screen becomes visible, and the presenter answers through
 * getInterviewInfoResult. That callback fills the toolbar status, job, salary, company and offer
 * text, and decides whether the accept and reject buttons stay live. Accepting reports back
 * through updateInterviewResult. Rejecting asks for refusal templates and opens a RefusePopup that
 * receives them in getRefuseTemplateInfoResult; when the popup reports an update, the screen
 * reloads through onResume.
 */
package com.mivebex.openhr.home.mine.activity.offer;

import android.content.Intent;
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
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.model.PerOfferReceivedDetailModel;
import com.mivebex.openhr.mvp.model.PerOfferReceivedDetailModelImpl;
import com.mivebex.openhr.mvp.presenter.PerOfferReceivedDetailPresenter;
import com.mivebex.openhr.mvp.view.PerOfferReceivedDetailView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own MVP view and as the click listener for every tappable row and button, and
 * onClick dispatches by view id.
 */
public class PerOfferReceivedDetailActivity extends BaseAcitivty<PerOfferReceivedDetailModel, PerOfferReceivedDetailView, PerOfferReceivedDetailPresenter>
        implements PerOfferReceivedDetailView, View.OnClickListener {

    private CustomToolBar mToolBar;
    private RelativeLayout relAll;
    //岗位
    private RelativeLayout relPost;
    private TextView tvPost;
    // 职位状态
    private RelativeLayout relHalf;
    private RelativeLayout relFull;
    // 薪资
    private TextView tvSalary;
    //  企业信息
    private RelativeLayout relCompany;
    private CircleImageView circleImageView;
    private TextView tvCompany;
    private TextView tvKind;
    // 报道时间
    private TextView tvTime;
    /// 邀约内容
    private TextView tvPosition;
    private TextView tvRemarks;
    private TextView tv_remarks;

    private TextView tvAccept;
    private TextView tvReject;

    /**
     * Application id from the "applyId" extra, or -1 when that extra is absent; every presenter
     * request on this screen is built from it.
     */
    private int saId;
    /**
     * Last offer handed over by the presenter, kept for the post and company clicks; it is
     * assigned even when the load fails, so it can be null.
     */
    ItemOfferInfo itemOfferInfo;
    private List<ItemRefuseInfo> PerOfferRefuseInfoList;  //仅含拒绝原因的项目
    /**
     * A new popup is created on each reject tap, and getRefuseTemplateInfoResult writes the
     * templates into whichever popup this field holds at that moment.
     */
    RefusePopup PerOfferrefusePopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_person_offer_edit);
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        saId = bundle.getInt("applyId", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the offer each time the screen returns to
        // the foreground. The refuse popup's callback triggers the same reload by calling onResume
        // directly.
        initData();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);

        relAll = findViewById(R.id.rel_all);

        //岗位
        relPost = findViewById(R.id.rl_post);
        tvPost = findViewById(R.id.tv_post);

        // 职位状态
        relHalf = findViewById(R.id.half_career);
        relFull = findViewById(R.id.full_career);

        // 薪资
        tvSalary = findViewById(R.id.tv_money);

        //  企业信息
        relCompany = findViewById(R.id.rl_post_company);
        circleImageView = findViewById(R.id.circleImageView);
        tvCompany = findViewById(R.id.tv_company);
        tvKind = findViewById(R.id.tv_kind);

        // 报道时间
        tvTime = findViewById(R.id.tv_time);
        /// 邀约内容
        tvPosition = findViewById(R.id.tv_position);
        tv_remarks = findViewById(R.id.tv_remarks);
        tvRemarks = findViewById(R.id.tv_remarks_content);

        tvAccept = findViewById(R.id.tv_accept);
        tvReject = findViewById(R.id.tv_reject);

    }

    private void initData() {
        if (presenter != null) {
            // The reply comes back in getInterviewInfoResult.
            presenter.getInterviewInfo(HttpParamsUtils.genGetOfferInfo(saId));
        }

    }

    @Override
    public PerOfferReceivedDetailView createView() {
        return this;
    }

    @Override
    public PerOfferReceivedDetailModel createModel() {
        return new PerOfferReceivedDetailModelImpl();
    }

    @Override
    public PerOfferReceivedDetailPresenter createPresenter() {
        return new PerOfferReceivedDetailPresenter();
    }

    @Override
    public void loadDataFailed(String msg) {

    }


    @Override
    public void loadMoreDataFailed(String msg) {

    }

    // 个人端接受邀约的结果
    @Override
    public void updateInterviewResult(boolean isSuc, String errorMes, ItemPostStatusUpdate item) {
        // Only the buttons and the status text change here; the rest of the page keeps the values
        // from the last load.
        if (isSuc) {
            if (item != null){
                tvAccept.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                mToolBar.setStatusBackLeftStr(StringUtil.genStatusOfInviterview(item.getReply()));
            }
        } else {
            ToastUtil.showToast(errorMes);
        }
    }

    @Override
    public void getInterviewInfoResult(boolean isSuc, String errorMes, ItemOfferInfo item) {
        itemOfferInfo = item;
        if (isSuc) {
            if (item != null) {
                String status = StringUtil.genStatusOfInviterview(item.getReply());
                // Passing this as the listener routes the toolbar back click into onClick, whose
                // rel_back_lefttitle_click case finishes the activity.
                mToolBar.setStatusBackLeftTitle(status, this);
                relAll.setVisibility(View.VISIBLE);

                //岗位
                relPost.setOnClickListener(this);
                tvPost.setText(item.getJobTitle());

                // 职位状态：1 全职，2 兼职
                if (item.getJobType() == 1) {
                    relHalf.setVisibility(View.GONE);
                    relFull.setVisibility(View.VISIBLE);
                } else if (item.getJobType() == 2) {
                    relHalf.setVisibility(View.VISIBLE);
                    relFull.setVisibility(View.GONE);
                }

                // 薪资
                String salary = EnumSalaryScope.getSalaryScope(item.getSalary());
                // The salary code is first mapped to a range string by EnumSalaryScope and then
                // formatted for display by StringUtil.
                tvSalary.setText(StringUtil.genTalentSalary(salary));
                //  企业信息
                relCompany.setOnClickListener(this);
                //企业头像
                RequestOptions mOptions = new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon)//图片加载出来前，显示的图片
                        .error(R.drawable.default_enterprise_icon);//图片加载失败后，显示的图片

                // Glide loads the head picture into the circular view. The default enterprise icon
                // is shown while the picture loads and stays if loading fails.
                Glide.with(this)
                        .load(item.getHeadPic())
                        .apply(mOptions)
                        .into(circleImageView);

                tvCompany.setText(item.getNickname());
                int firm = item.getCompanyType();
                tvKind.setText(EnumCompanyType.getCompanyType(firm));

                // 报道时间
                tvTime.setText(item.getArrivalTime());
                /// 邀约内容
                tvPosition.setText(item.getApplyJobTitle());
                tvRemarks.setText(item.getOfferContent());
                // Reply 7 and reply 8 both hide the two buttons, but only 8 also relabels the
                // remarks area and fills it with a refusal reason. Any other reply keeps the
                // buttons and wires them to onClick.
                if (item.getReply() == 7) {
                    tvAccept.setVisibility(View.GONE);
                    tvReject.setVisibility(View.GONE);

                } else if(item.getReply() == 8){
                    // 显示拒绝理由
                    tv_remarks.setText(R.string.str_reject_remarks);

                    // The person's own refusal text takes precedence. The enterprise's text is
                    // shown only when the person's is empty or null, e.g. person "" and enterprise
                    // "X" shows "X".
                    if(!TextUtils.isEmpty(item.getPersionRefuseContent())){
                        tvRemarks.setText(item.getPersionRefuseContent());
                    }else{
                        tvRemarks.setText(item.getEnterpriseRefuseContent());
                    }

                    tvAccept.setVisibility(View.GONE);
                    tvReject.setVisibility(View.GONE);
                }else{
                    tvAccept.setOnClickListener(this);
                    tvReject.setOnClickListener(this);
                }

            }
        } else {
            ToastUtil.showToast(errorMes);
        }
    }
    @Override
    public void getRefuseTemplateInfoResult(boolean isSuc, String errorMes, List<ItemRefuseInfo> data, int kind) {
        if (isSuc) {

            // Only kind 3, the kind the reject button requests, feeds the popup; other kinds and
            // failed requests are ignored.
            if (kind == 3) {
                PerOfferrefusePopup.setData(data);

            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back_lefttitle_click://返回
                finish();
                break;

            case R.id.rl_post: // 岗位
                Bundle b_postdetail = new Bundle();
                b_postdetail.putInt("kind", 0);
                // Without a loaded offer, the stationId extra is left out of the bundle.
                if (itemOfferInfo != null) {
                    b_postdetail.putInt("stationId", itemOfferInfo.getStationId());
                }
                b_postdetail.putInt("userType",ConstantData.getUserInfo().getUserType());
                IntentUtil.getInstance().intentAction(this, StationDetailActivity.class, b_postdetail);
                break;

            case R.id.rl_post_company://  企业信息
                Bundle b_company = new Bundle();
                b_company.putInt("kind", 0);
                // Same rule as the post row: the companyId extra is added only when an offer has
                // been loaded.
                if (itemOfferInfo != null) {
                    b_company.putInt("companyId", itemOfferInfo.getCompanyUserId());
                }
                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, b_company);
                break;

            case R.id.tv_accept:  // 接受
                if (presenter != null) {
                    // The result comes back in updateInterviewResult, which hides both buttons on
                    // success.
                    presenter.updateInterview(HttpParamsUtils.getPersionAgreeOfferParams(saId));
                }
                break;

            case R.id.tv_reject: // tv_reject 拒绝

                if (presenter != null) {
                    // The template request goes out before the popup exists. The popup is built
                    // right after with an empty list, and getRefuseTemplateInfoResult fills it
                    // through setData.
                    presenter.getRefuseTemplateInfo(HttpParamsUtils.getRefuseTemplate(3), 3);
                }

                 PerOfferRefuseInfoList = new ArrayList<>();
                 PerOfferrefusePopup = new RefusePopup(this,PerOfferRefuseInfoList,saId,2,1);

                PerOfferrefusePopup.setOnRefusePoOnClickListener(new RefusePopup.OnRefusePoOnClickListener() {
                    @Override
                    public void OnUpdata() {
                        // After the popup submits, calling onResume reruns initData, so the new
                        // reply status and reason are shown.
                        onResume();
                    }
                });

                PerOfferrefusePopup.showPopupWindow();

                break;

            default:
                break;
        }

    }
}
