/*
 * Declares the registration requests: sending and checking codes by mobile or email, registering,
 * a first login and a nickname check. Each takes HttpParams and a ReqRegisterListener and returns
 * nothing.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqRegisterListener;

public interface RegisterModel extends Model {
    void checkMobileCode(HttpParams params, ReqRegisterListener listener);

    void sendEmailCode(HttpParams params, ReqRegisterListener listener);

    void checkEmailCode(HttpParams params, ReqRegisterListener listener);

    void sendMobileCode(HttpParams params, ReqRegisterListener listener);

    void register(HttpParams params, ReqRegisterListener listener);

    void firstLogin(HttpParams params, ReqRegisterListener listener);

    void checkNickname(HttpParams params, ReqRegisterListener listener);
}
