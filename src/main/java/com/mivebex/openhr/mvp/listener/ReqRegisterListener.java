/*
 * Callbacks for the registration flow: the nickname check, sending and checking mobile or email
 * codes, the registration result carrying UserInfo, and the first login.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.UserInfo;

public interface ReqRegisterListener {
    /**
     * The boolean here is named isRepeat instead of isSuccess, unlike the other callbacks.
     */
    void onCheckNicknameResult(boolean isRepeat, String msg);

    void onSendMobileCodeResult(boolean isSuccess, String msg);

    void onCheckMobileCodeResult(boolean isSuccess, String msg);

    void onSendEmailCodeResult(boolean isSuccess, String msg);

    void onCheckEmialCodeResult(boolean isSuccess, String msg);

    void onRegisterResult(boolean isSuccess, String msg, UserInfo info);

    void onFirstLoginResult(boolean isSuccess, String msg);
}
