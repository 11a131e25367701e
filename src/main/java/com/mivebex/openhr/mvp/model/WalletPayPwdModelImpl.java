/*
 * Implements the pay-password and bank-card requests as asynchronous OkGo POSTs, each to its own
 * Url endpoint, reporting back on ReqPerWalletPayPwdListener. Every method parses the reply
 * through JsonCallBack into ItemCommon, treats status 0 as success and any other status as failure
 * carrying the server's message. Network or parsing failures land in onError, which reports false
 * with the localized generic request error string. No fields are kept, so each call is independent
 * and its callback arrives after the method has returned.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.multitem.ItemCardType;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.ReqPerWalletPayPwdListener;

public class WalletPayPwdModelImpl implements WalletPayPwdModel {
    @Override
    public void setPayPassword(HttpParams params, final ReqPerWalletPayPwdListener reqPerWalletPayPwdListener) {
        // Only status and message are read, so the raw ItemCommon type suffices; any non-zero
        // status arrives at the listener as false with the server text.
        OkGo.<ItemCommon>post(Url.URL_SET_PAY_PASSWORD)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // Status 0 is the sole success code; for status 2 the same message field
                        // is still passed on, so the view can show the server's reason.
                        if (itemCommon.getStatus()==0){
                            reqPerWalletPayPwdListener.onSetPatPasswordResult(true,itemCommon.getMsg());
                        }else {
                            reqPerWalletPayPwdListener.onSetPatPasswordResult(false,itemCommon.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // No server body exists on this path, so the text comes from the
                        // str_req_error resource through the application-wide context rather than
                        // any screen.
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqPerWalletPayPwdListener.onSetPatPasswordResult(false, msg);
                    }
                });
    }

    @Override
    public void modifyPayPassword(HttpParams params, final ReqPerWalletPayPwdListener reqPerWalletPayPwdListener) {
        // Changing the password follows the same status-0 rule as setting it but reports through
        // onmodifyPayPasswordResult, so a view handling both needs both callbacks.
        OkGo.<ItemCommon>post(Url.URL_UPDATA_PAY_PASSWORD)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus()==0){
                            reqPerWalletPayPwdListener.onmodifyPayPasswordResult(true,itemCommon.getMsg());
                        }else {
                            reqPerWalletPayPwdListener.onmodifyPayPasswordResult(false,itemCommon.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqPerWalletPayPwdListener.onmodifyPayPasswordResult(false, msg);
                    }
                });
    }

    @Override
    public void sendEmailCode(HttpParams params, final ReqPerWalletPayPwdListener reqPerWalletPayPwdListener) {
        // Success only means the server accepted the request; the client reads no payload from the
        // reply, just status and message.
        OkGo.<ItemCommon>post(Url.URL_SEND_EMAIL_CODE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus()==0){
                            reqPerWalletPayPwdListener.onSendEmailCodeResult(true,itemCommon.getMsg());
                        }else {
                            // The message is forwarded unchanged on failure, so whatever language
                            // it is in comes from the server.
                            reqPerWalletPayPwdListener.onSendEmailCodeResult(false,itemCommon.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqPerWalletPayPwdListener.onSendEmailCodeResult(false, msg);
                    }
                });
    }

    @Override
    public void sendMobileCode(HttpParams params, final ReqPerWalletPayPwdListener reqPerWalletPayPwdListener) {
        // Mobile counterpart of sendEmailCode, with an identical flow where only the endpoint and
        // callback differ.
        OkGo.<ItemCommon>post(Url.URL_SEND_MOBILE_CODE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus()==0){
                            reqPerWalletPayPwdListener.onSendMobileCodeResult(true,itemCommon.getMsg());
                        }else {
                            reqPerWalletPayPwdListener.onSendMobileCodeResult(false,itemCommon.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqPerWalletPayPwdListener.onSendMobileCodeResult(false, msg);
                    }
                });
    }

    @Override
    public void findCardType(HttpParams params, final ReqPerWalletPayPwdListener reqPerWalletPayPwdListener) {
        // This is the only method here that delivers a payload: on status 0 the parsed
        // ItemCardType is forwarded, otherwise null.
        OkGo.<ItemCommon<ItemCardType>>post(Url.URL_FIND_CARDTYPE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemCardType>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCardType>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCardType> itemCommon = response.body();
                        if (itemCommon.getStatus()==0){
                            reqPerWalletPayPwdListener.onfindCardTypeResult(true,itemCommon.getMsg(),itemCommon.getResult());
                        }else {
                            reqPerWalletPayPwdListener.onfindCardTypeResult(false,itemCommon.getMsg(),null);
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCardType>> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        // The third argument is null on every failure path, so listeners must
                        // null-check the card type before using it.
                        reqPerWalletPayPwdListener.onfindCardTypeResult(false, msg,null);
                    }
                });
    }

    @Override
    public void addBankCard(HttpParams params, final ReqPerWalletPayPwdListener reqPerWalletPayPwdListener) {
        // No card data comes back from this call, so seeing the new card needs a separate request
        // such as showCardInfo in WalletJustModel.
        OkGo.<ItemCommon>post(Url.URL_ADD_CARDINFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus()==0){
                            // Same contract as the other calls: true with the server message on
                            // status 0, false with that message otherwise, and false with the
                            // generic text from onError.
                            reqPerWalletPayPwdListener.onaddBankCardResult(true,itemCommon.getMsg());
                        }else {
                            reqPerWalletPayPwdListener.onaddBankCardResult(false,itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqPerWalletPayPwdListener.onaddBankCardResult(false, msg);
                    }
                });
    }
}
