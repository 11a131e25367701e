/*
 * Splash screen that routes a launch either to the guide screen (first run) or to the home screen,
 * after a short countdown driven by a Timer. On the first run it first shows a consent dialog,
 * then a permission-explanation dialog, then runtime permission requests and a
 * notification-settings prompt. It also records a device id and fires a login-by-key request whose
 * result updates the stored user info. The timer task, the permission callbacks and the skip
 * button all converge on intentToAction. That method's hasFinished guard makes only the first
 * caller navigate. Because onStop cancels the timer, onRestart builds a new one so the countdown
 * can resume.
 */
package com.mivebex.openhr.guide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.utils.DeviceIdUtil;
import com.mivebex.openhr.utils.DeviceUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.LoginTokenUtils;
import com.mivebex.openhr.utils.SharedPreferenceUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class ShrSplashActivity extends BaseDefaultAcitivty {

    private TextView btn_skip;
    /**
     * Countdown value decremented once per tick. At 2, ticks at 0 s and 1 s show the count, and
     * the tick at 2 s sees 0 and acts; after that it keeps going negative.
     */
    private int recLen = 2;
    /**
     * Replaced in onRestart because a cancelled Timer cannot be rescheduled; the task and
     * intentToAction always cancel whichever instance is current.
     */
    private Timer timer = new Timer();
    private boolean isFirstIn;
    /**
     * Set once the permission step is considered done; on a first run the countdown navigates only
     * when this is true.
     */
    private boolean isCheckPermisiionFinished = false;
    /**
     * Set after the first navigation so later callers of intentToAction and onRestart do nothing.
     */
    private boolean hasFinished;
    private CommonDialog commonDialog;
    /**
     * Created lazily and reused, so repeated checkNotifyPermission calls show the same dialog
     * instance.
     */
    private CommonDialog notifyPermissionDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        initHuaWeiAgent();
        initDeviceIdNew();
        initView();

    }

    private void initHuaWeiAgent() {
        // Both push-service calls pass empty handlers, so their return codes are not inspected.
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rtnCode) {

            }
        });
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After the user returns (for example from a settings screen), recLen is already 0 or
        // below. The first tick of the new timer therefore fires immediately and navigates, unless
        // this is a first run whose permission step is still unfinished.
        if (!hasFinished) {
            timer = new Timer();
            // The field task was already scheduled on the old timer, and the same TimerTask cannot
            // be scheduled twice. A fresh wrapper that delegates to it is scheduled instead.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    task.run();
                }
            }, 0, 1000);
        }
    }

    private void initView() {
        RelativeLayout rel_all= (RelativeLayout) findViewById(R.id.rel_all);
        // The splash background follows the current theme, and the theme is reset to NORMAL right
        // after, so later screens use the normal theme.
        if(ToolbarTheme.getTHEME()==ToolbarTheme.FESTIVAL){
            rel_all.setBackgroundResource(R.mipmap.splash_festival);
        }else if(ToolbarTheme.getTHEME()==ToolbarTheme.EPIDEMIC){
            rel_all.setBackgroundResource(R.mipmap.splash_epidemic);
        }else{
            rel_all.setBackgroundResource(R.mipmap.splash);
        }
        ToolbarTheme.setTHEME(ToolbarTheme.NORMAL);
        btn_skip = (TextView) findViewById(R.id.btn_skip);
        btn_skip.setVisibility(View.GONE);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToAction();

            }
        });

        // Defaults to true when the key is absent, so a fresh install is treated as a first run.
        isFirstIn = (Boolean) SharedPreferenceUtil.get(this, "is_first_in", true);
        // The countdown starts before the first-run branch, so it runs even while dialogs are on
        // screen.
        timer.schedule(task, 0, 1000);
        if (isFirstIn) {
            if (checkSelfP()) {
                initDeviceId();
            } else {
                // Returning here skips the login request; the dialog chain ends in intentToAction
                // instead.
                showFirstLaunchDialog();
                return;
            }
        } else {

            String deviceId = (String) SharedPreferenceUtil.get(ShrSplashActivity.this, "deviceId", "");
            ConstantData.setDeviceId(deviceId);
        }
        initDeviceIdNew();
        initLoginByKey();

    }

    private void showFirstLaunchDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning_title);
        View updateVersionDialog = LayoutInflater.from(this).inflate(R.layout.dialog_first_launch, null);
        builder.setView(updateVersionDialog);
        builder.setCancelable(false);
        final Dialog dialog = builder.show();
        final TextView tv_text = updateVersionDialog.findViewById(R.id.tv_text);
        final TextView tv_cancel = updateVersionDialog.findViewById(R.id.tv_cancel);
        final TextView tv_true = updateVersionDialog.findViewById(R.id.tv_true);
        String text=getString(R.string.warning_text);
        SpannableStringBuilder builder1=new SpannableStringBuilder(text);
        ForegroundColorSpan yellowSpan=new ForegroundColorSpan(getResources().getColor(R.color.clr_main));
        // Highlights the text between the book-title brackets, brackets included. For "ab《cd》",
        // from=2 and end=6, so the span covers indices 2 to 5. end is 0 only when the closing
        // bracket is missing, because indexOf returned -1.
        int from=text.indexOf("《");
        int end=text.indexOf("》")+1;
        if(from!=-1&&end!=0){
            builder1.setSpan(yellowSpan,from,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_text.setText(builder1);
        }
        // The whole text view is clickable and opens the legal statement in WebViewActivity,
        // passing type 0, a title and the page address in the bundle.
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putInt("type",0);
                bundle.putString("title",getString(R.string.warning_name));
                bundle.putString("url","http://api.talent-portal.example/LegalStatement?detailsId=55&listid=45&level=2");
                IntentUtil.getInstance().intentAction(ShrSplashActivity.this,WebViewActivity.class,bundle);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining consent closes the splash without navigating.
                finish();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                initPermissionDialog();
            }
        });
    }

    /**
     * Returns false at the first of the five permissions not granted. Below API 23 permissions are
     * granted at install, so it returns true.
     */
    private boolean checkSelfP() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Reached only when every permission is granted or the API is below 23; this lets the
        // countdown navigate on a first run.
        isCheckPermisiionFinished = true;
        return true;
    }

    private boolean checkNotifyPermission() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        boolean isOpened = notification.areNotificationsEnabled();
        // When notifications are off, it shows the prompt and returns false, so the caller does
        // not navigate; the dialog's buttons decide instead.
        if (!isOpened) {
            if (notifyPermissionDialog == null) {
                notifyPermissionDialog = new CommonDialog(this);
                notifyPermissionDialog.setTitle(getString(R.string.str_prompt));
                notifyPermissionDialog.setMessage("请开启通知权限，接收通知消息！");
                notifyPermissionDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        notifyPermissionDialog.dismiss();
                        // Marked finished before leaving for settings. When the user comes back,
                        // onRestart's new timer sees recLen at or below 0 and navigates.
                        isCheckPermisiionFinished = true;
                        // From API 26 the app's notification settings page can be opened directly;
                        // older versions fall back to the app details page.
                        if (Build.VERSION.SDK_INT >= 26) {
                            // android 8.0
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNegtiveClick() {
                        notifyPermissionDialog.dismiss();
                        // Declining the prompt still continues into the app.
                        intentToAction();
                    }
                });
            }
            notifyPermissionDialog.show();
            return false;
        } else {
            return true;
        }
    }


    private void initDeviceId() {
        // The id is persisted so later launches, which skip this path, can restore it from
        // preferences in initView.
        ConstantData.setDeviceId(DeviceUtil.getDeviceId(this));
        SharedPreferenceUtil.put(this, "deviceId", ConstantData.getDeviceId());
    }
    private void initDeviceIdNew() {
        ConstantData.setDeviceIdNew(DeviceIdUtil.getDeviceId(this));
    }
    private void initLoginByKey() {
        // Runs alongside the countdown and navigation. On status 0 with a non-null result the
        // stored user info is updated; any other status shows the server message; a network
        // failure shows a generic error toast.
        PostRequest<ItemCommon<UserInfo>> request = OkGo.<ItemCommon<UserInfo>>post(Url.URL_LPGIN_CLEAR_CACHE)
                .params(HttpParamsUtils.genLoginByKeyParams(this));
        request.execute(new JsonCallBack<ItemCommon<UserInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<UserInfo>> response) {
                super.onSuccess(response);
                ItemCommon<UserInfo> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    UserInfo item = itemCommon.getResult();
                    if (item != null) {
                        LoginTokenUtils.updateUserInfo(ShrSplashActivity.this, item);
                    }
                } else {
                    ToastUtil.showToast(itemCommon.getMsg());
                }
            }
            @Override
            public void onError(Response<ItemCommon<UserInfo>> response) {
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    private void initPermissionDialog() {
        commonDialog = new CommonDialog(this);
        // Single-button dialog; its only action leads to the runtime permission requests.
        commonDialog.setMessage("共享人才app需获取系统权限").setSingle(true).setPositive("去开启").setTitle("温馨提示")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        initPermissions();
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                        // Dismissing then re-showing keeps the dialog on screen, so the user can
                        // only proceed through the positive button.
                        commonDialog.show();
                    }
                });
        commonDialog.show();
    }

    @SuppressLint("CheckResult")
    private void initPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission result per requested permission, so this consumer can
        // run up to five times. The flag turns true as soon as any single permission is granted.
        rxPermissions.requestEach(Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            isCheckPermisiionFinished = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                        } else {
                        }
                        // Runs on every emission. intentToAction's hasFinished guard keeps
                        // navigation to a single time, and the lazily built notification dialog is
                        // reused rather than duplicated.
                        initDeviceId();
                        if(checkNotifyPermission()){
                            intentToAction();
                        }
                    }
                });
    }

    /**
     * Runs on the timer thread each second and hops to the UI thread for view updates and
     * navigation.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // On a later run the countdown does not wait for permissions. On a first run
                    // it cancels the timer and navigates only if the permission step has finished;
                    // otherwise the dialog callbacks must navigate.
                    if (recLen <= 0) {
                        if (!isFirstIn) {
                            timer.cancel();
                            intentToAction();
                        } else {
                            timer.cancel();
                            btn_skip.setText("跳过");
                            if (isCheckPermisiionFinished) {
                                intentToAction();
                            }
                        }
                    } else {
                        // Shows the skip label followed by the remaining seconds.
                        btn_skip.setText("跳过" + recLen);
                    }
                    recLen--;
                }
            });
        }
    };

    private void intentToAction() {
        // Guards against double navigation from the timer, the skip button, the permission
        // callbacks and the notification dialog.
        if (hasFinished) {
            return;
        }
        timer.cancel();
        // First runs go to the guide screen through IntentUtil with no extras; later runs start
        // the home screen directly.
        if (isFirstIn) {
            IntentUtil.getInstance().intentAction(ShrSplashActivity.this, ShrGuideActivity.class, null);
        } else {
            startActivity(new Intent(ShrSplashActivity.this, ShrHomeActivity.class));
        }
        finish();
        hasFinished = true;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled Timer cannot be scheduled again, so onRestart starts a new one to resume
        // ticks.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the task cannot call intentToAction after the activity is gone.
        timer.cancel();
    }


    /**
     * Toggles two launcher components. Type 2 enables .icon_normal and disables .icon_festival;
     * type 1 does the reverse; type 3 changes nothing; any other value disables both.
     */
    private void switchAppIcon(int type){
        try {
            if(type!=3){
                PackageManager packageManager=getPackageManager();
                ComponentName componentName1=new ComponentName(getBaseContext(), ".icon_normal");
                int status = packageManager.getComponentEnabledSetting(componentName1);
                // Writes the setting only when the current state differs. A component still in its
                // default state never equals ENABLED or DISABLED, so it is always written.
                // DONT_KILL_APP keeps the running process alive during the change.
                if (status != (type==2?PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED)) {
//                由启用变为禁用或由禁用变为启用
                    packageManager.setComponentEnabledSetting( componentName1, (
                                    type==2?
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED :PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                            ),
                            PackageManager.DONT_KILL_APP);
                }
                ComponentName componentName2=new ComponentName(getBaseContext(), ".icon_festival");
                int status2 = packageManager.getComponentEnabledSetting(componentName2);
                if (status2 != (type==1?PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED)) {
//                由启用变为禁用或由禁用变为启用
                    packageManager.setComponentEnabledSetting( componentName2, (
                                    type==1?
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED :PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                            ),
                            PackageManager.DONT_KILL_APP);
                }
            }
        } catch (Exception ex) {
            // A failure to read or change either component is logged and otherwise ignored, so the
            // splash flow continues.
            ex.printStackTrace();
        }
    }

}
