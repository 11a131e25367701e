/*
 * Shows the app's About screen: the installed version name, plus rows that open the
 * feature-introduction page, run an update check, open a fixed enterprise home page and place a
 * phone call. The activity joins the MVP base by returning a HomeModelImpl, a HomePresenter and
 * itself as the HomeView from its create methods. Only the update-check row uses the presenter,
 * and GetVersionResult handles its outcome. The call row runs a runtime-permission flow for
 * CALL_PHONE: onClick calls at once, sends the user to system settings, or asks for the
 * permission, and onRequestPermissionsResult places the call once it is granted.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.AppUpDataItem;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.item.ItemLoginCountInfo;
import com.mivebex.openhr.mvp.item.ItemStatisticsInfo;
import com.mivebex.openhr.mvp.model.HomeModel;
import com.mivebex.openhr.mvp.model.HomeModelImpl;
import com.mivebex.openhr.mvp.presenter.HomePresenter;
import com.mivebex.openhr.mvp.view.HomeView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.VersionCheckingUtil;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.List;

public class SetAboutActivity extends BaseAcitivty<HomeModel, HomeView, HomePresenter> implements HomeView, View.OnClickListener {

    private CustomToolBar mToolBar;

    private TextView tvVersion;

    /**
     * Clickable rows. initView registers this activity as the click listener of each one, and
     * onClick tells them apart by view id.
     */
    private RelativeLayout relRowFeatures, relRowNewVersion, relRowMyApp, rl_go_call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_about);
        initView();
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("关于", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetAboutActivity.this.finish();
            }
        });
        tvVersion = (TextView) findViewById(R.id.tv_version);
        relRowFeatures = (RelativeLayout) findViewById(R.id.rl_features);
        relRowNewVersion = (RelativeLayout) findViewById(R.id.rl_new_version);
        relRowMyApp = (RelativeLayout) findViewById(R.id.rel_enter_homepage);
        rl_go_call = (RelativeLayout) findViewById(R.id.rl_go_call);
        relRowFeatures.setOnClickListener(this);
        relRowNewVersion.setOnClickListener(this);
        relRowMyApp.setOnClickListener(this);
        rl_go_call.setOnClickListener(this);
        // The version text comes from the installed package's versionName. For example,
        // versionName 2.3.1 gives "示例 2.3.1". If the package lookup fails, the stack trace is
        // printed and the text keeps its layout value.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            tvVersion.setText("示例 " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts an update check with the parameters built by HttpParamsUtils. The null check skips
     * the request when the base class has not set a presenter, and GetVersionResult handles the
     * outcome.
     */
    public void initData() {
        if (presenter != null) {
            presenter.getVersion(HttpParamsUtils.getVersionParams());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_features://功能介绍
                IntentUtil.getInstance().intentAction(this, SetHelUserAgreementActivity.class,null);
                break;
            case R.id.rl_new_version://检测更新
                initData();
                break;
            case R.id.rel_enter_homepage://企业首页
                // Opens the enterprise home page with fixed extras: kind 0, a fixed companyId and
                // a nickname. This activity finishes right after starting it, so Back from that
                // page does not return to About.
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);
                bundle.putInt("companyId", 1009);
                bundle.putString("nickname", "示例集团");
                IntentUtil.getInstance().intentAction(SetAboutActivity.this, PageEnpHomeActivity.class, bundle);
                this.finish();
                break;
            case R.id.rl_go_call:
                // CALL_PHONE is a runtime permission. If it is already granted, the call goes out
                // at once; otherwise the rationale check chooses between sending the user to
                // settings and showing the system request dialog.
                if (ContextCompat.checkSelfPermission(SetAboutActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SetAboutActivity.this, Manifest.permission.CALL_PHONE)) {
                        ToastUtil.showToast("请授权！");
                        // 如果用户之前拒绝过此权限，再提示一次准备授权相关权限
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens this app's page in system settings through a package: URI built
                        // from its own package name, so the user can grant the permission there.
                        // No call is placed on this path.
                        i.setData(Uri.fromParts("package", this.getPackageName(), null));
                        startActivity(i);
                    } else {
                        // 申请授权
                        ActivityCompat.requestPermissions(SetAboutActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
                    }
                } else {
                    callPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dials the fixed service number with ACTION_CALL, which places the call directly instead of
     * only opening the dialer. It is reached only after CALL_PHONE is known to be granted, either
     * in onClick or in onRequestPermissionsResult.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "4000123456"));
        startActivity(intent);
    }

    /**
     * Completes the flow started by requestPermissions in onClick, so request code 123 must match
     * the code passed there. An empty grantResults array, which the platform returns when the
     * request is interrupted, counts as a refusal and shows the failure toast. Other request codes
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    ToastUtil.showToast("授权失败！");
                }
                break;
        }
    }

    /**
     * Factory overrides required by BaseAcitivty. Returning this activity from createView makes it
     * the HomeView that receives the presenter's callbacks.
     */
    @Override
    public HomeModel createModel() {
        return new HomeModelImpl();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public HomeView createView() {
        return this;
    }


    /**
     * These HomeView callbacks have empty bodies. This screen calls only presenter.getVersion, so
     * GetVersionResult is the callback with logic.
     */
    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onGetLoginCountResult(boolean hasSuccess, String msg, ItemLoginCountInfo itemLoginCountInfo) {

    }

    @Override
    public void onGetCurrentEnterDataResult(boolean hasSuccess, String msg, ItemEnterPriseCurrent itemEnterPriseCurrent) {

    }

    @Override
    public void onGetAddrBookPerResult(boolean hasSuccess, String msg, List<ItemContact> mList, int Type) {
    }

    @Override
    public void onGetAddrBookEnpResult(boolean hasSuccess, String msg, List<ItemContact> mList, int Type) {
    }

    @Override
    public void GetlocationResult(boolean hasSuccess, String msg) {

    }

    /**
     * On success, the update data goes to a new VersionCheckingUtil together with page type 2. On
     * failure, the message from the result is shown as a toast.
     */
    @Override
    public void GetVersionResult(boolean hasSuccess, String msg, AppUpDataItem appUpDataItem) {
        if (hasSuccess) {
            VersionCheckingUtil versionCheckingUtil = new VersionCheckingUtil();
            int pagetype = 2;
            versionCheckingUtil.isChecking(SetAboutActivity.this, appUpDataItem, pagetype);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onGetInteractListResult(boolean hasSuccess, String msg, List<ItemInteract> mList, int Type) {

    }

    @Override
    public void onGetInifResult(boolean hasSuccess, String msg, ItemStatisticsInfo info) {

    }
}
