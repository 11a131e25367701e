/*
 * Performs the registration-flow network calls. Each method POSTs the caller's HttpParams to its
 * own Url endpoint through OkGo and reports back only through one callback of the given
 * ReqRegisterListener. Requests are asynchronous, so each method returns at once and the listener
 * is invoked later from the JsonCallBack. Every handler follows one rule: a parsed body with
 * status 0 is a success, any other status is a failure carrying the server's message, and a failed
 * request (OkGo's onError) is a failure carrying the str_req_error text. No state is kept between
 * calls, and the code imposes no order on them.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.mvp.listener.ReqRegisterListener;

/**
 * Has no fields, so nothing is shared between calls except the listener each caller passes in.
 */
public class RegisterModelImpl implements RegisterModel {

    @Override
    public void register(HttpParams params, final ReqRegisterListener reqRegisterListener) {
        // The type argument makes JsonCallBack parse the reply as an ItemCommon wrapping a
        // UserInfo, which is what result.getResult() hands on.
        OkGo.<ItemCommon<UserInfo>>post(Url.URL_USER_REGISTER)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<UserInfo>> response) {
                        // Lets the JsonCallBack base run its own success handling before the body
                        // is read here.
                        super.onSuccess(response);
                        ItemCommon<UserInfo> result = response.body();
                        // Status 0 is the only success code. For example, status 0 with msg m
                        // gives onRegisterResult(true, m, user), while status 3 with msg m gives
                        // onRegisterResult(false, m, null).
                        if (result.getStatus() == 0) {
                            reqRegisterListener.onRegisterResult(true, result.getMsg(), result.getResult());
                        } else {
                            // On a non-zero status the payload is replaced by null, so the
                            // listener gets no user data on failure even if the server sent some.
                            reqRegisterListener.onRegisterResult(false, result.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<UserInfo>> response) {
                        super.onError(response);
                        // A failed request has no server message, so the str_req_error text is
                        // read through the application context and the payload is null.
                        reqRegisterListener.onRegisterResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void sendEmailCode(HttpParams params, final ReqRegisterListener reqRegisterListener) {
        // Uses raw ItemCommon because only status and msg are read; no payload is forwarded to
        // onSendEmailCodeResult.
        OkGo.<ItemCommon>post(Url.URL_SEND_EMAIL_CODE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon result = response.body();
                        // Both branches pass the server's msg, so only the boolean tells the
                        // listener whether the server accepted the request.
                        if (result.getStatus() == 0) {
                            reqRegisterListener.onSendEmailCodeResult(true, result.getMsg());
                        } else {
                            reqRegisterListener.onSendEmailCodeResult(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // Request failure yields false with the str_req_error text instead of a
                        // server message.
                        reqRegisterListener.onSendEmailCodeResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void sendMobileCode(HttpParams params, final ReqRegisterListener reqRegisterListener) {
        // Same status-0 rule as sendEmailCode, sent to URL_SEND_MOBILE_CODE and reported through
        // onSendMobileCodeResult.
        OkGo.<ItemCommon>post(Url.URL_SEND_MOBILE_CODE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon result = response.body();
                        if (result.getStatus() == 0) {
                            reqRegisterListener.onSendMobileCodeResult(true, result.getMsg());
                        } else {
                            reqRegisterListener.onSendMobileCodeResult(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqRegisterListener.onSendMobileCodeResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void checkEmailCode(HttpParams params, final ReqRegisterListener reqRegisterListener) {
        // The verdict reported to onCheckEmialCodeResult is the server status alone; no data comes
        // back with it.
        OkGo.<ItemCommon>post(Url.URL_CHECK_EMAIL_CODE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon result = response.body();
                        if (result.getStatus() == 0) {
                            reqRegisterListener.onCheckEmialCodeResult(true, result.getMsg());
                        } else {
                            reqRegisterListener.onCheckEmialCodeResult(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqRegisterListener.onCheckEmialCodeResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void checkMobileCode(HttpParams params, final ReqRegisterListener reqRegisterListener) {
        // Status 0 gives onCheckMobileCodeResult(true, msg), any other status gives false with the
        // same msg, and a failed request gives false with str_req_error.
        OkGo.<ItemCommon>post(Url.URL_CHECK_MOBILE_CODE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon result = response.body();
                        if (result.getStatus() == 0) {
                            reqRegisterListener.onCheckMobileCodeResult(true, result.getMsg());
                        } else {
                            reqRegisterListener.onCheckMobileCodeResult(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqRegisterListener.onCheckMobileCodeResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void firstLogin(HttpParams params, final ReqRegisterListener reqRegisterListener) {
        // Unlike register, this reports only a flag and a message, so any user data in the reply
        // is not surfaced to onFirstLoginResult.
        OkGo.<ItemCommon>post(Url.URL_FIRST_LOGIN)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon result = response.body();
                        if (result.getStatus() == 0) {
                            reqRegisterListener.onFirstLoginResult(true, result.getMsg());
                        } else {
                            reqRegisterListener.onFirstLoginResult(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqRegisterListener.onFirstLoginResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void checkNickname(HttpParams params, final ReqRegisterListener reqRegisterListener) {
        // The boolean is true only for status 0, so a rejected nickname and a failed request both
        // arrive as false and differ only in their message.
        OkGo.<ItemCommon>post(Url.URL_CHECK_NICKNAME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon result = response.body();
                        if (result.getStatus() == 0) {
                            reqRegisterListener.onCheckNicknameResult(true, result.getMsg());
                        } else {
                            reqRegisterListener.onCheckNicknameResult(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqRegisterListener.onCheckNicknameResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
