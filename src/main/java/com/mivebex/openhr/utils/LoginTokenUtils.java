/*
 * Keeps the in-memory login state in ConstantData and the saved preferences in step with the
 * server's user data. updateUserInfo writes a received user into both, or wipes them when the user
 * id is 0. clearLocalData wipes memory, preferences, push, IM and RTC sessions and the local
 * contact, collect, job sign-up and home-tab tables, and logOutForNoneToken runs that wipe and
 * then opens the login screen in a fresh task. updateSystemTheme separately picks the toolbar
 * theme from a festival date check.
 */
package com.mivebex.openhr.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.lzy.okgo.OkGo;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.data.orm.ShrConnectIdDao;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrEnterRecJobDao;
import com.mivebex.openhr.data.orm.ShrIndexTabNotSavedDao;
import com.mivebex.openhr.data.orm.ShrIndexTabSavedDao;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.item.UserInfo;

public class LoginTokenUtils {

    /**
     * 由于token出现问题，需要推出到登录页面，所以需要清楚掉所有的本地操作。
     */
    public static void logOutForNoneToken(int status) {
        // Local state is wiped before the login screen is launched and before pending requests are
        // cancelled.
        clearLocalData();
        Intent intent = new Intent(MiveBexApplication.getContext(), STLoginActivity.class);
        // NEW_TASK is required because the application context, not an activity, starts the
        // screen; CLEAR_TASK drops every activity left in the old task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        // The login screen receives the caller's status code under the "status" key.
        bundle.putInt("status", status);
        intent.putExtras(bundle);
        MiveBexApplication.getContext().startActivity(intent);
        // Cancels every OkGo request still in flight.
        OkGo.getInstance().cancelAll();
    }

    /**
     * 清除本地登录数据
     */
    public static void clearLocalData() {
        ConstantData.setIsLogin(false);
        ConstantData.setIsGetTabInfoFromNet(false);
        ConstantData.setToken(null);
        ConstantData.setUserInfo(null);
        ConstantData.setIsReInitIndex(true);
        // Clearing the preferences also removes "is_first_in", so it is written back as false
        // right after.
        SharedPreferenceUtil.clear(MiveBexApplication.getContext());
        SharedPreferenceUtil.put(MiveBexApplication.getContext(), "is_first_in", false);
        //停止极光推送，退出IM和音视频
        JPushInterface.stopPush(MiveBexApplication.getContext());
        JMessageClient.logout();
        JMRtcClient.getInstance().releaseEngine();
        //删除通讯录
        ShrContactDao shrContactDao = new ShrContactDao(MiveBexApplication.getContext());
        shrContactDao.delAllContact();
        //删除收藏id数据
        ShrConnectIdDao connectIdDao = new ShrConnectIdDao(MiveBexApplication.getContext());
        connectIdDao.deleteAllCollectId();
        // 删除报名id
        ShrEnterRecJobDao enterRecJobDao = new ShrEnterRecJobDao(MiveBexApplication.getContext());
        enterRecJobDao.deleteAll();
        // 删除首页标签配置
        ShrIndexTabSavedDao tabSavedDao = new ShrIndexTabSavedDao(MiveBexApplication.getContext());
        tabSavedDao.deleteAll();
        ShrIndexTabNotSavedDao tabNotSavedDao = new ShrIndexTabNotSavedDao(MiveBexApplication.getContext());
        tabNotSavedDao.deleteAll();
    }

