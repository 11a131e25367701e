/*
 * Sends three requests for an interview invitation and reports each outcome to one
 * ReqPerPostInvitedDetailListener: accepting the interview, loading its details, and loading
 * refusal templates. Each method posts the caller's HttpParams with OkGo to its own Url constant
 * and parses the reply as an ItemCommon wrapper, where status 0 means success. A transport or
 * parse failure reaches onError, which reports false with the localized request-error string and a
 * null payload. No fields are kept, so calls are independent and their results arrive later
 * through the listener.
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
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.listener.ReqPerPostInvitedDetailListener;

import java.util.List;

public class PerPostInvitedDetailModelImpl implements PerPostInvitedDetailModel {

    //同意面试
    @Override
    public void updateInterview(HttpParams params, final ReqPerPostInvitedDetailListener reqPerPostInvitedDetailListener) {
        // The generic type on post tells JsonCallBack what shape to parse the body into. execute
        // sends the request asynchronously, so this method returns before the listener hears
        // anything.
        OkGo.<ItemCommon<ItemPostStatusUpdate>>post(Url.URL_PER_AGREE_INTERVIEW).params(params)
                .execute(new JsonCallBack<ItemCommon<ItemPostStatusUpdate>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPostStatusUpdate>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPostStatusUpdate> body = response.body();
                        // Both branches forward the server message and result unchanged, so on a
                        // non-zero status the listener still gets whatever payload the server
                        // sent, which may be null; only the boolean differs.
                        if (body.getStatus() == 0) {
                            reqPerPostInvitedDetailListener.onUpdateInterviewResult(true, body.getMsg(), body.getResult());
                        } else {
                            reqPerPostInvitedDetailListener.onUpdateInterviewResult(false, body.getMsg(), body.getResult());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPostStatusUpdate>> response) {
                        super.onError(response);
                        // A failed request has no body to read, so the message comes from the
                        // app's string resources through the application context.
                        reqPerPostInvitedDetailListener.onUpdateInterviewResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }


    //获取要面试的信息
    @Override
    public void getInterviewInfo(HttpParams params, final ReqPerPostInvitedDetailListener reqPerPostInvitedDetailListener) {
        OkGo.<ItemCommon<ItemInterviewInfo>>post(Url.URL_GET_INTERVIEW_INFO).params(params)
                .execute(new JsonCallBack<ItemCommon<ItemInterviewInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemInterviewInfo>> response) {
                        ItemCommon<ItemInterviewInfo> body = response.body();
                        // The result is read once before the status check, so the same object goes
                        // to the listener whichever way the check goes.
                        ItemInterviewInfo result = body.getResult();
                        if (body.getStatus() == 0) {
                            reqPerPostInvitedDetailListener.onGetInterviewInfo(true, body.getMsg(), result);
                        } else {
                            reqPerPostInvitedDetailListener.onGetInterviewInfo(false, body.getMsg(), result);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemInterviewInfo>> response) {
                        super.onError(response);
                        reqPerPostInvitedDetailListener.onGetInterviewInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    //获取拒绝模板信息
    @Override
    public void getRefuseTemplateInfo(HttpParams params, final ReqPerPostInvitedDetailListener reqPerPostInvitedDetailListener,
                                      final int refuseScene) {
        // refuseScene is not sent to the server. The callback captures it and hands it back on all
        // three paths, errors included, so the listener can tell which refusal flow asked for the
        // templates.
        OkGo.<ItemCommon<List<ItemRefuseInfo>>>post(Url.URL_GET_REFUSE_TEMPLATE).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemRefuseInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemRefuseInfo>>> response) {
                        ItemCommon<List<ItemRefuseInfo>> body = response.body();
                        List<ItemRefuseInfo> result = body.getResult();
                        if (body.getStatus() == 0) {
                            reqPerPostInvitedDetailListener.onGetRefuseTemplateInfo(true, body.getMsg(), result, refuseScene);
                        } else {
                            reqPerPostInvitedDetailListener.onGetRefuseTemplateInfo(false, body.getMsg(), result, refuseScene);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemRefuseInfo>>> response) {
                        super.onError(response);
                        reqPerPostInvitedDetailListener.onGetRefuseTemplateInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, refuseScene);
                    }
                });
    }
}
