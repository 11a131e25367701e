/*
 * Fetches the person's received-offer list by posting the caller's params to the interview list
 * details endpoint, which it shares with PerIntevInvitedModelImpl. The reply's status sets the
 * success flag. displayType is passed into every callback without being sent to the server, so the
 * listener can match each answer to its request.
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
import com.mivebex.openhr.mvp.listener.ReqPerOfferReceivedListener;

import java.util.List;

public class PerOfferReceivedModelImpl implements PerOfferReceivedModel {
    @Override
    public void getOfferReceived(HttpParams params, final ReqPerOfferReceivedListener perOfferReceivedListener, final int displayType) {
        OkGo.<ItemCommon<List<ItemPostContent>>>post(Url.URL_GET_INTERVIEW_LIST_DETAILS)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPostContent>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPostContent>>> response) {

                        super.onSuccess(response);
                        ItemCommon<List<ItemPostContent>> itemCommon = response.body();
                        List<ItemPostContent> itemPostContents = itemCommon.getResult();

                        // Status 0 forwards the parsed list. Any other status sends null instead
                        // of the server's list, so the listener sees a null list on every failure
                        // path.
                        if (itemCommon.getStatus() == 0) {
                            perOfferReceivedListener.onGetOfferReceivedResult(true, itemCommon.getMsg(), itemPostContents, displayType);

                        } else {
                            perOfferReceivedListener.onGetOfferReceivedResult(false, itemCommon.getMsg(), null, displayType);

                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onError(response);
                        // A failed request reports the localized generic error string with a null
                        // list.
                        perOfferReceivedListener.onGetOfferReceivedResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }
}
