/*
 * Bridges JavaScript in an AgentWebX5 page to native Android screens, WeChat sharing, image
 * downloads and system settings pages. Page code calls the @JavascriptInterface methods; many hand
 * their work to a main-looper Handler so UI and Activity calls run on the main thread, while
 * others build an Intent and start a screen directly on the calling thread. Answers go back to the
 * page by calling named JavaScript functions through the agent's JS access, so the page must
 * define getVersion, SetFriendName, setUserInfo, setHtmlUrl and setCurrentTheme to receive them.
 * State shared with the host is the two static flags on WebViewActivity, the optional location
 * callback and the activity, which only two constructors supply.
 */
package com.mivebex.openhr.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.just.agentwebX5.AgentWebX5;
import com.lcw.library.imagepicker.ImagePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.addrbook.activity.AbookContactActivity;
import com.mivebex.openhr.home.addrbook.activity.AbookSwitchingDepartmentsActivity;
import com.mivebex.openhr.home.addrbook.activity.EnpsEnterAddrActivity;
import com.mivebex.openhr.home.addrbook.activity.PersEnterSwitchActivity;
import com.mivebex.openhr.home.index.activity.SearchIntegrityActivity;
import com.mivebex.openhr.home.index.activity.SearchWorkCertActivity;
import com.mivebex.openhr.home.index.activity.SheetPostActivitiy;
import com.mivebex.openhr.home.index.activity.StationPostActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.mine.activity.ShowQRcodeActivity;
import com.mivebex.openhr.home.mine.activity.StatisticsDataActivity;
import com.mivebex.openhr.home.mine.activity.applied.EnpApplyReceivedActivity;
import com.mivebex.openhr.home.mine.activity.applied.EnpRecruitHomeActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.mine.activity.collect.CollectActivity;
import com.mivebex.openhr.home.mine.activity.collect.EnpCollectDynamicActivity;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpNewActivity;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpStaffCommentActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpNewActivity;
import com.mivebex.openhr.home.mine.activity.invitation.EnpIntevInviteActivity;
import com.mivebex.openhr.home.mine.activity.invitation.PerIntevInvitedActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobPayActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.SharingActivity;
import com.mivebex.openhr.home.mine.activity.offer.EnpSendOfferActivity;
import com.mivebex.openhr.home.mine.activity.offer.EnpSendedOfferActivity;
import com.mivebex.openhr.home.mine.activity.offer.PerOfferReceivedActivity;
import com.mivebex.openhr.home.mine.activity.setup.CollectAccountActivity;
import com.mivebex.openhr.home.mine.activity.setup.SetupHomeActivity;
import com.mivebex.openhr.home.mine.activity.wallet.WalletJustActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.minenter.activity.EnpPageBasicInfoActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.PerPageBasicInfoActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.ScreenUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.LoginTokenUtils;
import com.mivebex.openhr.utils.SaveImgFile;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.GlideLoader;
import com.mivebex.openhr.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * AndroidInterface
 * JS调用原生方法
 */
public class AndroidInterface {


    /**
     * Used only to reach the page's JavaScript through getJsEntraceAccess().quickCallJs, which is
     * how every value-returning bridge call delivers its answer.
     */
    private AgentWebX5 agent;
    /**
     * Used to start screens, read resources and open databases; every constructor sets it, so it
     * is never null after construction.
     */
    private Context context;
    /**
     * Set only by the constructors that take an Activity or WebViewActivity. The other two leave
     * it null, so bridge calls that use it (uploadFile, finish, jumpPage, WalletJust,
     * editUserInfo, isPermissions, upLoadWj, actionPaymentWithDemandId) need a host built with one
     * of those two.
     */
    private Activity activity;
    /**
     * JavaScript bridge calls arrive on a WebView background thread; posting to this main-looper
     * Handler moves dialogs, Activity finishing and JS callbacks onto the UI thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * WeChat scene for a chat session share, chosen when callAndroid gets flag 0 and always used
     * by callWxImg.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * WeChat scene for a timeline share, chosen when callAndroid gets flag 1.
     */
    private int mTimeline = SendMessageToWX.Req.WXSceneTimeline;
    /**
     * Read by finish() to decide which home screen class goes into the result Intent; 1 and 2 are
     * the recognised values. Constructors that don't take a type leave it at 0, so finish() then
     * closes the page without setting a result.
     */
    private int userType;
    /**
     * Recreated on every share call; the posted runnable and the download callback read this field
     * when they run, not when the call was made.
     */
    private IWXAPI api;
    /**
     * Passed as the result code in finish() when userType is 1 or 2; it is 0 unless the
     * four-argument constructor sets it.
     */
    private int kind;
    /**
     * Optional host callback; getLocation does nothing while it is null.
     */
    private LocationServiceInterface locationServiceInterface;

