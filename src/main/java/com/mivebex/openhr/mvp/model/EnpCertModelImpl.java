/*
 * Performs the company certification network calls for a ReqEnpCertInfoListener: member info
 * fetch, add and update, ID photo upload, payment method list, payment order creation, and WeChat
 * and Alipay order checks. Each method posts the caller's HttpParams with OkGo to its own Url
 * constant and parses the reply as an ItemCommon envelope in a JsonCallBack. After the callback's
 * super method runs, each reply triggers one listener method. Status 0 forwards the server message
 * with any typed result, other statuses forward the server message, and a request error forwards
 * the str_req_error string. Nothing is stored on the instance, so calls do not affect one another.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemEnpCertInfo;
import com.mivebex.openhr.mvp.item.ItemImageUrl;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.listener.ReqEnpCertInfoListener;

import java.util.List;

public class EnpCertModelImpl implements EnpCertModel {
    /**
     * Fetches the stored certification details as an ItemEnpCertInfo; on a non-zero status or
     * request error the listener gets null instead, so it must check before reading fields.
     */
    @Override
    public void getMemberInfo(HttpParams httpParams, final ReqEnpCertInfoListener reqEnpCertInfoListener) {
        OkGo.<ItemCommon<ItemEnpCertInfo>>post(Url.URL_GET_ENP_INFO)//获取企业认证基本信息
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemEnpCertInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemEnpCertInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemEnpCertInfo> itemCommon = response.body();
                        // The typed result is read only when status is 0; any other status skips
                        // getResult entirely.
                        if(itemCommon.getStatus() == 0){
                            reqEnpCertInfoListener.onGetMemberInfoResult(true,itemCommon.getMsg(),itemCommon.getResult());
                        }else{
                            reqEnpCertInfoListener.onGetMemberInfoResult(false, itemCommon.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemEnpCertInfo>> response) {
                        super.onError(response);
                        reqEnpCertInfoListener.onGetMemberInfoResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Submits new certification details to URL_ADD_COMPANY_INFO; the listener learns only success
     * and a message, with no data echoed back.
     */
    @Override
    public void addMemberInfo(HttpParams httpParams, final ReqEnpCertInfoListener reqEnpCertInfoListener) {
        OkGo.<ItemCommon>post(Url.URL_ADD_COMPANY_INFO)//添加企业认证基本信息
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            reqEnpCertInfoListener.onAddMemberInfoResult(true,itemCommon.getMsg());
                        }else{
                            reqEnpCertInfoListener.onAddMemberInfoResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqEnpCertInfoListener.onAddMemberInfoResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Same request shape as addMemberInfo, but posted to URL_UPDATE_MEMBER_INFO and reported
     * through onUpdateMemberInfoResult.
     */
    @Override
    public void updateMemberInfo(HttpParams httpParams, final ReqEnpCertInfoListener reqEnpCertInfoListener) {
        OkGo.<ItemCommon>post(Url.URL_UPDATE_MEMBER_INFO)//修改企业认证基本信息
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            reqEnpCertInfoListener.onUpdateMemberInfoResult(true,itemCommon.getMsg());
                        }else{
                            reqEnpCertInfoListener.onUpdateMemberInfoResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqEnpCertInfoListener.onUpdateMemberInfoResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void uploadIDPhoto(HttpParams httpParams, final ReqEnpCertInfoListener reqEnpCertInfoListener,final int kind) {
        // Uploads an ID photo; kind is never added to the request, only captured by the callback
        // and returned unchanged on every path. retryCount(5) lets OkGo repeat a failed attempt up
        // to five more times before onError runs, so a failing upload can take noticeably longer
        // to reach the listener.
        OkGo.<ItemCommon<ItemImageUrl>>post(Url.URL_UPLOAD_FILE)//文件上传接口
                .retryCount(5) //设置重试次数
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemImageUrl>>() {
                    @Override
                    public void onSuccess(final com.lzy.okgo.model.Response<ItemCommon<ItemImageUrl>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemImageUrl> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            // On status 0 only the image URL from ItemImageUrl is passed on,
                            // together with the kind this upload was started with.
                            reqEnpCertInfoListener.onUploadIDPhotoResult(true,itemCommon.getMsg(), itemCommon.getResult().getImgUrl(),kind);
                        } else {
                            reqEnpCertInfoListener.onUploadIDPhotoResult(false, itemCommon.getMsg(),null,kind);
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ItemCommon<ItemImageUrl>> response) {
                        super.onError(response);
                        // An error still carries kind, with a null URL, so the caller can tell
                        // which upload failed.
                        reqEnpCertInfoListener.onUploadIDPhotoResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),null,kind);
                    }
                });
    }
    /**
     * Lists available payment methods as a List of ItemPayWay; null, not a list, signals a
     * non-zero status or a request error.
     */
    @Override
    public void showPayWay(HttpParams httpParams, final ReqEnpCertInfoListener reqEnpCertInfoListener) {
        OkGo.<ItemCommon<List<ItemPayWay>>>post(Url.URL_SHOW_PAY_WAY)//展现支付方式
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemPayWay>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPayWay>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPayWay>> itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            reqEnpCertInfoListener.onShowPayWayResult(true,itemCommon.getMsg(),itemCommon.getResult());
                        }else{
                            reqEnpCertInfoListener.onShowPayWayResult(false, itemCommon.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPayWay>>> response) {
                        super.onError(response);
                        reqEnpCertInfoListener.onShowPayWayResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }
    /**
     * Requests payment parameters for a new order from URL_ADD_ORDER_INFO as an ItemWxPayInfo.
     */
    @Override
    public void addOrderInfo(HttpParams httpParams, final ReqEnpCertInfoListener reqEnpCertInfoListener) {
        OkGo.<ItemCommon<ItemWxPayInfo>>post(Url.URL_ADD_ORDER_INFO)//获取微信支付参数
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemWxPayInfo>>() {
                    @Override
                    public void onSuccess(final com.lzy.okgo.model.Response<ItemCommon<ItemWxPayInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemWxPayInfo> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqEnpCertInfoListener.onPayMsgResult(true,itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            // Unlike the other methods here, a non-zero status still forwards
                            // whatever result the server sent, so the listener may get a non-null
                            // ItemWxPayInfo together with a false flag.
                            reqEnpCertInfoListener.onPayMsgResult(false, itemCommon.getMsg(),itemCommon.getResult());
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ItemCommon<ItemWxPayInfo>> response) {
                        super.onError(response);
                        // A request error has no parsed body, so only this path guarantees a null
                        // result.
                        reqEnpCertInfoListener.onPayMsgResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }
    /**
     * Checks a WeChat order on the server; the outcome is carried only by the flag and message, as
     * this reply has no typed result.
     */
    @Override
    public void checkOrder(HttpParams httpParams, final ReqEnpCertInfoListener reqEnpCertInfoListener) {
        OkGo.<ItemCommon>post(Url.URL_CHECK_WECHAT_ORDER)//检查微信订单
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            reqEnpCertInfoListener.onCheckOrderResult(true,itemCommon.getMsg());
                        }else{
                            reqEnpCertInfoListener.onCheckOrderResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqEnpCertInfoListener.onCheckOrderResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
    /**
     * Works like checkOrder for an Alipay order, posting to URL_CHECK_ALIPAY_ORDER and reporting
     * through onCheckAliOrderResult.
     */
    @Override
    public void checkAliOrder(HttpParams httpParams, final ReqEnpCertInfoListener reqEnpCertInfoListener) {
        OkGo.<ItemCommon>post(Url.URL_CHECK_ALIPAY_ORDER)//查询支付宝服务器端订单支付状态
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            reqEnpCertInfoListener.onCheckAliOrderResult(true,itemCommon.getMsg());
                        }else{
                            reqEnpCertInfoListener.onCheckAliOrderResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqEnpCertInfoListener.onCheckAliOrderResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
