/*
 * Callbacks through which the registration screen gets its results: sending and checking email or
 * mobile codes, checking a nickname, registering and first login, each reported with a success
 * flag and a message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.UserInfo;

public interface RegisterView extends View {
    void onSendEmailCodeResult(boolean success, String message);

    void onSendMobileCodeResult(boolean success, String message);

    void onRegisterResult(boolean success, String message, UserInfo info);

    void onFirstLoginResult(boolean success, String message);

    void onCheckMobileCodeResult(boolean success, String message);

    void onCheckEmialCodeResult(boolean success, String message);

    void onCheckNicknameResult(boolean success, String message);
}
