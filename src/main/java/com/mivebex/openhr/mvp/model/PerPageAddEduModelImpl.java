/*
 * Creates, edits and removes the person's education entries through three independent OkGo posts,
 * each to its own endpoint. The raw ItemCommon type is used because only the status and message
 * are read, and any result payload is ignored. Each method reports through its own listener
 * callback (add, update or delete), so one listener can tell the operations apart even when
 * several are in flight. Status 0 counts as success and any other status as failure with the
 * server's message. Request errors report the localized generic error text.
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
import com.mivebex.openhr.mvp.listener.ReqPerAddEduListener;

public class PerPageAddEduModelImpl implements PerPageAddEduModel {

    @Override
    public void addEduExp(HttpParams params, final ReqPerAddEduListener reqPerAddEduListener) {
        // Posts the new entry's fields as given. The add callback learns only success and the
        // message; it gets no identifier for the new record.
        OkGo.<ItemCommon>post(Url.URL_ADD_EDU_EXP)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // Status 0 is the only success value; every other code, including positive
                        // ones, is passed on as false.
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddEduListener.onAddEduExpResult(true, itemCommon.getMsg());
                        } else {
                            reqPerAddEduListener.onAddEduExpResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerAddEduListener.onAddEduExpResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void updateEduExp(HttpParams params, final ReqPerAddEduListener reqPerAddEduListener) {
        // Update follows the same flow as add. Only the params are sent, so whatever identifies
        // the entry to change has to be in them.
        OkGo.<ItemCommon>post(Url.URL_UPDATE_EDU_EXP)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddEduListener.onUpdateEduExpResult(true, itemCommon.getMsg());
                        } else {
                            reqPerAddEduListener.onUpdateEduExpResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerAddEduListener.onUpdateEduExpResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void deleteEduExp(HttpParams params, final ReqPerAddEduListener reqPerAddEduListener) {
        // Delete reports through onDeleteEduExpResult. A false flag means either a non-zero status
        // with the server's message or a request error with the generic string.
        OkGo.<ItemCommon>post(Url.URL_DELETE_EDU_EXP)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddEduListener.onDeleteEduExpResult(true, itemCommon.getMsg());
                        } else {
                            reqPerAddEduListener.onDeleteEduExpResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerAddEduListener.onDeleteEduExpResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));

                    }
                });
    }
}
