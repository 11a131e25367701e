package com.mivebex.openhr.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * App-wide state: login state, token and user of the current account (kept in the shared
 * preferences so they survive a restart), device ids, the H5 base URL and the index tab lists.
 */
public class ConstantData {

    /** Avatar size in px asked from the image server for list avatars. */
    public static final int IMAGE_INDEX_AVATAR_WIDTH = 100;
    /** One month (30 days) in milliseconds; working time is sent in milliseconds. */
    public static final long TIME_MOUNTHOR = 30L * 24 * 60 * 60 * 1000;
    /** One year (365 days) in milliseconds. */
    public static final long TIME_YEAROR = 365L * 24 * 60 * 60 * 1000;

    /** Preference key of the current user, stored as JSON. */
    private static final String KEY_USER_INFO = "userInfoJson";

    /**
     * Base of the H5 pages until the server sends one with the user info. The system property
     * openhr.html (or else openhr.server, the app's server setting) points it at a local server.
     */
    private static final String DEFAULT_HTML_URL = System.getProperty("openhr.html",
            System.getProperty("openhr.server", "http://api.jobsite.example"));

    /** Push token from the Huawei push receiver, sent with the login requests. */
    public static String huaweiToken = "";

    private static Boolean isLogin;
    private static String token;
    private static UserInfo userInfo;
    private static String htmlUrl;
    private static String deviceId = "";
    private static String deviceIdNew = "";
    private static boolean isReInitIndex = false;
    private static boolean isGetTabInfoFromNet = false;
    private static boolean isGetlocation = false;
    private static List<ItemIndexTabInfo> indexTabInfoList;
    private static List<ItemIndexTabInfo> indexNotSaveTabInfoList;

    private static Context context() {
        return MiveBexApplication.getContext();
    }

    public static boolean getIsLogin() {
        if (isLogin == null) {
            Context context = context();
            if (context == null) {
                return false;
            }
            isLogin = (Boolean) SharedPreferenceUtil.get(context, "loginStatus", false);
        }
        return isLogin;
    }

    public static void setIsLogin(boolean login) {
        isLogin = login;
    }

    public static String getToken() {
        if (token == null) {
            Context context = context();
            if (context != null) {
                String saved = (String) SharedPreferenceUtil.get(context, "token", "");
                if (!TextUtils.isEmpty(saved)) {
                    token = saved;
                }
            }
        }
        return token;
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            Context context = context();
            if (context != null) {
                String json = (String) SharedPreferenceUtil.get(context, KEY_USER_INFO, "");
                if (!TextUtils.isEmpty(json)) {
                    userInfo = new Gson().fromJson(json, UserInfo.class);
                }
            }
        }
        return userInfo;
    }

    /**
     * Keeps the user in memory and in the preferences; null forgets it.
     */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        Context context = context();
        if (context != null) {
            SharedPreferenceUtil.put(context, KEY_USER_INFO, info == null ? "" : new Gson().toJson(info));
        }
    }

    public static String getHtmlUrl() {
        if (htmlUrl == null) {
            Context context = context();
            String saved = context == null ? "" : (String) SharedPreferenceUtil.get(context, "htmlUrl", "");
            htmlUrl = TextUtils.isEmpty(saved) ? DEFAULT_HTML_URL : saved;
        }
        return htmlUrl;
    }

    public static void setHtmlUrl(String url) {
        htmlUrl = url;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static String getDeviceIdNew() {
        return deviceIdNew;
    }

    public static void setDeviceIdNew(String id) {
        deviceIdNew = id == null ? "" : id;
    }

    public static boolean getIsReInitIndex() {
        return isReInitIndex;
    }

    public static void setIsReInitIndex(boolean reInitIndex) {
        isReInitIndex = reInitIndex;
    }

    public static boolean getIsGetTabInfoFromNet() {
        return isGetTabInfoFromNet;
    }

    public static void setIsGetTabInfoFromNet(boolean fromNet) {
        isGetTabInfoFromNet = fromNet;
    }

    public static boolean getIsGetlocation() {
        return isGetlocation;
    }

    public static void setIsGetlocation(boolean getlocation) {
        isGetlocation = getlocation;
    }

    public static List<ItemIndexTabInfo> getIndexTabInfoList() {
        return indexTabInfoList;
    }

    public static void setIndexTabInfoList(List<ItemIndexTabInfo> list) {
        indexTabInfoList = list;
    }

    public static List<ItemIndexTabInfo> getIndexNotSaveTabInfoList() {
        return indexNotSaveTabInfoList;
    }

    public static void setIndexNotSaveTabInfoList(List<ItemIndexTabInfo> list) {
        indexNotSaveTabInfoList = list;
    }
}
