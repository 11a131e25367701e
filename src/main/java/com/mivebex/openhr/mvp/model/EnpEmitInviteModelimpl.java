/*
 * Fetches details of invitations the enterprise has sent. It posts the caller's params to
 * URL_GET_INTERVIEW_LIST_DETAILS and hands the outcome to a ReqEnpEmitInviteListener. Status 0 in
 * the ItemCommon envelope forwards the result list, any other status forwards the server message,
 * and a failed request forwards the str_req_error text. showType is never sent and only comes back
 * with the result.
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
import com.mivebex.openhr.mvp.listener.ReqEnpEmitInviteListener;

import java.util.List;

/**
 * 发出的邀约详情
 */
public class EnpEmitInviteModelimpl implements EnpEmitInviteModel {

    @Override
    public void getEmitInvite(HttpParams params, final ReqEnpEmitInviteListener inviteListener, final int showType) {
        OkGo.<ItemCommon<List<ItemPostContent>>>post(Url.URL_GET_INTERVIEW_LIST_DETAILS)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPostContent>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPostContent>> common = response.body();
                        if (common.getStatus() == 0) {
                            inviteListener.onGetEmitInviteResult(true, common.getMsg(), common.getResult(), showType);
                        } else {
                            // A non-zero status drops whatever result the server sent, so the
                            // listener can count on a null list whenever success is false.
                            inviteListener.onGetEmitInviteResult(false, common.getMsg(), null, showType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onError(response);
                        // On a failed request the list is also null, so false always comes with
                        // null here.
                        inviteListener.onGetEmitInviteResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, showType);
                    }
                });

    }
}
