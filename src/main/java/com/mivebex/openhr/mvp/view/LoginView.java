/*
 * Login results: one delivers a UserInfo, and the user check reports only a flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.UserInfo;

public interface LoginView extends View{
    void onLoginResult(boolean success, String msg, UserInfo userInfo);

    void oncheckUserResult(boolean success, String msg);
}
