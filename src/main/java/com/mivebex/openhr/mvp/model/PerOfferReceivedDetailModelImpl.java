/*
 * Sends the received-offer detail requests with OkGo and turns each server reply into a listener
 * callback. Every method posts the given params to its own Url endpoint and lets JsonCallBack
 * produce an ItemCommon wrapping the expected result type. It then checks the status: 0 is
 * success, and anything else is a failure carrying the server's message. Request errors go to
 * onError, which sends the localized generic error string and a null payload. The methods share no
 * state, so they may be called in any order.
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
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.listener.ReqPerOfferReceivedDetailListener;

import java.util.List;

public class PerOfferReceivedDetailModelImpl implements PerOfferReceivedDetailModel {

    /**
     * Posts to the agree-offer endpoint. On status 0 the listener gets the ItemPostStatusUpdate
     * result; on any other status it gets a null result, so a failed reply never exposes its
     * payload.
     */
    @Override
    public void updateInterview(HttpParams params, final ReqPerOfferReceivedDetailListener perOfferReceivedDetailListener) {
        OkGo.<ItemCommon<ItemPostStatusUpdate>>post(Url.URL_PER_AGREE_OFFER)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemPostStatusUpdate>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPostStatusUpdate>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPostStatusUpdate> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perOfferReceivedDetailListener.onUpdateInterviewResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perOfferReceivedDetailListener.onUpdateInterviewResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPostStatusUpdate>> response) {
                        super.onError(response);
                        perOfferReceivedDetailListener.onUpdateInterviewResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);

                    }
                });
    }

    /**
     * Loads the offer details. Unlike updateInterview, a non-zero status still passes whatever
     * ItemOfferInfo the server returned, so the listener has to check the success flag before
     * using it.
     */
    @Override
    public void getInterviewInfo(HttpParams params, final ReqPerOfferReceivedDetailListener perOfferReceivedDetailListener) {
        OkGo.<ItemCommon<ItemOfferInfo>>post(Url.URL_GET_OFFER_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemOfferInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemOfferInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemOfferInfo> itemCommon = response.body();
                        ItemOfferInfo itemOfferInfo = itemCommon.getResult();
                        if (itemCommon.getStatus() == 0) {
                            perOfferReceivedDetailListener.onGetInterviewInfo(true, itemCommon.getMsg(), itemOfferInfo);
                        } else {
                            perOfferReceivedDetailListener.onGetInterviewInfo(false, itemCommon.getMsg(), itemOfferInfo);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemOfferInfo>> response) {
                        super.onError(response);
                        perOfferReceivedDetailListener.onGetInterviewInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);

                    }
                });

    }

    /**
     * Loads the refusal templates. refuseScene is never sent in the request; it is handed back
     * unchanged in every callback, which lets one listener serve several refusal flows. A non-zero
     * status forwards the server's list, while onError forwards null.
     */
    @Override
    public void getRefuseTemplateInfo(HttpParams params, final ReqPerOfferReceivedDetailListener perOfferReceivedDetailListener, final int refuseScene) {
        OkGo.<ItemCommon<List<ItemRefuseInfo>>>post(Url.URL_GET_REFUSE_TEMPLATE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemRefuseInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemRefuseInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemRefuseInfo>> itemCommon = response.body();
                        List<ItemRefuseInfo> itemRefuseInfos = itemCommon.getResult();
                        if (itemCommon.getStatus() == 0)
                            perOfferReceivedDetailListener.onGetRefuseTemplateInfo(true, itemCommon.getMsg(), itemRefuseInfos, refuseScene);
                        else
                            perOfferReceivedDetailListener.onGetRefuseTemplateInfo(false, itemCommon.getMsg(), itemRefuseInfos, refuseScene);
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemRefuseInfo>>> response) {
                        super.onError(response);
                        // Request failures carry the app's generic error string from resources
                        // instead of a server message.
                        perOfferReceivedDetailListener.onGetRefuseTemplateInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, refuseScene);

                    }
                });
    }
}
