/*
 * Receives the login result together with a UserInfo, and the result of a user check as status and
 * statusChild only.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.UserInfo;

public interface LoginListener {

    void onLoginResult(boolean status, String statusChild, UserInfo userInfo);
    void oncheckUserResult(boolean status, String statusChild);
}
