/*
 * Implements the certification requests by posting the supplied HttpParams to one endpoint per
 * method with OkGo and turning each decoded reply into a listener call. Each success callback
 * treats a status of 0 as success and anything else as failure carrying the server's message. Each
 * error callback reports failure with the localized request-error string and no payload. The class
 * keeps no state between calls, so any ordering, such as creating an order before checking it, is
 * left to the caller.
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
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemImageUrl;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemPerCertInfo;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.listener.ReqPerCertInfoListener;

public class PerCertModelImpl implements PerCertModel {


    /**
     * Loads the member's certification info. Unlike the achievement list, a failed status gives
     * the listener null instead of whatever result the body carries.
     */
    @Override
    public void getMemberInfo(HttpParams params, final ReqPerCertInfoListener reqPerCertInfoListener) {
        OkGo.<ItemCommon<ItemPerCertInfo>>post(Url.URL_GET_MEMBER_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemPerCertInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPerCertInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPerCertInfo> itemCommon = response.body();
                        // Only status 0 forwards the decoded ItemPerCertInfo.
                        if (itemCommon.getStatus() == 0) {
                            reqPerCertInfoListener.onGetMemberInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            reqPerCertInfoListener.onGetMemberInfoResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPerCertInfo>> response) {
                        super.onError(response);
                        // Reached on network or conversion errors. The message comes from the
                        // application-wide string resource, so the user sees a generic request
                        // failure rather than a server message.
                        reqPerCertInfoListener.onGetMemberInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }

    /**
     * Adds member info. The raw ItemCommon type is used because only the status and message are
     * read, so the listener gets just a flag and a message.
     */
    @Override
    public void addMemberInfo(HttpParams params, final ReqPerCertInfoListener reqPerCertInfoListener) {
        OkGo.<ItemCommon>post(Url.URL_ADD_MEMBER_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerCertInfoListener.onAddMemberInfoResult(true, itemCommon.getMsg());
                        } else {
                            reqPerCertInfoListener.onAddMemberInfoResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerCertInfoListener.onAddMemberInfoResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void updateMemberInfo(HttpParams params, final ReqPerCertInfoListener reqPerCertInfoListener) {
        // The reply is decoded as ItemCommonRequest rather than ItemCommon, and only its status
        // and message reach the listener.
        OkGo.<ItemCommonRequest>post(Url.URL_UPDATE_MEMBER_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommonRequest>() {
                    @Override
                    public void onSuccess(Response<ItemCommonRequest> response) {
                        super.onSuccess(response);
                        ItemCommonRequest itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerCertInfoListener.onUpdateMemberInfoResult(true, itemCommon.getMsg());
                        } else {
                            reqPerCertInfoListener.onUpdateMemberInfoResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonRequest> response) {
                        super.onError(response);
                        reqPerCertInfoListener.onUpdateMemberInfoResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Uploads an ID photo to the general file-upload endpoint. The kind argument is not sent with
     * the request. It is captured by the callback and echoed back in the success, failure and
     * error reports, so the caller can match the returned image URL to the photo slot it asked
     * for.
     */
    @Override
    public void uploadIDPhoto(HttpParams params, final ReqPerCertInfoListener reqPerCertInfoListener, final int kind) {
        // retryCount(5) lets OkGo resend the request up to five times after a failed attempt
        // before onError is reached.
        OkGo.<ItemCommon<ItemImageUrl>>post(Url.URL_UPLOAD_FILE)
                .retryCount(5)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemImageUrl>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemImageUrl>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemImageUrl> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            // On success the image URL is read from the nested ItemImageUrl. On
                            // failure the URL is null and kind still identifies which upload
                            // failed.
                            reqPerCertInfoListener.onUploadIDPhotoResult(true, itemCommon.getMsg(), itemCommon.getResult().getImgUrl(),kind);
                        } else {
                            reqPerCertInfoListener.onUploadIDPhotoResult(false, itemCommon.getMsg(), null,kind);
                        }
                    }

                    // Only forwards to the base callback, so upload progress is not passed on to
                    // the listener.
                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemImageUrl>> response) {
                        super.onError(response);
                        reqPerCertInfoListener.onUploadIDPhotoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null,kind);
                    }
                });
    }

    /**
     * Lists the available payment ways. The reply uses ItemCommonList, whose result is a list of
     * ItemPayWay, and a non-zero status gives the listener a null list.
     */
    @Override
    public void showPayWay(HttpParams params, final ReqPerCertInfoListener reqPerCertInfoListener) {
        OkGo.<ItemCommonList<ItemPayWay>>post(Url.URL_SHOW_PAY_WAY)
                .params(params)
                .execute(new JsonCallBack<ItemCommonList<ItemPayWay>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemPayWay>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemPayWay> itemCommonList = response.body();
                        if (itemCommonList.getStatus() == 0) {
                            reqPerCertInfoListener.onShowPayWayResult(true, itemCommonList.getMsg(), itemCommonList.getResult());
                        } else {
                            reqPerCertInfoListener.onShowPayWayResult(false, itemCommonList.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemPayWay>> response) {
                        super.onError(response);
                        reqPerCertInfoListener.onShowPayWayResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Creates an order, and ItemWxPayInfo payment data comes back in the reply.
     */
    @Override
    public void addOrderInfo(HttpParams params, final ReqPerCertInfoListener reqPerCertInfoListener) {
        OkGo.<ItemCommon<ItemWxPayInfo>>post(Url.URL_ADD_ORDER_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemWxPayInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemWxPayInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemWxPayInfo> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerCertInfoListener.onPayMsgResult(true, itemCommon.getMsg(),itemCommon.getResult());
                        } else {
                            // Unlike the member-info calls, a non-zero status still forwards the
                            // body's result. The listener may therefore get payment data together
                            // with a false flag, and only onError passes null.
                            reqPerCertInfoListener.onPayMsgResult(false, itemCommon.getMsg(),itemCommon.getResult());
                        }
                    }

                    // Forwards progress to the base callback only.
                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemWxPayInfo>> response) {
                        super.onError(response);
                        reqPerCertInfoListener.onPayMsgResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Queries URL_CHECK_WECHAT_ORDER about an order and reports a flag and the server message
     * through onCheckOrderResult.
     */
    @Override
    public void checkOrder(HttpParams params, final ReqPerCertInfoListener reqPerCertInfoListener) {
        OkGo.<ItemCommonRequest>post(Url.URL_CHECK_WECHAT_ORDER)
                .params(params)
                .execute(new JsonCallBack<ItemCommonRequest>() {
                    @Override
                    public void onSuccess(Response<ItemCommonRequest> response) {
                        super.onSuccess(response);
                        ItemCommonRequest itemCommonRequest = response.body();
                        if (itemCommonRequest.getStatus() == 0) {
                            reqPerCertInfoListener.onCheckOrderResult(true, itemCommonRequest.getMsg());
                        } else {
                            reqPerCertInfoListener.onCheckOrderResult(false, itemCommonRequest.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonRequest> response) {
                        super.onError(response);
                        reqPerCertInfoListener.onCheckOrderResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Follows the same flow as checkOrder but targets URL_CHECK_ALIPAY_ORDER. It reports through
     * the separate onCheckAliOrderResult callback, so the listener can tell which check finished.
     */
    @Override
    public void checkAliOrder(HttpParams params, final ReqPerCertInfoListener reqPerCertInfoListener) {
        OkGo.<ItemCommonRequest>post(Url.URL_CHECK_ALIPAY_ORDER)
                .params(params)
                .execute(new JsonCallBack<ItemCommonRequest>() {
                    @Override
                    public void onSuccess(Response<ItemCommonRequest> response) {
                        super.onSuccess(response);
                        ItemCommonRequest itemCommonRequest = response.body();
                        if (itemCommonRequest.getStatus() == 0) {
                            reqPerCertInfoListener.onCheckAliOrderResult(true, itemCommonRequest.getMsg());
                        } else {
                            reqPerCertInfoListener.onCheckAliOrderResult(false, itemCommonRequest.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonRequest> response) {
                        super.onError(response);
                        reqPerCertInfoListener.onCheckAliOrderResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