    /**
     * Supplies both context and activity, so every bridge method can be used with this host.
     */
    public AndroidInterface(AgentWebX5 agent, Activity activity) {
        this.agent = agent;
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Leaves activity null and userType at 0; only methods that need a Context alone work with
     * this host.
     */
    public AndroidInterface(AgentWebX5 agent, Context context) {
        this.agent = agent;
        this.context = context;

    }

    /**
     * Sets userType but leaves activity null, so finish() and the other Activity-based calls can't
     * be used with this host.
     */
    public AndroidInterface(AgentWebX5 agent, Context context, int type) {
        this.agent = agent;
        this.context = context;
        userType = type;
    }

    /**
     * The only constructor that sets kind, which finish() returns as the result code to the screen
     * that opened this WebViewActivity.
     */
    public AndroidInterface(AgentWebX5 agent, WebViewActivity activity, int type, int kind) {
        this.agent = agent;
        this.activity = activity;
        this.context = activity;
        this.userType = type;
        this.kind = kind;
    }


    /**
     * Must be called before the page calls getLocation, otherwise that request is silently
     * dropped.
     */
    public void setLocationServiceInterface(LocationServiceInterface locationServiceInterface) {
        this.locationServiceInterface = locationServiceInterface;
    }


    /**
     * Shares a web link to WeChat with the app logo as thumbnail. flag 0 sends to a chat session,
     * flag 1 to the timeline; any other flag leaves the request's scene at whatever
     * SendMessageToWX.Req holds by default.
     */
    @JavascriptInterface
    public void callAndroid(final int flag, final String url, final String title, final String etitle) {
        // Created on the bridge thread before posting; the runnable below reads the field when it
        // runs, so a second share call in between replaces it.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        deliver.post(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = etitle;
                // The thumbnail is always the bundled login_logo drawable, whatever page is being
                // shared.
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.login_logo);

                msg.thumbData = Util.bmpToByteArray(bm, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Transaction is built by the Util helper here, while callWxImg uses this class's
                // own buildTransaction.
                req.transaction = Util.buildTransaction("webpage");
                req.message = msg;
                if (flag == 0) {
                    req.scene = mTargetScene;
                } else if (flag == 1) {
                    req.scene = mTimeline;
                }
                api.sendReq(req);

            }
        });


    }

    //跳转圈子
    @JavascriptInterface
    public void circlDetail(final int circleId, final String extraId) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // A logged-out user is sent to the login screen and the circle page isn't opened.
                if (!ConstantData.getIsLogin()) {
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    return;
                }

                Bundle bundle=new Bundle();
                bundle.putInt("type",1);
                if (ConstantData.getIsLogin()) {
                    // The city value is read from the app's file store under the key csbm and
                    // placed into the URL as it is.
                    String city = FileUtils.getString4file(context,"csbm");
                    ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                    ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();

                    // Both stay 0.0 when no stored location row exists, so the page still gets
                    // numeric coordinates.
                    double Lng = 0.0;
                    double Lat = 0.0;
                    if (shrLocationId!=null){
                        Lng = shrLocationId.getLat();
                        Lat = shrLocationId.getLng();
                    }
                    // The format string in Url.URL_WEB_QZXQ must take, in order, token, user id,
                    // user status, circle id as text, city, then the two coordinate values.
                    bundle.putString("url", String.format(ConstantData.getHtmlUrl()+Url.URL_WEB_QZXQ, ConstantData.getToken(),ConstantData.getUserInfo().getUserId(),ConstantData.getUserInfo().
                            getUserStatus(),"" + circleId,city,Lat,Lng));
                }
                // Opened with type 1 in the bundle, the same marker the other in-app WebView
                // launches in this class use.
                Intent intent = new Intent(context,WebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    //选择图片上传
    @JavascriptInterface
    public void uploadFile(final int size) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // Hides the soft keyboard first so it doesn't cover the picker when it opens;
                // needs a non-null activity.
                KeyboardUtil.finishKeyboard(activity);                       // 关闭软键盘
                initPermission(size);
            }
        });


    }


    //实名认证
    @JavascriptInterface
    public void CertRealName() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // Logged-out users go to login; user type 1 opens the personal verification
                // screen, and any other type opens the enterprise one.
                if (ConstantData.getIsLogin()) {
                    if (ConstantData.getUserInfo().getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(context, PerCertRealNameNewActivity.class, null);
                    } else {
                        IntentUtil.getInstance().intentAction(context, EnpCertRealNameActivity.class, null);
                    }
                } else {
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);

                }
            }
        });

    }

    @JavascriptInterface
    public void collectionDynamic() {
        deliver.post(new Runnable() {
            @Override
            public void run() {


            }
        });

    }

    @JavascriptInterface
    public void finish() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                //跳转到个人
                if (userType == 1){
                    Intent intent = new Intent(activity,PagePerHomeActivity.class);
                    activity.setResult(kind, intent);
                    activity.finish();
                }else if (userType == 2){
                    Intent intent = new Intent(activity,PageEnpHomeActivity.class);
                    activity.setResult(kind, intent);
                    activity.finish();
                } else {
                    // Any other userType, including the 0 left by the shorter constructors, just
                    // closes the page.
                    activity.finish();
                }

            }
        });
    }


    //跳转个人或企业主页
    @JavascriptInterface
    public void jumpPage(final int type, final int id) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putInt("userId", id);
                    //Jump to personal homepage.
                    Intent intent = new Intent(activity, PagePerHomeActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if (type == 2){
                    bundle.putInt("companyId", id);
                    //Jump to corporate homepage.
                    Intent intent = new Intent(activity, PageEnpHomeActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        });
    }

    //诚信搜索
    @JavascriptInterface
    public void SinceritySearch(final String constr) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // The search text from the page is passed on unchanged under the key SSNR.
                bundle.putString("SSNR", constr);
                IntentUtil.getInstance().intentAction(context, SearchIntegrityActivity.class, bundle);
            }
        });
    }

    //设置是否拦截返回
    @JavascriptInterface
    public void intercept(final int zt) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (zt == 1) {
                    WebViewActivity.isBack = false;
                } else {
                    WebViewActivity.isBack = true;
                }
            }
        });
    }

    //设置是否直接关闭页面
    @JavascriptInterface
    public void isfinish(final int zt) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (zt == 1) {
                    WebViewActivity.isfinish = true;
                } else {
                    WebViewActivity.isfinish = false;
                }
            }
        });
    }

    //获取应用版本号
    @JavascriptInterface
    public void getVersion() {
        // Answers asynchronously: the version name is delivered by calling the page's getVersion
        // function. If the package lookup fails, only the stack trace is printed and the page gets
        // no call.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    agent.getJsEntraceAccess().quickCallJs("getVersion", packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //获取好友昵称
    @JavascriptInterface
    public void GetFriendName() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                ShrContactDao shrContactDao = new ShrContactDao(context);
                // Reads the contacts database on the main thread and hands the DAO's result to the
                // page's SetFriendName function.
                agent.getJsEntraceAccess().quickCallJs("SetFriendName", shrContactDao.getAllRemarkFriend());
            }
        });

    }

    //获取用户信息
    @JavascriptInterface
    public void getUserInfo() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (ConstantData.getIsLogin()) {
                    agent.getJsEntraceAccess().quickCallJs("setUserInfo", ConstantData.getToken(), "" + ConstantData.getUserInfo().getUserId(), "" + ConstantData.getUserInfo().getUserStatus());
                } else {
                    agent.getJsEntraceAccess().quickCallJs("setUserInfo", "", "", "");
                }
            }
        });


    }

    //保存图片
    @JavascriptInterface
    public void seveImg(final String url) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                final SaveImgFile saveImgFile = new SaveImgFile(context);

                if (!TextUtils.isEmpty(url)) {
                    GetRequest<File> request = OkGo.get(url);
                    // The task tag is "wxpic" plus the user id plus the url, the same pattern
                    // callWxImg uses, so both methods use the same tag for the same image and
                    // user.
                    OkDownload.request("wxpic" + ConstantData.getUserInfo().getUserId() + url, request)
                            .save()
                            .register(new DownloadListener("wxpic" + ConstantData.getUserInfo().getUserId() + url) {
                                @Override
                                public void onStart(Progress progress) {

                                }

                                @Override
                                public void onProgress(Progress progress) {

                                }

                                @Override
                                public void onError(Progress progress) {

                                }

                                @Override
                                public void onFinish(File file, Progress progress) {
                                    // Runs when the download completes, after the posted runnable
                                    // has already returned; the file is decoded in full before
                                    // saving.
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                    saveImgFile.savePicture(context, bitmap);
                                }

                                @Override
                                public void onRemove(Progress progress) {

                                }
                            }).start();
                }
            }
        });

    }


    //跳转钱包，未认证时提示实名认证
    @JavascriptInterface
    public void WalletJust() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (ConstantData.getUserInfo().getUserStatus() == 2) {
                    IntentUtil.getInstance().intentAction(activity, WalletJustActivity.class, null);
                } else {
                    final CommonDialog commonDialog = new CommonDialog(activity);
                    commonDialog.setTitle(activity.getString(R.string.str_delete_incompletecert_prompt));
                    commonDialog.setMessage(activity.getString(R.string.str_delete_ok_prompt));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            IntentUtil.getInstance().intentAction(activity, PerCertRealNameNewActivity.class, null);
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.show();
                }
            }
        });

    }

    //跳转个人信息
    @JavascriptInterface
    public void editUserInfo() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (ConstantData.getIsLogin()) {
                    if (ConstantData.getUserInfo().getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(activity, PerPageBasicInfoActivity.class, null);
                    } else if (ConstantData.getUserInfo().getUserType() == 2) {

                        IntentUtil.getInstance().intentAction(activity, EnpPageBasicInfoActivity.class, null);
                    }

                }


            }
        });
    }

    //获取经纬度
    @JavascriptInterface
    public void getLocation() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if(locationServiceInterface!=null){
                    locationServiceInterface.startLocServiceListener();
                }
            }
        });


    }

    //员工信息发布
    @JavascriptInterface
    public void IntentWp(final String userType) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (userType.equals("1")) {
                    IntentUtil.getInstance().intentAction(context, PerWpNewActivity.class, null);
                } else if (userType.equals("2")) {
                    IntentUtil.getInstance().intentAction(context, EnpWpNewActivity.class, null);
                }

            }
        });
    }

    //在职员工认证
    @JavascriptInterface
    public void IntentEnter() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                IntentUtil.getInstance().intentAction(context, EnpsEnterAddrActivity.class, null);


            }
        });

    }

    //跳转招聘管理
    @JavascriptInterface
    public void jobManagement() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                IntentUtil.getInstance().intentAction(context, EnpRecruitHomeActivity.class, null);
            }
        });

    }

    //在职员工待确认
    @JavascriptInterface
    public void intentToEnterSwitch() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                IntentUtil.getInstance().intentAction(context, PersEnterSwitchActivity.class, null);
            }
        });
    }

    //下载图片并分享给微信好友
    @JavascriptInterface
    public void callWxImg(final String url) {
        // Recreated before posting; the onFinish callback below sends through whatever instance
        // this field holds when the download completes.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        deliver.post(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(url)) {
                    GetRequest<File> request = OkGo.get(url);
                    OkDownload.request("wxpic" + ConstantData.getUserInfo().getUserId() + url, request)
                            .save()
                            .register(new DownloadListener("wxpic" + ConstantData.getUserInfo().getUserId() + url) {
                                @Override
                                public void onStart(Progress progress) {

                                }

                                @Override
                                public void onProgress(Progress progress) {

                                }

                                @Override
                                public void onError(Progress progress) {

                                }

                                @Override
                                public void onFinish(File file, Progress progress) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                    // The full-size bitmap is used for the image object and then
                                    // for a 150 by 150 thumbnail before it is recycled on the next
                                    // lines.
                                    WXImageObject imageObject = new WXImageObject(bitmap);
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imageObject;

                                    // The thumbnail is scaled to exactly 150 by 150 without
                                    // keeping the aspect ratio, so non-square images look
                                    // stretched in the preview.
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                                    bitmap.recycle();
                                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // Uses the local helper, which gives values like "img12345"
                                    // when the clock reads 12345 ms.
                                    req.transaction = buildTransaction("img");
                                    req.message = msg;
                                    req.scene = mTargetScene;
                                    api.sendReq(req);
                                }

                                @Override
                                public void onRemove(Progress progress) {

                                }
                            }).start();
                }
            }
        });


    }

    //申请定位权限
    @JavascriptInterface
    public void isPermissions() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // Location permission results go to the host activity's
                // onRequestPermissionsResult, not back to the page.
                initPermissions();
            }
        });
    }

    //获取H5基础地址
    @JavascriptInterface
    public void getHtmlUrl() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // Replies through the page's setHtmlUrl function with Url.getBaseUrl(), not with
                // ConstantData.getHtmlUrl() that the URL-building methods here use.
                agent.getJsEntraceAccess().quickCallJs("setHtmlUrl", Url.getBaseUrl());
            }
        });

    }

    /**
     * Jump to the notification management interface.
     */
    @JavascriptInterface
    public void callNotification()
    {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26; older systems get the app
                // details page instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                }
            }
        });

    }

    //Jump to the ignored battery optimization interface.
    @JavascriptInterface
    public void callBattery()
    {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // The battery optimization list exists from API 23 (M); older systems open the
                // main Settings screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                context.startActivity(intent);
            }
        });



    }

    //H5打开本地文件
    @JavascriptInterface
    public void upLoadWj(){
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted; the picked file's Uri comes back to the host
                // activity's onActivityResult with request code 10.
                intent.setType("*/*");//任意类型的文件
                activity.startActivityForResult(intent,10);
            }
        });



    }

    //token失效重新登录
    @JavascriptInterface
    public void intentTokenInvalidToLogin(final int status){
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // 退出登录
                LoginTokenUtils.logOutForNoneToken(status);
            }
        });


    }




    /**
     * Uses request code 1, the same number as the image picker below; the two results arrive
     * through different callbacks (permission result vs activity result).
     */
    private void initPermissions() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                1);

    }

    /**
     * Despite its name this opens the image picker: camera button on, images only, no video, and
     * at most size selections. Results come back to activity with request code 1.
     */
    private void initPermission(int size) {
        //跳转选择图片
        ImagePicker.getInstance()
                .setTitle("图片选择")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(size)//设置最大选择图片数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .setToolbarTheme(ToolbarTheme.getTHEME())//设置主题颜色
                .start(activity, 1);//requestCode

    }

    /**
     * A null type gives just the current millis, for example "12345"; otherwise the type is
     * prefixed, for example "img12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Runs on the bridge thread without posting. Logged-out users get nothing; type 1 opens the
     * personal home with userId, and type 2 opens the enterprise home with the same user id stored
     * under companyId.
     */
    @JavascriptInterface
    public void actionHomePage(){
        Bundle bundle = new Bundle();
        bundle.putInt("kind",1);
        if (ConstantData.getIsLogin()){
            if(ConstantData.getUserInfo().getUserType()==1){
                bundle.putInt("userId",ConstantData.getUserInfo().getUserId());
                IntentUtil.getInstance().intentAction(context,PagePerHomeActivity.class,bundle);
            }else if (ConstantData.getUserInfo().getUserType()==2){
                bundle.putInt("companyId",ConstantData.getUserInfo().getUserId());
                IntentUtil.getInstance().intentAction(context,PageEnpHomeActivity.class,bundle);
            }
        }

    }


    /**
     * Same routing as CertRealName but without a login redirect: logged-out users and types other
     * than 1 or 2 are ignored.
     */
    @JavascriptInterface
    public void actionNameCert(){
        if (ConstantData.getIsLogin()){
            if(ConstantData.getUserInfo().getUserType()==1){
                IntentUtil.getInstance().intentAction(context,PerCertRealNameNewActivity.class,null);
            }else if (ConstantData.getUserInfo().getUserType()==2){
                IntentUtil.getInstance().intentAction(context,EnpCertRealNameActivity.class,null);
            }
        }
    }

    /**
     * Unlike WalletJust, this opens the wallet without checking user status.
     */
    @JavascriptInterface
    public void actionWallet(){
        IntentUtil.getInstance().intentAction(context,WalletJustActivity.class,null);
    }

    @JavascriptInterface
    public void actionCollect(){
        Bundle bundle = new Bundle();
        bundle.putInt("type",0);
        IntentUtil.getInstance().intentAction(context, EnpCollectDynamicActivity.class,bundle);
    }

    /**
     * Type 1 users only see a toast, and type 2 users get the address book WebView; the format
     * string in URL_WEB_ENP_ADDR takes the token and then the user type.
     */
    @JavascriptInterface
    public void actionAddr(){
        if(ConstantData.getUserInfo().getUserType() == 1){
            ToastUtil.showToast("通讯录");
        }else if(ConstantData.getUserInfo().getUserType()==2){
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    bundle.putString("url", String.format(ConstantData.getHtmlUrl()+ Url.URL_WEB_ENP_ADDR, ConstantData.getToken(),ConstantData.getUserInfo().getUserType()));
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }

    }

    @JavascriptInterface
    public void actionMyAttent(){
        Bundle bundle = new Bundle();
        bundle.putInt("kind",2);
        IntentUtil.getInstance().intentAction(context, AbookContactActivity.class,bundle);
    }

    @JavascriptInterface
    public void actionAttentMe(){
        Bundle bundle = new Bundle();
        bundle.putInt("kind",3);
        IntentUtil.getInstance().intentAction(context, AbookContactActivity.class,bundle);
    }

    @JavascriptInterface
    public void actionMyFriends(){
        Bundle bundle = new Bundle();
        bundle.putInt("kind",1);
        IntentUtil.getInstance().intentAction(context, AbookContactActivity.class,bundle);
    }

    /**
     * Unlike circlDetail there is no login redirect: when logged out, the WebView opens with only
     * type 1 and no url in the bundle.
     */
    @JavascriptInterface
    public void actionDynamics(){
        Bundle bundle=new Bundle();
        bundle.putInt("type",1);
        if (ConstantData.getIsLogin()) {
            String city = FileUtils.getString4file(context,"csbm");
            ShrLocationDao shrLocationDao = new ShrLocationDao(context);
            ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();

            double Lng = 0.0;
            double Lat = 0.0;
            if (shrLocationId!=null){
                Lng = shrLocationId.getLat();
                Lat = shrLocationId.getLng();
            }
            // The format string in URL_WEB_WDDT takes token, user id, user status, city, the two
            // coordinate values and the localized page title, in that order.
            bundle.putString("url", String.format(ConstantData.getHtmlUrl()+Url.URL_WEB_WDDT, ConstantData.getToken(),ConstantData.getUserInfo().getUserId(),ConstantData.getUserInfo().
                    getUserStatus(),city,Lat,Lng,context.getString(R.string.str_social_dynamic)));
        }
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void actionSetup(){
        IntentUtil.getInstance().intentAction(context,SetupHomeActivity.class,null);
    }

    @JavascriptInterface
    public void actionApplyJob(){
        // Posted to the main thread and reads the user info without a login check, so it assumes a
        // logged-in user.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle=new Bundle();
                bundle.putInt("type",1);
                bundle.putString("url", String.format(ConstantData.getHtmlUrl()+Url.URL_WEB_PER_APPLY, ConstantData.getToken(),ConstantData.getUserInfo().getUserId(),ConstantData.getUserInfo().
                        getUserStatus()));
                Intent intent = new Intent(context,WebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @JavascriptInterface
    public void actionTalentHouse(){
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        IntentUtil.getInstance().intentAction(context,CollectActivity.class,bundle);
    }


    @JavascriptInterface
    public void actionJobApply(){
        IntentUtil.getInstance().intentAction(context,EnpApplyReceivedActivity.class,null);

    }

    @JavascriptInterface
    public void actionInterviewInvitation(){
        IntentUtil.getInstance().intentAction(context,EnpIntevInviteActivity.class,null);
    }

    @JavascriptInterface
    public void actionInterviewCheck(){
        IntentUtil.getInstance().intentAction(context,ShowQRcodeActivity.class,null
        );
    }

    @JavascriptInterface
    public void actionReport(){
        IntentUtil.getInstance().intentAction(context,StatisticsDataActivity.class,null);

    }

    /**
     * Status 2 opens employee address entry with type 1; any other status shows a prompt whose
     * positive button leads to enterprise real-name verification. The dialog is built on context,
     * so context must be able to show one.
     */
    @JavascriptInterface
    public void actionIncumbentStaff(){
        deliver.post(new Runnable() {
            @Override
            public void run() {
        if (ConstantData.getUserInfo().getUserStatus()!=2){
            final CommonDialog commonDialog=new CommonDialog(context);
            commonDialog.setTitle(context.getString(R.string.str_delete_incompletecert_prompt));
            commonDialog.setMessage(context.getString(R.string.str_delete_ok_prompt));
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                    IntentUtil.getInstance().intentAction(context,EnpCertRealNameActivity.class,null);
                }

                @Override
                public void onNegtiveClick() {
                    commonDialog.dismiss();
                }
            });
            commonDialog.show();
        }else {
            Bundle bundle=new Bundle();
            bundle.putInt("type",1);
            IntentUtil.getInstance().intentAction(context,EnpsEnterAddrActivity.class,bundle);
        }
            }
        });

    }

    @JavascriptInterface
    public void actionOtherWebView(final String url){
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                // The page passes a path relative to the HTML base; the status bar height in dp is
                // appended with '&', so it joins a query string the path already carries.
                bundle.putString("url",ConstantData.getHtmlUrl()+url + "&statusBarHeight=" + ScreenUtil.px2dip(MiveBexApplication.statusBarHeight));
                IntentUtil.getInstance().intentAction(context,WebViewActivity.class,bundle);
            }
        });



    }

    @JavascriptInterface
    public void actionJobAuthentication(){
        IntentUtil.getInstance().intentAction(context, SearchWorkCertActivity.class,null);

    }

    /**
     * Opens the sheet screen in type 1 mode; kind 2 is passed as 2, and any other value, including
     * 0 or negatives, is sent as 1.
     */
    @JavascriptInterface
    public void actionPostSheet(final int kind){
        Bundle bundle=new Bundle();
        bundle.putInt("type",1);
        if (kind==2){
            bundle.putInt("kind",2);
        }else{
            bundle.putInt("kind",1);
        }
        IntentUtil.getInstance().intentAction(context, SheetPostActivitiy.class,bundle);

    }

    /**
     * 发布单详情
     */
    @JavascriptInterface
    public void actionSheetDetail(final int sheetId,final int kind){
        Bundle bundle=new Bundle();
        bundle.putInt("type",2);
        bundle.putInt("sheetId",sheetId);
        if (kind==2){
            bundle.putInt("kind",2);
        }else{
            bundle.putInt("kind",1);
        }
        IntentUtil.getInstance().intentAction(context, SheetPostActivitiy.class,bundle);

    }

    @JavascriptInterface
    public void actionPostPosition(){
        Bundle bundle=new Bundle();
        bundle.putInt("type",1);
        IntentUtil.getInstance().intentAction(context, StationPostActivity.class,bundle);

    }
    /**
     * 岗位详情
     */
    @JavascriptInterface
    public void actionPositionDetail(final int stationId){
        // Type 2 with a stationId, as opposed to type 1 without an id in actionPostPosition.
        Bundle bundle=new Bundle();
        bundle.putInt("type",2);
        bundle.putInt("stationId",stationId);
        IntentUtil.getInstance().intentAction(context,StationPostActivity.class,bundle);

    }

    @JavascriptInterface
    public void actionJobHouse(){
        Bundle bundle=new Bundle();
        bundle.putInt("type",2);
        IntentUtil.getInstance().intentAction(context,CollectActivity.class,bundle);

    }

    @JavascriptInterface
    public void actionPerInterviewInvitation(){
        IntentUtil.getInstance().intentAction(context,PerIntevInvitedActivity.class,null);

    }

    @JavascriptInterface
    public void actionEntryInvitation(){
        IntentUtil.getInstance().intentAction(context,PerOfferReceivedActivity.class,null);

    }

    @JavascriptInterface
    public void actionComEntryInvitation(){
        IntentUtil.getInstance().intentAction(context,EnpSendedOfferActivity.class,null);

    }


    /**
     * 记录节点
     * @param userId 个人用户ID
     *
     * 跳转个人主页
     */
    @JavascriptInterface
    public void recordPersonPage(int userId){
        Bundle bundle = new Bundle();
        bundle.putInt("userId",userId);
        IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class,bundle);
    }

    /**
     * 记录节点
     * @param phone 电话号码
     *
     * 拨打电话
     */
    @JavascriptInterface
    public void recordPhone(String phone){
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //如果没有授权，则请求授权
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.CALL_PHONE)) {
                ToastUtil.showToast("请授权！");
                //跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                //申请授权
                ActivityCompat.requestPermissions((Activity) context, new String[] { Manifest.permission.CALL_PHONE }, 123);
            }
        } else {
            //有权限，打开拨号界面，由用户确认拨打
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // The number is placed into a tel: Uri as given, with no trimming or validation.
            intent.setData(Uri.parse("tel:"+phone));
            context.startActivity(intent);
        }
    }

    /**
     * 记录节点
     * @param email 邮箱
     *
     * 发送邮件
     */
    @JavascriptInterface
    public void recordEmail(String email){
        // Empty or null addresses are ignored; otherwise a mailto: compose intent is started.
        if (!TextUtils.isEmpty(email)){
            Uri uri = Uri.parse("mailto:"+email);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            context.startActivity(i);
        }
    }

    /**
     * 记录节点
     * @param userId
     * 启动聊天页面
     */
    @JavascriptInterface
    public void recordChat(int userId){
        // User id 0 is rejected, so the chat screen is never opened for it.
        if (userId == 0){
            return;
        }
        Intent intent = new Intent(context, ChatSingleActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    /**
     * 记录节点
     * @param userId
     * 定义部门
     */
    @JavascriptInterface
    public void setDepartment(int userId,int sectorId){
        // User id 0 is rejected; userType is always sent as 1, whatever user the page names.
        if (userId == 0){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("userId",userId);
        bundle.putInt("userType",1);
        bundle.putInt("sectorId",sectorId);
        IntentUtil.getInstance().intentAction(context, AbookSwitchingDepartmentsActivity.class,bundle);
    }

    /**
     * 记录节点
     * @param headPic
     * @param userName
     * @param extraId
     * @param jobType
     * @param personalId
     * 在职评价
     */
    @JavascriptInterface
    public void recordIntent(String headPic, String userName,int extraId,String jobType,int personalId){
        // Only personalId, userName, headPic and jobType are passed on to the comment screen.
        Bundle bundle = new Bundle();
        bundle.putInt("personalId", personalId);
        bundle.putString("userName", userName);
        bundle.putString("headPic", headPic);
        bundle.putString("jobType", jobType);

        IntentUtil.getInstance().intentAction(context, EnpWpStaffCommentActivity.class,bundle);

    }

    /**
     * 跳转到发送Offer
     */
    @JavascriptInterface
    public void actionSendOffer(int applyId,String jobTitle){
        Bundle bundle = new Bundle();
        bundle.putString("jobTitle",jobTitle);
        bundle.putInt("applyId",applyId);
        IntentUtil.getInstance().intentAction(context, EnpSendOfferActivity.class,bundle);

    }

    /**
     * 获取主页当前主题
     */
    @JavascriptInterface
    public void getCurrentTheme(){
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // The current toolbar theme value is sent to the page's setCurrentTheme function
                // as a string.
                agent.getJsEntraceAccess().quickCallJs("setCurrentTheme", String.valueOf(ToolbarTheme.getTHEME()));
            }
        });


    }

    /**
     * 根据传进来的userId跳转到IM页面
     */
    @JavascriptInterface
    public void pushIMWithUserID(int userId){
        // Unlike recordChat, this opens the chat through IntentUtil with a Bundle and has no check
        // for user id 0.
        Bundle bundle = new Bundle();
        bundle.putInt("userId",userId);
        IntentUtil.getInstance().intentAction(context, ChatSingleActivity.class,bundle);
    }

    /**
     * 世界帮
     */
    @JavascriptInterface
    public void worldHlep(){
        // No type key is put into the bundle, unlike the other WebViewActivity launches here.
        Bundle bundle=new Bundle();
        bundle.putString("url",ConstantData.getHtmlUrl()+Url.URL_WEB_LEGAL_HELP);
        IntentUtil.getInstance().intentAction(context,WebViewActivity.class,bundle);
    }

    //发单成功后直接跳转到已发布列表
    @JavascriptInterface
    public void pushReleasedDemandVC(){
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        IntentUtil.getInstance().intentAction(context, OddJobActivity.class,bundle);
        // After opening the published list, finish() is called, which posts closing this page with
        // a result chosen by userType.
        finish();
    }



    //接单成功后直接跳转到已参与列表
    @JavascriptInterface
    public void pushParticipatedDemandVC(){

        // Opens the participated list (type 2) and, unlike pushReleasedDemandVC, leaves this page
        // open.
        Bundle bundle = new Bundle();
        bundle.putInt("type",2);
        IntentUtil.getInstance().intentAction(context, OddJobActivity.class,bundle);

    }

    //跳转到分享页
    @JavascriptInterface
    public void pushShareWorldListVC(){
        IntentUtil.getInstance().intentAction(context,SharingActivity.class,null);
    }

    //跳转到个人或者是公司主页
    @JavascriptInterface
    public void pushPersonPageVC(int id,int type){
        // Same routing as jumpPage but runs on the bridge thread through IntentUtil and needs only
        // context.
        Bundle bundle = new Bundle();
        if (type==1){

            bundle.putInt("userId", id);
            //Jump to the personal center.
            IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class,bundle);
        }else if (type==2){
            bundle.putInt("companyId", id);
            //Jump to the corporate home page.
            IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class,bundle);
        }
    }

    @JavascriptInterface
    public void actionPaymentWithDemandId(int demandId,double amount){
        // The demand id is sent under the key userId, so the payment screen reads it there; its
        // result comes back to activity with request code 101, which must be non-null.
        Intent intent = new Intent(context, OddJobPayActivity.class);
        intent.putExtra("userId",demandId);
        intent.putExtra("amount",amount);
        activity.startActivityForResult(intent, 101);
    }


    //设置绑定账户的支付宝
    @JavascriptInterface
    public void dpAliPayAuth(){
        IntentUtil.getInstance().intentAction(context,CollectAccountActivity.class,null);
    }


    /**
     * 启动定位服务的接口
     */
    public  interface LocationServiceInterface{
        public void startLocServiceListener();
    }




}
