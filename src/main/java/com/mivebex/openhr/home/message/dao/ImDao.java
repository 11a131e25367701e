/*
 * Logs the current app user into the JMessage IM service and reports the result to an optional
 * listener. loginImUser resumes JPush if it is stopped and sets a push alias from the user id. It
 * then logs in as "jgim" plus the admin account id when that is nonzero, else the user id, with
 * the stored IM password. On success it starts the JMRtc engine; on error codes not listed it
 * retries, counting attempts in initImCount. checkImLogin tests whether the current IM session
 * belongs to that same login name.
 */
package com.mivebex.openhr.home.message.dao;

import android.content.Context;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.utils.ImUtils.ImRtcListener;

public class ImDao {
    private Context context;
    /**
     * This count is only ever incremented. Once three retries have failed, each later loginImUser
     * call on this object reports failure at once.
     */
    private int initImCount = 0;
    private JMLoginListener jmLoginListener;

    public interface JMLoginListener {
        void onLoginStatusListener(int status);//状态0是登录成功，1是登录失败
    }

    public ImDao(Context context) {
        this.context = context;
    }

    public void setJmLoginListener(JMLoginListener jmLoginListener) {
        this.jmLoginListener = jmLoginListener;
    }

    //检测im是否登录了
    public boolean checkImLogin() {
        boolean isImLogin = false;
        UserInfo myInfo = JMessageClient.getMyInfo();
        // Compares against the id loginImUser logs in with: a nonzero admin account, else userId.
        if (myInfo != null && myInfo.getUserName().equals("jgim" + (ConstantData.getUserInfo().getAdminAccount() != 0
                ? ConstantData.getUserInfo().getAdminAccount() : ConstantData.getUserInfo().getUserId()))) {
            isImLogin = true;
        }
        return isImLogin;
    }

    public void loginImUser() {
        // Three failed logins raise the count from 0 to 3, and the fourth call reports status 1
        // instead of trying again.
        if (initImCount >= 3) {
            if (jmLoginListener != null) {
                jmLoginListener.onLoginStatusListener(1);
            }
            return;
        }
        // Without a logged-in app user, nothing happens and the listener is not told.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);// 调用恢复这个方法
            }
            JPushInterface.setAlias(context, 1, "gxrc" + ConstantData.getUserInfo().getUserId());
            int uid;
            if (ConstantData.getUserInfo().getAdminAccount() != 0) {//查看是否管理员账号登陆
                uid = ConstantData.getUserInfo().getAdminAccount();
            } else {
                uid = ConstantData.getUserInfo().getUserId();
            }
            UserInfo myInfo = JMessageClient.getMyInfo();
            if (myInfo != null) {
                // An existing session for "jgim" plus the chosen login id is kept, and the listener
                // is not called. Any other session is logged out first.
                if (myInfo.getUserName().equals("jgim" + uid)) {
                    return;
                } else {
                    JMessageClient.logout();
                }
            }
            JMessageClient.login("jgim" + uid, String.valueOf(ConstantData.getUserInfo().getImPwd()), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    switch (i) {
                        case 0://登录成功
                            JMRtcClient.getInstance().initEngine(new ImRtcListener(context));
                            if (jmLoginListener != null) {
                                jmLoginListener.onLoginStatusListener(0);
                            }
                            break;
                        // These three errors only show a toast; they neither retry nor call the
                        // listener.
                        case 871301:// 密码格式不合法
                            ToastUtil.showToast("极光密码格式错误");
                            break;
                        case 801003://极光用户不存在
                            ToastUtil.showToast("极光用户名不存在");
                            break;
                        case 801004://极光密码错误
                            ToastUtil.showToast("极光密码错误");
                            break;
                        // Retries recursively from inside the callback, so each failure starts
                        // another login until the count reaches 3.
                        default://登录失败和其他情况都重试登录
                            initImCount++;
                            loginImUser();
                            break;
                    }
                }
            });

        }
    }

}
