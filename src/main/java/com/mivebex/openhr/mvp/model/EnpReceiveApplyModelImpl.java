/*
 * Sends the enterprise-side application requests as form POSTs through OkGo and reports each
 * outcome to a ReqEnpReceiveApplyListener: the received applications list, one interview's
 * details, sending an offer, offer details and refusal templates. Each method builds one request
 * from the caller's HttpParams and returns at once. The reply arrives later in an anonymous
 * JsonCallBack. Only status 0 counts as success. Any other status hands the server's message to
 * the listener with a false flag, and a request that ends in onError hands over the shared
 * str_req_error text and a null result. The class keeps no state between calls.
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
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.item.ItemPostDetailsContent;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.listener.ReqEnpReceiveApplyListener;

import java.util.List;

public class EnpReceiveApplyModelImpl implements EnpReceiveApplyModel {
    @Override
    public void getReceiveApply(HttpParams params, final ReqEnpReceiveApplyListener reqEnpReceiveApplyListener, final int displayType) {
        // The type argument declares the reply as ItemCommon (status, message, result) wrapping a
        // list of ItemPostContent, and it matches the type the JsonCallBack is created with.
        OkGo.<ItemCommon<List<ItemPostContent>>>post(Url.URL_GET_INTERVIEW_LIST_DETAILS)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPostContent>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPostContent>>> response) {
                        // JsonCallBack's own success handling runs before the listener sees the
                        // reply.
                        super.onSuccess(response);
                        ItemCommon<List<ItemPostContent>> itemCommonCommon = response.body();
                        // Status 0 is the only success value. For example, status 1 takes the else
                        // branch, yet the parsed result is still forwarded, so the listener must
                        // check the flag before trusting the list.
                        if (itemCommonCommon.getStatus() == 0) {
                            reqEnpReceiveApplyListener.onGetReceiveApplyResult(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult(), displayType);
                        } else {
                            reqEnpReceiveApplyListener.onGetReceiveApplyResult(false, itemCommonCommon.getMsg(), itemCommonCommon.getResult(), displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onError(response);
                        // Reached when the request fails instead of returning a status. The
                        // message is the app's str_req_error resource, read through the
                        // application context, and the list is null, so listeners must accept null
                        // here.
                        reqEnpReceiveApplyListener.onGetReceiveApplyResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void getInterviewInfo(HttpParams params, final ReqEnpReceiveApplyListener reqEnpReceiveApplyListener) {
        OkGo.<ItemCommon<ItemPostDetailsContent>>post(Url.URL_GET_INTERVIEW_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemPostDetailsContent>>(){
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPostDetailsContent>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPostDetailsContent> itemCommonCommon = response.body();
                        // Same status rule as the list request. No display type is involved, so
                        // the listener gets only the flag, the message and the details.
                        if (itemCommonCommon.getStatus() == 0) {
                            reqEnpReceiveApplyListener.onGetInterviewInfoResult(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult());
                        } else {
                            reqEnpReceiveApplyListener.onGetInterviewInfoResult(false, itemCommonCommon.getMsg(), itemCommonCommon.getResult());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPostDetailsContent>> response) {
                        super.onError(response);
                        reqEnpReceiveApplyListener.onGetInterviewInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void getEnterpriseSendOffer(HttpParams params, final ReqEnpReceiveApplyListener reqEnpReceiveApplyListener) {
        // Posts the offer. The reply's ItemCommonRequest is forwarded on both status branches, so
        // a false flag can still arrive with a result object.
        OkGo.<ItemCommon<ItemCommonRequest>>post(Url.URL_ENP_SEND_OFFER)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemCommonRequest>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCommonRequest>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCommonRequest> itemCommonCommon = response.body();
                        if (itemCommonCommon.getStatus() == 0) {
                            reqEnpReceiveApplyListener.onGetEnterpriseSendOfferResult(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult());
                        } else {
                            reqEnpReceiveApplyListener.onGetEnterpriseSendOfferResult(false, itemCommonCommon.getMsg(), itemCommonCommon.getResult());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCommonRequest>> response) {
                        super.onError(response);
                        reqEnpReceiveApplyListener.onGetEnterpriseSendOfferResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void getOfferInterviewInfo(HttpParams params, final ReqEnpReceiveApplyListener reqEnpReceiveApplyListener) {
        OkGo.<ItemCommon<ItemOfferInfo>>post(Url.URL_GET_OFFER_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemOfferInfo>>(){
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemOfferInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemOfferInfo> itemCommonCommon = response.body();
                        // The result is read before the status check, so both branches forward the
                        // same object.
                        ItemOfferInfo offerInfo = itemCommonCommon.getResult();
                        if(itemCommonCommon.getStatus() == 0){
                            // Offer details go to onGetInterviewInfo, a different listener method
                            // from the onGetInterviewInfoResult used by getInterviewInfo, so the
                            // two replies never share a handler.
                            reqEnpReceiveApplyListener.onGetInterviewInfo(true, itemCommonCommon.getMsg(), offerInfo);
                        }else {
                            reqEnpReceiveApplyListener.onGetInterviewInfo(false, itemCommonCommon.getMsg(), offerInfo);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemOfferInfo>> response) {
                        super.onError(response);
                        reqEnpReceiveApplyListener.onGetInterviewInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void getRefuseTemplateInfo(HttpParams params, final ReqEnpReceiveApplyListener reqEnpReceiveApplyListener, final int refuseScene) {
        OkGo.<ItemCommon<List<ItemRefuseInfo>>>post(Url.URL_GET_REFUSE_TEMPLATE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemRefuseInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemRefuseInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemRefuseInfo>> itemCommonCommon = response.body();
                        List<ItemRefuseInfo> itemRefuseInfo = itemCommonCommon.getResult();

                        if(itemCommonCommon.getStatus() == 0){
                            reqEnpReceiveApplyListener.onGetRefuseTemplateInfo(true, itemCommonCommon.getMsg(), itemRefuseInfo, refuseScene);
                        }else {
                            reqEnpReceiveApplyListener.onGetRefuseTemplateInfo(false, itemCommonCommon.getMsg(), itemRefuseInfo, refuseScene);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemRefuseInfo>>> response) {
                        super.onError(response);
                        // On failure the scene still comes back, paired with a null template list.
                        reqEnpReceiveApplyListener.onGetRefuseTemplateInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, refuseScene);
                    }
                });
    }
}
