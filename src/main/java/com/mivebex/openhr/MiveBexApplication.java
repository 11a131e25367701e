package com.mivebex.openhr;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.huawei.android.hms.agent.HMSAgent;
import com.lzy.okgo.OkGo;
import com.mivebex.openhr.push.jpush.GlobalEventListener;
import com.mivebex.openhr.utils.LocationService;
import com.mivebex.openhr.utils.UncaughtHandler;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;

/**
 * The app's Application: keeps the app context and the screen figures the views and H5 URLs
 * use, and starts the HTTP client, the crash reporter and the location service.
 */
public class MiveBexApplication extends Application {

    private static MiveBexApplication application;
    private static Context context;

    /** Status bar height in px; the toolbars use it as the height of their top spacer. */
    public static int statusBarHeight;
    /** Status bar height in dp, passed to the H5 pages in their URLs. */
    public static int statusBarHeightH5;
    /** Screen width in px. */
    public static int width;

    public LocationService locationService;
    private WindowManager windowManager;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = getApplicationContext();
        // Before anything reads Url or UrlWeb: their constants embed statusBarHeightH5.
        initScreenFigures();
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtHandler)) {
            UncaughtHandler.getInstance().init(context);
        }
        OkGo.getInstance().init(this);
        // Huawei push; the splash connects to it later.
        HMSAgent.init(this);
        locationService = new LocationService(getApplicationContext());
        // IM notification clicks and the home's unread badge
        new GlobalEventListener(getApplicationContext());
    }

    public static Context getContext() {
        return context;
    }

    public static MiveBexApplication getApplication() {
        return application;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * An OSS client for the bucket, signed with the temporary credentials of the STS server in
     * utils/ossImage/Config; progress and results go to the displayer.
     */
    public static OssService initOSS(String endpoint, String bucketName, UIDisplayer displayer) {
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(Config.STS_SERVER_URL);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setIpWithHeader(Config.ipHostHeader());
        OSS oss = new OSSClient(context, Config.endpoint(endpoint), credentialProvider, conf);
        return new OssService(oss, bucketName, displayer);
    }

    private void initScreenFigures() {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        width = metrics.widthPixels;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : Math.round(24 * metrics.density);
        statusBarHeightH5 = metrics.density > 0 ? Math.round(statusBarHeight / metrics.density) : statusBarHeight;
    }
}
