/*
 * Builds the main settings screen, where each row opens another settings page, opens a web page,
 * logs out, or switches the current company. onCreate sets up the toolbar, wires the rows, and
 * then asks the server for the current company when the user is logged in with user type 1. That
 * response fills tvCurrentEnter and currentCompanyId, and the switch-company row checks this id
 * before opening the picker. A matching result from the picker reloads the company. Logout reports
 * the exit to the server, stops the push service, removes push aliases, clears local data and
 * returns to the home activity.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.mcssdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.addrbook.activity.PersEnterSwitchActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.push.service.PushNoteService;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.LoginTokenUtils;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.webview.WebViewActivity;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

public class SetupHomeActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    /**
     * Stays zero until a successful lookup stores a nonzero company id; switching is refused while
     * it is zero.
     */
    private int currentCompanyId;
    private TextView tvCurrentEnter;

    private static final int REQUEST_SWITCH_COMPANY = 201;//切换公司
    /**
     * The picker must return this result code for this screen to reload; any other result code is
     * ignored.
     */
    private static final int RESULT_SWITCH_COMPANY = 202;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setup_home);
        initToolbar();
        initView();
        initPerCurrentData();
    }

    private void initView() {
        RelativeLayout relAccountSecurity = findViewById(R.id.rl_account_and_security);
        RelativeLayout relNewNotice = findViewById(R.id.rl_new_notice);
        RelativeLayout relAbout = findViewById(R.id.rl_about);
        RelativeLayout relHelp = findViewById(R.id.rl_help_center);
        RelativeLayout relComplain = findViewById(R.id.rl_complain);
        RelativeLayout relGeneral = findViewById(R.id.rl_general_purpose);
        RelativeLayout relPrivacy = findViewById(R.id.rl_privacy);
        RelativeLayout relDropOut = findViewById(R.id.rl_drop_out);
        RelativeLayout relSwitchCompany = findViewById(R.id.rl_switch_company);//切换公司
        // Only this row is looked up as a plain View; the others are RelativeLayouts, and all of
        // them use this activity as their click listener.
        View relCollect = findViewById(R.id.rl_collect_account);
        relCollect.setOnClickListener(this);
        relAccountSecurity.setOnClickListener(this);
        relNewNotice.setOnClickListener(this);
        relAbout.setOnClickListener(this);
        relHelp.setOnClickListener(this);
        relComplain.setOnClickListener(this);
        relGeneral.setOnClickListener(this);
        relPrivacy.setOnClickListener(this);
        relDropOut.setOnClickListener(this);
        tvCurrentEnter = findViewById(R.id.tv_current_enterprise);
        // Same condition as initPerCurrentData, so the row is shown only when the current company
        // is fetched; otherwise it stays hidden and gets no listener.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserType() == 1) {
            relSwitchCompany.setVisibility(View.VISIBLE);
            relSwitchCompany.setOnClickListener(this);
        } else {
            relSwitchCompany.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {

        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_set), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked row's id; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.rl_account_and_security:
                IntentUtil.getInstance().intentAction(this, SecurityHomeActivity.class, null);
                break;
            case R.id.rl_new_notice://新消息通知
                Bundle bundle = new Bundle();
                // Type 1 and the url are the extras passed to WebViewActivity; the url is the HTML
                // base followed by the reminder path.
                bundle.putInt("type", 1);
                bundle.putString("url", ConstantData.getHtmlUrl() + Url.URL_SETUP_PERMISSION_REMINDER);
                IntentUtil.getInstance().intentAction(this, WebViewActivity.class, bundle);
                break;
            case R.id.rl_about:
                IntentUtil.getInstance().intentAction(this, SetAboutActivity.class, null);
                break;
            case R.id.rl_help_center:
                IntentUtil.getInstance().intentAction(this, SetHelpCenterActivity.class, null);
                break;
            case R.id.rl_complain://我的投诉
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                // Without a login the bundle carries only type and no url; when logged in, the URL
                // template is filled with the login token and the page title as format arguments.
                if (ConstantData.getIsLogin())
                    bundle1.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WDTS, ConstantData.getToken(), "我的投诉"));
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.rl_general_purpose:
                IntentUtil.getInstance().intentAction(this, SetCommonActivity.class, null);
                break;
            case R.id.rl_privacy:
                IntentUtil.getInstance().intentAction(this, SetPrivacyActivity.class, null);
                break;
            case R.id.rl_drop_out:
                // The params are built before clearLocalData runs, so they still read the
                // logged-in data; the request is not awaited and logout continues at once.
                appExit(HttpParamsUtils.appExit());
                stopService(new Intent(this, PushNoteService.class));
                // Removing aliases needs a user id; with no user info or an id of 0, all three
                // unregister calls are skipped.
                if (ConstantData.getUserInfo()!=null&&ConstantData.getUserInfo().getUserId() != 0) {
                    // The alias is the user id as a decimal string; for example, id 42 gives "42".
                    MiPushClient.unsetAlias(this,""+ConstantData.getUserInfo().getUserId(),null);
                    // The state code passed back to this listener is not used.
                    PushClient.getInstance(getApplicationContext()).unBindAlias(""+ConstantData.getUserInfo().getUserId(), new IPushActionListener() {
                        @Override
                        public void onStateChanged(int i) {

                        }
                    });
                    PushManager.getInstance().unRegister();
                }
                // Local data is cleared only after the alias calls have read the user id from
                // ConstantData.
                LoginTokenUtils.clearLocalData();
                // Opens the home activity, and finish() then removes this settings page from the
                // back stack.
                IntentUtil.getInstance().intentAction(this, ShrHomeActivity.class, null);
                finish();
                break;
            case R.id.rl_switch_company://切换公司
                // currentCompanyId is still 0 if the lookup has not returned, has failed, or found
                // no company, so a toast is shown instead of the picker.
                if (currentCompanyId == 0) {
                    ToastUtil.showToast(getString(R.string.str_enter_company_none));
                    return;
                }
                // Started for a result so that onActivityResult can reload the company after a
                // switch.
                startActivityForResult(new Intent(this, PersEnterSwitchActivity.class), REQUEST_SWITCH_COMPANY);
                break;
            case R.id.rl_collect_account://关联我的账号
                IntentUtil.getInstance().intentAction(this, CollectAccountActivity.class, null);
                break;
            default:
                break;
        }
    }

    ///获取当前公司
    private void initPerCurrentData() {
        // Only logged-in users of type 1 have a current company to fetch; for others
        // tvCurrentEnter keeps its layout text.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserType() == 1) {
            initCurrentData(HttpParamsUtils.genCurrentEnterprisesParams(ConstantData.getUserInfo().getUserId()));
        }
    }

    /**
     * Sends the exit notice; both callbacks only defer to JsonCallBack, so the outcome does not
     * affect logout.
     */
    private void appExit(HttpParams params) {
        PostRequest<ItemCommon> request = OkGo.post(Url.URL_HEARTBEAT_APPEXIT);
        request.params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
            }
        });
    }

    private void initCurrentData(HttpParams params) {
        // Posts params built from the user id; the body wraps an ItemEnterPriseCurrent whose now
        // entry describes the current company.
        PostRequest<ItemCommon<ItemEnterPriseCurrent>> request = OkGo.post(Url.URL_ORG_PERSONAL_CURRENT);
        request.params(params);
        request.execute(new JsonCallBack<ItemCommon<ItemEnterPriseCurrent>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                super.onSuccess(response);
                ItemCommon<ItemEnterPriseCurrent> item = response.body();
                // Status 0 is treated as success; any other status shows the placeholder string.
                if (item.getStatus() == 0) {
                    ItemEnterPriseCurrent companyCurrent = item.getResult();
                    // A company counts only with a nonzero id and a nonempty name; for example, id
                    // 7 with an empty name shows the placeholder and leaves currentCompanyId
                    // unchanged.
                    if (companyCurrent != null && companyCurrent.getNow() != null && companyCurrent.getNow().getCompanyId() != 0 && !TextUtils.isEmpty(companyCurrent.getNow().getRealname())) {
                        currentCompanyId = companyCurrent.getNow().getCompanyId();
                        tvCurrentEnter.setText(companyCurrent.getNow().getRealname());
                    } else {
                        tvCurrentEnter.setText(getString(R.string.str_null_string));
                    }
                } else {
                    tvCurrentEnter.setText(getString(R.string.str_null_string));
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                super.onError(response);
                // Network or parse failures also show the placeholder and leave currentCompanyId
                // as it was.
                tvCurrentEnter.setText(getString(R.string.str_null_string));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; leaving the picker with the back key yields RESULT_CANCELED, so
        // nothing reloads.
        if (requestCode == REQUEST_SWITCH_COMPANY && resultCode == RESULT_SWITCH_COMPANY) {
            initPerCurrentData();
        }
    }
}
