/*
 * Declares asynchronous login and user-check requests, both answered through a LoginListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.LoginListener;

public interface LoginModel extends Model {
    void login(HttpParams params, LoginListener listener);
    void checkUser(HttpParams params, LoginListener listener);
}