    /**
     * 更新用户信息到本地存储
     */
    public static void updateUserInfo(Context context, com.mivebex.openhr.mvp.item.UserInfo userInfo) {
        // A null user leaves all stored state untouched.
        if (userInfo == null) {
            return;
        }
        ConstantData.setUserInfo(userInfo);
        // A non-zero id counts as logged in; an id of 0 takes the else branch and wipes the saved
        // data.
        if (userInfo.getUserId() != 0) {
            //如果获取到的用户Id有效，即已经登录账户了；则更新用户信息的数据到本地
            ConstantData.setIsLogin(true);
            SharedPreferenceUtil.put(context, "loginStatus", true);
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                ConstantData.setToken(userInfo.getToken());
                SharedPreferenceUtil.put(context, "token", userInfo.getToken());
            } else {
                // When the server sends no token, the token already held in memory is copied into
                // the passed userInfo instead of being overwritten with an empty one.
                if (!TextUtils.isEmpty(ConstantData.getToken())) {
                    userInfo.setToken(ConstantData.getToken());
                }
            }
            SharedPreferenceUtil.put(context, "userId", userInfo.getUserId());
            if (userInfo.getAppUcode() != null) {
                SharedPreferenceUtil.put(context, "appUcode", userInfo.getAppUcode());
            }
            if (userInfo.getHeadPic() != null) {
                SharedPreferenceUtil.put(context, "headPic", userInfo.getHeadPic());
            }
            // Sex, birthday, last login, user type, status, pay flag, IM password, admin account,
            // first-login flag and caibao status are saved without a null check, unlike the fields
            // guarded above.
            SharedPreferenceUtil.put(context, "sex", userInfo.getSex());
            SharedPreferenceUtil.put(context, "birthday", userInfo.getBirthday());
            SharedPreferenceUtil.put(context, "lastLogin", userInfo.getLastLogin());
            if (userInfo.getMobile() != null) {
                SharedPreferenceUtil.put(context, "mobile", userInfo.getMobile());
            }
            if (userInfo.getNickname() != null) {
                SharedPreferenceUtil.put(context, "nickname", userInfo.getNickname());
            }
            SharedPreferenceUtil.put(context, "userType", userInfo.getUserType());
            //设置
            SharedPreferenceUtil.put(context, "userStatus", userInfo.getUserStatus());
            SharedPreferenceUtil.put(context, "isPay", userInfo.getIsPay());
            if (userInfo.getRealname() != null) {
                SharedPreferenceUtil.put(context, "realname", userInfo.getRealname());
            }
            // Only the privacy value from the settings object is saved.
            if (userInfo.getSetting() != null) {
                SharedPreferenceUtil.put(context, "privacy", userInfo.getSetting().getPrivacy());
            }
            SharedPreferenceUtil.put(context, "imPwd", userInfo.getImPwd());
            SharedPreferenceUtil.put(context, "adminAccount", userInfo.getAdminAccount());
            //是否第一次登陆首页标识
            SharedPreferenceUtil.put(context, "firstLogin", userInfo.getFirstLogin());
            if (userInfo.getEmail() != null) {
                SharedPreferenceUtil.put(context, "email", userInfo.getEmail());
            }
            //是否有开通过彩宝
            SharedPreferenceUtil.put(context, "caibaoStatus", userInfo.getCaibaoStatus());
            //修改通讯录表中我的数据
            ShrContactDao shrContactDao = new ShrContactDao(context);
            // Keeps the user's own row in the local contact table in step with the new avatar,
            // nickname and type.
            shrContactDao.updateMySelfData(userInfo.getUserId(), userInfo.getHeadPic(), userInfo.getNickname(), userInfo.getUserType());
        } else {
            //反之，清除本地的token和存储数据
            ConstantData.setIsLogin(false);
            ConstantData.setToken(null);
            // Same wipe and "is_first_in" rewrite as clearLocalData, but memory user info, push
            // and IM are left alone.
            SharedPreferenceUtil.clear(context);
            SharedPreferenceUtil.put(context, "is_first_in", false);
        }
        // Runs in both branches and after any wipe, so a non-empty html URL is always kept in
        // preferences and memory.
        if (!TextUtils.isEmpty(userInfo.getHtmlUrl())) {
            SharedPreferenceUtil.put(context, "htmlUrl", userInfo.getHtmlUrl());
            ConstantData.setHtmlUrl(userInfo.getHtmlUrl());
        }
    }

    /**
     * 如果是节日期间  动态切换系统主题颜色  true [节日期间]
     */
    public static void updateSystemTheme(String startDate) {
        boolean isFestival = DateUtil.isOnDurationFestival(startDate);
        // Theme 1 is used during a festival period and 0 otherwise.
        int systemTheme = isFestival ? 1 : 0;
        ToolbarTheme.setTHEME(systemTheme);
    }
}
