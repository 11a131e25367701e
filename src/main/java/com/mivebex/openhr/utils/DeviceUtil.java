package com.mivebex.openhr.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Facts about the phone sent with the login requests.
 */
public class DeviceUtil {

    /**
     * Id of this device for the server: the system's ANDROID_ID, or "" when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Android version, e.g. "10". */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Brand of the phone, never null ("android" when unknown). */
    public static String getPhoneBrand() {
        return TextUtils.isEmpty(Build.BRAND) ? "android" : Build.BRAND;
    }

    /** Version name of the app, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Maker code the server uses to pick the push channel: 1 samsung, 2 vivo, 3 oppo, 4 xiaomi,
     * 5 huawei, 6 meizu, 7 oneplus, 8 any other.
     */
    public static int phoneFirmType() {
        String brand = getPhoneBrand().toLowerCase();
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (brand.contains("samsung") || maker.contains("samsung")) {
            return 1;
        } else if (brand.contains("vivo") || maker.contains("vivo")) {
            return 2;
        } else if (brand.contains("oppo") || maker.contains("oppo")) {
            return 3;
        } else if (brand.contains("xiaomi") || brand.contains("redmi") || maker.contains("xiaomi")) {
            return 4;
        } else if (brand.contains("huawei") || brand.contains("honor") || maker.contains("huawei")) {
            return 5;
        } else if (brand.contains("meizu") || maker.contains("meizu")) {
            return 6;
        } else if (brand.contains("oneplus") || maker.contains("oneplus")) {
            return 7;
        }
        return 8;
    }
}
