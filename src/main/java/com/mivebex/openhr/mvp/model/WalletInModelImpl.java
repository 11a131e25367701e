/*
 * Sends three wallet requests over OkGo and reports each to a ReqWalletInListener, judging success
 * only by the envelope's status being 0. Two requests report a flag and a message. The grade
 * request also passes the raw status code. None of them reads a result payload, and no state is
 * shared between calls.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.ReqWalletInListener;

public class WalletInModelImpl implements WalletInModel {
    @Override
    public void getWithDrawToBank(HttpParams params, final ReqWalletInListener reqWalletInListener) {

        // Only the reply's status and message are used. Unlike TransferInfoModelImpl's follow
        // calls, the server message is forwarded on success too.
        PostRequest<ItemCommon> postRequest=(PostRequest<ItemCommon>) OkGo.<ItemCommon>post(Url.URL_WITHDRAW_TOBANK).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon jsonResult = response.body();
                if(jsonResult.getStatus()==0)
                    reqWalletInListener.onWithDrawToBankResult(true,jsonResult.getMsg());
                else
                    reqWalletInListener.onWithDrawToBankResult(false,jsonResult.getMsg());
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqWalletInListener.onWithDrawToBankResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void getCredidtTransction(HttpParams params, final ReqWalletInListener reqWalletInListener) {

        // Follows the same pattern as getWithDrawToBank against its own endpoint: the flag follows
        // status 0 and the message is passed through unchanged.
        PostRequest<ItemCommon> postRequest=(PostRequest<ItemCommon>) OkGo.<ItemCommon>post(Url.URL_CREDIDT_TRANSCTION).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon jsonResult = response.body();
                if(jsonResult.getStatus()==0)
                    reqWalletInListener.onCredidtTransctionResult(true,jsonResult.getMsg());
                else
                    reqWalletInListener.onCredidtTransctionResult(false,jsonResult.getMsg());
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqWalletInListener.onCredidtTransctionResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void getCreditEvaluateSumGrade(HttpParams params, final ReqWalletInListener reqWalletInListener) {

        PostRequest<ItemCommon> postRequest=(PostRequest<ItemCommon>) OkGo.<ItemCommon>post(Url.URL_CREDIT_EVALUATE_SUM_GRADE).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon jsonResult = response.body();
                // The status code itself is forwarded alongside the flag. Status 0 gives (true, 0,
                // msg) and status 5 gives (false, 5, msg).
                if(jsonResult.getStatus()==0)
                    reqWalletInListener.onCreditEvaluateSumGrade(true,jsonResult.getStatus(),jsonResult.getMsg());
                else
                reqWalletInListener.onCreditEvaluateSumGrade(false,jsonResult.getStatus(),jsonResult.getMsg());
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // A failed request also reports status 0, so a listener must read the boolean
                // first. The pair false and 0 means no server status was received.
                reqWalletInListener.onCreditEvaluateSumGrade(false,0,MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }
}
