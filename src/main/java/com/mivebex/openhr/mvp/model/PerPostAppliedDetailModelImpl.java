/*
 * Sends the two interview requests for a position the user applied to: a status change to
 * URL_PER_INTERVIEW_CHANGE and a fetch of interview details from URL_GET_INTERVIEW_INFO. Both post
 * the caller's HttpParams through OkGo and answer on ReqPerPostAppliedDetailListener once the
 * reply arrives. Status 0 marks success, but the parsed result is passed on in the failure branch
 * too, so the listener can get a non-null payload alongside false. Request errors pass false, the
 * generic str_req_error text and null.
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
import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.listener.ReqPerPostAppliedDetailListener;

/**
 * Has no fields, so both calls are independent and may be made in any order.
 */
public class PerPostAppliedDetailModelImpl implements PerPostAppliedDetailModel{

    @Override
    public void updateInterview(HttpParams params, final ReqPerPostAppliedDetailListener reqPerPostAppliedDetailListener) {
        OkGo.<ItemCommon<ItemPostStatusUpdate>>post(Url.URL_PER_INTERVIEW_CHANGE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemPostStatusUpdate>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPostStatusUpdate>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPostStatusUpdate> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerPostAppliedDetailListener.onUpdateInterviewResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            // A non-zero status still forwards getResult(), so the listener must
                            // not take a non-null ItemPostStatusUpdate as proof of success and
                            // should check the flag first.
                            reqPerPostAppliedDetailListener.onUpdateInterviewResult(false, itemCommon.getMsg(), itemCommon.getResult());
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPostStatusUpdate>> response) {
                        super.onError(response);
                        // On request failure there is no parsed body, so null is passed together
                        // with the localized error text.
                        reqPerPostAppliedDetailListener.onUpdateInterviewResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }

    @Override
    public void getInterviewInfo(HttpParams params, final ReqPerPostAppliedDetailListener reqPerPostAppliedDetailListener) {
        OkGo.<ItemCommon<ItemInterviewInfo>>post(Url.URL_GET_INTERVIEW_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemInterviewInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemInterviewInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemInterviewInfo> itemCommon = response.body();
                        // The result is read before the status check, so both branches forward the
                        // same object, which may be populated even when the status is non-zero.
                        ItemInterviewInfo itemInterviewInfo = itemCommon.getResult();
                        if (itemCommon.getStatus() == 0) {
                            reqPerPostAppliedDetailListener.onGetInterviewInfo(true, itemCommon.getMsg(), itemInterviewInfo);
                        } else {
                            reqPerPostAppliedDetailListener.onGetInterviewInfo(false, itemCommon.getMsg(),itemInterviewInfo);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemInterviewInfo>> response) {
                        super.onError(response);
                        reqPerPostAppliedDetailListener.onGetInterviewInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);

                    }
                });
    }
}
