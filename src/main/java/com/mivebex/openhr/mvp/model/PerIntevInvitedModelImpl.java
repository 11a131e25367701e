/*
 * Fetches the person's interview-invitation list by posting the caller's params to the interview
 * list details endpoint and reporting the outcome to a ReqPerIntevInvitedListener. The method
 * starts an asynchronous OkGo request and returns at once. The answer arrives later through a
 * listener call from either the success or the error callback. displayType is never sent to the
 * server. It is carried through both callbacks so the listener can tell which display request the
 * answer belongs to.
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
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqPerIntevInvitedListener;

import java.util.List;

public class PerIntevInvitedModelImpl implements PerIntevInvitedModel {
    @Override
    public void getPostInvited(HttpParams params, final ReqPerIntevInvitedListener reqPerIntevInvitedListener, final int displayType) {
        OkGo.<ItemCommon<List<ItemPostContent>>>post(Url.URL_GET_INTERVIEW_LIST_DETAILS)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPostContent>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPostContent>> itemCommon = response.body();
                        List<ItemPostContent> itemPostContents = itemCommon.getResult();
                        // Status 0 marks success and any other status is a failure. On failure the
                        // server's list is still passed on rather than replaced with null, so the
                        // listener must check the flag before using it.
                        if (itemCommon.getStatus() == 0) {
                            reqPerIntevInvitedListener.onGetPostInvitedResult(true, itemCommon.getMsg(), itemPostContents, displayType);
                        } else {
                            reqPerIntevInvitedListener.onGetPostInvitedResult(false, itemCommon.getMsg(), itemPostContents, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onError(response);
                        reqPerIntevInvitedListener.onGetPostInvitedResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });

    }
}
