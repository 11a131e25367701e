/*
 * Shows one company's work-experience certification page and lets the user apply for it. companyId
 * comes from the launching intent, and one detail request fills the button state, company name,
 * avatar, colleague count and an overlapping row of colleague avatars. The apply button requires
 * companyName from that response, asks for confirmation in a dialog, then posts the application.
 * On success the button switches to the certifying state and the user is taken to the personal
 * inner list with kind 2.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpPageInfo;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

/**
 * 企业工作经历认证
 */
public class EnpWpPageActivity extends BaseDefaultAcitivty implements View.OnClickListener {
    private LoadView loadDialog;
    private Button btnInvite;
    private TextView tvName;
    private CircleImageView civHeadPic;
    private TextView tvTitle;
    private RelativeLayout relImageGroup;
    private CommonDialog commonDialog;
    /**
     * Stays 0 when the intent has no extras or no companyId; the detail and apply requests both
     * use it.
     */
    private int companyId;
    /**
     * Filled only by the detail response, so the apply button refuses to open the dialog until
     * that has arrived with a name.
     */
    private String companyName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_enpwp_page);
        // Must run before initData, which sends companyId in the detail request.
        initIntent();
        initToolbar();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            companyId = mBundle.getInt("companyId", 0);
        }
    }


    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_work_exp_cert), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        loadDialog.show();
        tvName = findViewById(R.id.tv_name);
        civHeadPic = findViewById(R.id.civ_head_pic);
        tvTitle = findViewById(R.id.tv_list_title);
        // INVISIBLE keeps the title's space in the layout until a non-zero colleague count makes
        // it visible.
        tvTitle.setVisibility(View.INVISIBLE);
        relImageGroup = findViewById(R.id.relImageGroup);
        btnInvite = findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
    }

    private void initData() {
        PostRequest<ItemCommon<ItemEnpWpPageInfo>> mPostRequest = OkGo.post(Url.URL_DETAILS);
        mPostRequest.params(HttpParamsUtils.genEnpWpDetailParams(companyId)).execute(new JsonCallBack<ItemCommon<ItemEnpWpPageInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemEnpWpPageInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemEnpWpPageInfo> mData = response.body();
                // Status 0 is success; any other status passes the server message and a null
                // result, which ends in a toast.
                if (mData.getStatus() == 0) {
                    callBackData(true, mData.getMsg(), mData.getResult());
                } else {
                    callBackData(false, mData.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemEnpWpPageInfo>> response) {
                super.onError(response);
                // Network or parse errors show the generic request-error string instead of a
                // server message.
                callBackData(false, getString(R.string.str_req_error), null);
            }
        });
    }

    private void callBackData(boolean result, String msg, ItemEnpWpPageInfo detailsObj) {
        if (result) {
            if (detailsObj != null) {
                // userStatus 0 offers an enabled apply button, 3 shows a disabled certifying
                // label, 1 shows a disabled certified label, and any other value falls back to
                // apply.
                if (detailsObj.getUserStatus() == 0) {
                    btnInvite.setEnabled(true);
                    btnInvite.setText(getString(R.string.str_apply_cert));
                } else if (detailsObj.getUserStatus() == 3) {
                    btnInvite.setEnabled(false);
                    btnInvite.setText(getString(R.string.str_certing));
                } else if (detailsObj.getUserStatus() == 1) {
                    btnInvite.setEnabled(false);
                    btnInvite.setText(getString(R.string.str_had_certed));
                } else {
                    btnInvite.setEnabled(true);
                    btnInvite.setText(getString(R.string.str_apply_cert));
                }
                ItemEnpWpPageInfo.CountBean count = detailsObj.getCount();
                if (count != null) {
                    // Assigned even when null or empty, which keeps the apply button showing the
                    // no-company toast.
                    companyName = count.getRealName();
                    if (!TextUtils.isEmpty(count.getRealName())) {
                        tvName.setText(count.getRealName());
                    }
                    Glide.with(this).load(count.getHeadPic()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon).
                            error(R.drawable.default_personal_icon)).into(civHeadPic);
                    // A zero count leaves the title invisible; e.g. 5 shows the sentence with 5
                    // colleagues.
                    if (count.getPersonalCount() != 0) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(String.format("已有%s位同事获得了工作经历认证", count.getPersonalCount()));
                    }
                }
                List<ItemEnpWpPageInfo.HeadPicBean> headpic = detailsObj.getHeadPic();
                // Cleared first so each call rebuilds the avatar row from nothing.
                relImageGroup.removeAllViews();
                if (headpic != null && headpic.size() > 0) {
                    for (int i = 0; i < headpic.size(); i++) {
                        CircleImageView imageView = new CircleImageView(this);
                        // Each avatar is 130 px square and starts 80 px after the previous, so
                        // neighbours overlap by 50 px; the third (i = 2) starts at 160 px.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(130, 130);
                        layoutParams.setMarginStart(i * 80);
                        imageView.setLayoutParams(layoutParams);
                        Glide.with(this).load(headpic.get(i).getHeadPic()).apply(new RequestOptions()
                                .placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon)).circleCrop().into(imageView);
                        relImageGroup.addView(imageView);
                        // After ten avatars, append a "more" icon and stop
                        if (i >= 9) {
                            CircleImageView imageView2 = new CircleImageView(this);
                            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(130, 130);
                            // With i = 9 the icon starts at 800 px, right after the tenth avatar;
                            // a list of exactly ten avatars also gets it.
                            layoutParams2.setMarginStart((i + 1) * 80);
                            imageView2.setLayoutParams(layoutParams2);
                            Glide.with(this).load(getResources().getDrawable(R.mipmap.more)).apply(new RequestOptions()
                                    .placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon)).circleCrop().into(imageView2);
                            relImageGroup.addView(imageView2);
                            break;
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToast(msg);
        }
        // Runs on success and failure alike, so the loading view always closes once the detail
        // answer arrives.
        loadDialog.dismiss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                // Blocks the dialog when the detail request failed or returned no company name.
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtil.showToast("暂无企业可加入");
                    return;
                }
                // The dialog is built once, so its message keeps the companyName present at the
                // first click.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(EnpWpPageActivity.this);
                    commonDialog.setMessage("你确定要申请" + companyName + "的工作经历认证吗?");
                    commonDialog.setTitle(getString(R.string.str_apply_work_cert));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // Applies with staffId 0; the dialog closes at once while the request
                            // is still running.
                            applyJoinWp(String.valueOf(companyId), 0);
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog.dismiss();
                        }
                    });
                }
                commonDialog.show();
                break;
        }
    }

    private void applyJoinWp(String companyId, int staffId) {
        PostRequest<ItemCommon> mPostRequest = OkGo.post(Url.URL_APPLY_JOINWP);
        mPostRequest.params(HttpParamsUtils.genApplyJoinWp(companyId, staffId)).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon response1 = response.body();
                // Status 0 puts the button in the same disabled certifying state as userStatus 3,
                // then opens the personal inner list with kind 2.
                if (response1.getStatus() == 0) {
                    btnInvite.setEnabled(false);
                    btnInvite.setText(getString(R.string.str_certing));
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("kind", 2);
                    IntentUtil.getInstance().intentAction(EnpWpPageActivity.this, PerWpInnerActivity.class, mBundle);
                } else {
                    ToastUtil.showToast(response1.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // The error text is read through the application context rather than through this
                // activity.
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

}
