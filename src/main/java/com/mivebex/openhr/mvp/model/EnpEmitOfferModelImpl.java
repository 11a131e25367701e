/*
 * Fetches offers the enterprise has sent. It posts the caller's params and reports through a
 * ReqEnpEmitOfferListener, echoing displayType. It posts to the same
 * URL_GET_INTERVIEW_LIST_DETAILS endpoint as EnpEmitInviteModelimpl, so on the client side only
 * the params the caller builds tell an offer request apart from an invitation request.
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
import com.mivebex.openhr.mvp.listener.ReqEnpEmitOfferListener;

import java.util.List;

/**
 * 发出的offer
 */
public class EnpEmitOfferModelImpl implements EnpEmitOfferModel {

    @Override
    public void getEmitOffer(HttpParams params, final ReqEnpEmitOfferListener offerListener, final int displayType) {
        OkGo.<ItemCommon<List<ItemPostContent>>>post(Url.URL_GET_INTERVIEW_LIST_DETAILS)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPostContent>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPostContent>> res = response.body();
                        // The list is read before the check, but only the success branch passes it
                        // on; on a non-zero status or a failed request the listener gets null.
                        List<ItemPostContent> contents = res.getResult();
                        if (res.getStatus() == 0) {
                            offerListener.onGetEmitOfferResult(true, res.getMsg(), contents, displayType);
                        } else {
                            offerListener.onGetEmitOfferResult(false, res.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onError(response);
                        offerListener.onGetEmitOfferResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }
}
