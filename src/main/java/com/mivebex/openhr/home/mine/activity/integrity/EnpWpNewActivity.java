/*
 * Shows an enterprise's integrity dashboard: counts of pending, invitable, invited and certified
 * staff, the enterprise name and avatar, and a switch for its hide status. onCreate shows a
 * loading view, wires the click targets, then fires three presenter requests whose callbacks fill
 * the screen. The three callbacks share reqCount, and the loading view is dismissed once it
 * reaches 3, meaning every request has answered. Pull-to-refresh reruns the same three requests,
 * and toggling the switch sends status 1 or 0 through the presenter.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;
import com.mivebex.openhr.mvp.model.EnpWpModel;
import com.mivebex.openhr.mvp.model.EnpWpModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpWpPresenter;
import com.mivebex.openhr.mvp.view.EnpWpView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.view.SwitchButton;
import com.mivebex.openhr.webview.WebViewActivity;

public class EnpWpNewActivity extends BaseAcitivty<EnpWpModel, EnpWpView, EnpWpPresenter> implements EnpWpView, View.OnClickListener, OnRefreshListener {
    private LoadView loadDialog;
    private TextView tvUser;
    private CircleImageView civIcon;
    private TextView tvHadJoinedNumber;
    private TextView tvHadInvitedNumber;
    private TextView tvCanInviteNumber;
    private TextView tvWaitJoinNumber;
    private SwitchButton switchButton;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Counts answered requests across all three result callbacks, successful or not. It is never
     * reset, so after the first three answers every later callback also dismisses the loading
     * view.
     */
    private int reqCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and away from non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_enpwp_home_new);
        initView();
        initData();
        initSwitchButton();
    }


    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // Shown before any request starts; only the reqCount check in the result callbacks hides
        // it.
        loadDialog.show();
        findViewById(R.id.rel_back).setOnClickListener(this);
        tvUser = findViewById(R.id.tv_user);
        civIcon = findViewById(R.id.civ_icon);
        findViewById(R.id.rel1).setOnClickListener(this);
        tvWaitJoinNumber = findViewById(R.id.tv_wait_review_number);
        findViewById(R.id.rel2).setOnClickListener(this);
        tvCanInviteNumber = findViewById(R.id.tv_can_inivite_number);
        findViewById(R.id.rel3).setOnClickListener(this);
        tvHadInvitedNumber = findViewById(R.id.tv_had_invited_number);
        findViewById(R.id.rel4).setOnClickListener(this);
        tvHadJoinedNumber = findViewById(R.id.tv_had_joined_number);
        findViewById(R.id.rel_integrity_iswhat).setOnClickListener(this);
        findViewById(R.id.rel_invite_staff_join).setOnClickListener(this);
        RelativeLayout title = findViewById(R.id.title_up);
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        // The title_up view is given exactly the status bar height held by the application class.
        mParams.height = MiveBexApplication.statusBarHeight;
        title.setLayoutParams(mParams);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used here; the dashboard has no paged list to load more of.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        // All three requests are skipped when no presenter exists, and then nothing ever dismisses
        // the loading view.
        if (presenter != null) {
            presenter.getWpMainInfo(HttpParamsUtils.genBasicParams());
            presenter.getNotJoinNumber(HttpParamsUtils.genBasicParams());
            // The invited count is requested with its own parameter builder and the value 4,
            // unlike the two basic-parameter requests.
            presenter.getInvitedToJoinNumber(HttpParamsUtils.genInvitedToJoinParams(4));
        }
    }

    private void initSwitchButton() {
        switchButton = findViewById(R.id.switchButton);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked sends hide status 1 and unchecked sends 0; the value shown comes from
                // creditStatus in the main-info callback.
                if (isChecked) {
                    if (presenter != null) {
                        presenter.modifyHideStatus(HttpParamsUtils.genModifyHideStatus(1));
                    }
                } else {
                    if (presenter != null) {
                        presenter.modifyHideStatus(HttpParamsUtils.genModifyHideStatus(0));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // rel1 to rel3 open the same inner list screen with kind 1, 2 or 3, while rel4 opens the
        // employee screen with kind 4.
        switch (view.getId()) {
            case R.id.rel_back:
                finish();
                break;
            case R.id.rel1://待加入
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 1);
                IntentUtil.getInstance().intentAction(this, EnpWpInnerNewActivity.class, bundle);
                break;
            case R.id.rel2://待我邀请
                Bundle bundle2 = new Bundle();
                bundle2.putInt("kind", 2);
                IntentUtil.getInstance().intentAction(this, EnpWpInnerNewActivity.class, bundle2);
                break;
            case R.id.rel3://已邀请
                Bundle bundle3 = new Bundle();
                bundle3.putInt("kind", 3);
                IntentUtil.getInstance().intentAction(this, EnpWpInnerNewActivity.class, bundle3);
                break;
            case R.id.rel4://认证员工
                Bundle bundle4 = new Bundle();
                bundle4.putInt("kind", 4);
                IntentUtil.getInstance().intentAction(this, EnpWpEmployeeActivity.class, bundle4);
                break;
            case R.id.rel_integrity_iswhat://职场诚信体系
                Bundle bundle5 = new Bundle();
                bundle5.putString("title", "什么是职场诚信体系？");
                bundle5.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ZCCX));
                IntentUtil.getInstance().intentAction(this, WebViewActivity.class, bundle5);
                break;
            case R.id.rel_invite_staff_join:
                Bundle bundle6 = new Bundle();
                bundle6.putInt("type", 1);
                // When the user is not logged in, no url is put in the bundle and WebViewActivity
                // receives only type 1.
                if (ConstantData.getIsLogin()) {
                    // The invite page URL is the HTML base plus a template that receives the
                    // current user's id.
                    bundle6.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_NEW_YQYG, ConstantData.getUserInfo().getUserId()));
                }
                IntentUtil.getInstance().intentAction(this, WebViewActivity.class, bundle6);
                break;
        }
    }

    @Override
    public EnpWpView createView() {
        return this;
    }

    @Override
    public EnpWpModel createModel() {
        return new EnpWpModelImpl();
    }

    @Override
    public EnpWpPresenter createPresenter() {
        return new EnpWpPresenter();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onGetWpMainInfoResult(boolean result, String msg, ItemWpEnterMainInfo mainInfo) {
        // Counted before the result check so a failed request still moves the loading view toward
        // dismissal.
        reqCount++;
        if (result) {
            if (mainInfo != null) {
                tvWaitJoinNumber.setText(String.valueOf(mainInfo.getApplynum()));
                tvHadJoinedNumber.setText(String.valueOf(mainInfo.getWorknum()));
                tvUser.setText(mainInfo.getName());
                // An empty head picture still goes through Glide, so the default enterprise icon
                // replaces any earlier picture.
                if (!TextUtils.isEmpty(mainInfo.getHead_pc())) {
                    Glide.with(this).load(mainInfo.getHead_pc()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).
                            error(R.drawable.default_enterprise_icon)).into(civIcon);
                } else {
                    Glide.with(this).load("").apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).
                            error(R.drawable.default_enterprise_icon)).into(civIcon);
                }
                // Only creditStatus 1 checks the switch; 0 or any other value leaves it unchecked.
                if (mainInfo.getCreditStatus() == 1) {
                    switchButton.setChecked(true);
                } else {
                    switchButton.setChecked(false);
                }
            }
        }
        if (reqCount >= 3) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onGetNotJoinNumberResult(boolean result, String msg, ItemWpEnterMainInfo mainInfo) {
        reqCount++;
        if (result) {
            if (mainInfo != null) {
                tvCanInviteNumber.setText(String.valueOf(mainInfo.getNotJoined()));
                // Of the three requests, only this callback ends the pull-to-refresh animation,
                // reporting success only when a result object arrived.
                smartRefreshLayout.finishRefresh(true);
            } else {
                smartRefreshLayout.finishRefresh(false);
            }
        } else {
            smartRefreshLayout.finishRefresh(false);
        }
        if (reqCount >= 3) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onGetInvitedToJoinNumberResult(boolean result, String msg, ItemWpEnterMainInfo mainInfo) {
        reqCount++;
        if (result) {
            if (mainInfo != null) {
                tvHadInvitedNumber.setText(String.valueOf(mainInfo.getInvitedToJoin()));
            }
        }
        if (reqCount >= 3) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onModifyHideStatusResult(boolean result, String msg) {
        // On failure the server message is shown, but the switch keeps the position the user
        // chose.
        if (!result) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reuses the startup requests; the loading view is not shown again.
        initData();
    }
}
