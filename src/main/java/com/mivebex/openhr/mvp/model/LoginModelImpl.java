/*
 * Sends login and user-check requests as OkGo POSTs and reports each outcome to a LoginListener.
 * Status 0 in the reply body means success, and any other status forwards the server message.
 * Transport or parse errors forward the generic str_req_error text.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.mvp.listener.LoginListener;

/**
 * 登录model实现层
 */

public class LoginModelImpl implements LoginModel {
    /**
     * On success the listener gets the parsed UserInfo from the body; on any failure it gets null,
     * so callers must check the flag before using the user.
     */
    @Override
    public void login(HttpParams params, final LoginListener listener) {
        PostRequest request= OkGo.<ItemCommon<UserInfo>>post(Url.URL_USER_LOGIN).params(params);
        request.execute(new JsonCallBack<ItemCommon<UserInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<UserInfo>> response) {
                super.onSuccess(response);
                ItemCommon<UserInfo> common=response.body();
                if(common.getStatus()==0){
                    UserInfo info=common.getResult();
                    listener.onLoginResult(true,common.getMsg(),common.getResult());
                } else {
                    listener.onLoginResult(false,common.getMsg(),null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<UserInfo>> response) {
                super.onError(response);
                listener.onLoginResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }



    /**
     * Posts to URL_USER_CHECK and reports only a flag and a message through oncheckUserResult; no
     * result object is read from the reply.
     */
    @Override
    public void checkUser(HttpParams params, final LoginListener listener) {
        PostRequest request=OkGo.<ItemCommon>post(Url.URL_USER_CHECK).params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon common=response.body();
                if(common.getStatus()==0){
                    listener.oncheckUserResult(true,common.getMsg());
                } else{
                    listener.oncheckUserResult(false,common.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // A transport or parse error leaves no server message, so the localized generic
                // text from the application context is sent instead.
                listener.oncheckUserResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }
}
