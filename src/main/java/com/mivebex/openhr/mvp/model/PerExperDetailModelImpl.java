/*
 * Fetches support-list entries and their title record by posting HttpParams to two endpoints and
 * passing the decoded ItemPerExperDetail data to a listener. Unlike the other models here, neither
 * success callback checks the reply's status. Any parsed response is reported as success with its
 * message and result, and only onError reports failure, with the localized request-error string
 * and null.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mineself.item.ItemPerExperDetail;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.ReqGetSupportListListener;

import java.util.List;

public class PerExperDetailModelImpl implements PerExperDetailModel {

    @Override
    public void getSupportList(HttpParams params, final ReqGetSupportListListener reqGetSupportListListener, final int displayType) {
        // Url.UTL_GET_SUPPORT_LIST is decoded as a list of ItemPerExperDetail. displayType is
        // captured and echoed back in both outcomes.
        OkGo.<ItemCommon<List<ItemPerExperDetail>>>post(Url.UTL_GET_SUPPORT_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerExperDetail>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerExperDetail>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerExperDetail>> itemCommon = response.body();
                        // A non-zero status still arrives here as true, so a refusal from the
                        // server shows up only through the message and the result.
                        reqGetSupportListListener.getSupportListListener(true,itemCommon.getMsg(),itemCommon.getResult(),displayType);
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerExperDetail>>> response) {
                        super.onError(response);
                        reqGetSupportListListener.getSupportListListener(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null,displayType);
                    }
                });
    }

    @Override
    public void getSupportListTitle(HttpParams params, final ReqGetSupportListListener reqGetSupportListListener) {
        // The title request decodes a single ItemPerExperDetail rather than a list and takes no
        // displayType.
        OkGo.<ItemCommon<ItemPerExperDetail>>post(Url.URL_GET_SUPPORT_LIST_TITLE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemPerExperDetail>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPerExperDetail>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPerExperDetail> itemCommon = response.body();
                        reqGetSupportListListener.getSupportListTitleListener(true,itemCommon.getMsg(),itemCommon.getResult());
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPerExperDetail>> response) {
                        super.onError(response);
                        reqGetSupportListListener.getSupportListTitleListener(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }
}
