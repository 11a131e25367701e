package com.mivebex.openhr.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.item.AppUpDataItem;
import com.mivebex.openhr.view.DownloadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Compares the server's newest version with the installed one and offers the update: a dialog
 * with the release notes, then the APK download with progress, then the system installer.
 */
public class VersionCheckingUtil {

    /** Page type of the automatic check on the home screen: silent when up to date. */
    public static final int PAGE_HOME = 1;
    /** Page type of the "about" screen: the user asked, so "up to date" is said. */
    public static final int PAGE_ABOUT = 2;

    private Handler handler = new Handler(Looper.getMainLooper());
    private DownloadDialog downloadDialog;
    private boolean downloading;

    public void isChecking(final Activity activity, final AppUpDataItem item, int pageType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (item == null || item.getVersionCode() <= getVersionCode(activity) || TextUtils.isEmpty(item.getDownloadUrl())) {
            if (pageType == PAGE_ABOUT) {
                ToastUtil.showToast("当前已是最新版本");
            }
            return;
        }
        final boolean force = item.getIsForce() == 1;
        downloadDialog = new DownloadDialog(activity);
        downloadDialog.setTitle("发现新版本" + (TextUtils.isEmpty(item.getVersionName()) ? "" : " V" + item.getVersionName()))
                .setMessage(TextUtils.isEmpty(item.getContent()) ? "有新的版本可以更新" : item.getContent())
                .setPositive("立即更新")
                .setNegtive("以后再说")
                .setSingle(force);
        downloadDialog.setIsDismiss(!force);
        downloadDialog.setOnClickBottomListener(new DownloadDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (!downloading) {
                    downloading = true;
                    downloadDialog.setProgressBarVisibility(View.VISIBLE);
                    download(activity, item.getDownloadUrl());
                }
            }

            @Override
            public void onNegtiveClick() {
                downloadDialog.dismiss();
            }
        });
        downloadDialog.show();
    }

    private static int getVersionCode(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void download(final Activity activity, final String url) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        final File apk = new File(dir, "update.apk");
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("下载失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail("下载失败，请稍后重试");
                    return;
                }
                long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadDialog.progress(percent);
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    fail("下载失败，请稍后重试");
                    return;
                } finally {
                    FileUtils.closeQuietly(out);
                    FileUtils.closeQuietly(in);
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        downloadDialog.progress(100);
                        install(activity, apk, url);
                    }
                });
            }
        });
    }

    private void fail(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Hands the APK to the system installer (through the app's FileProvider on Android 7+); when
     * that is not possible the download address is opened instead.
     */
    private static void install(Activity activity, File apk, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(browser);
            } catch (RuntimeException ignored) {
                ToastUtil.showToast("无法安装新版本");
            }
        }
    }
}
