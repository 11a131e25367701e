/*
 * Sends five requests over OkGo and turns each ItemCommon reply into calls on a
 * ReqTransferInfoListener. The two page loaders post to different endpoints but share
 * onReqTransferInfoSuccess and onReqTransferInfoFailed. A listener that starts both therefore
 * cannot tell from the callback which one answered. The other three requests report through their
 * own callbacks with a boolean and a message, where success always carries a null message. The
 * class keeps no state, so every call is independent and asynchronous.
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
import com.mivebex.openhr.mvp.item.ItemTransferInfo;
import com.mivebex.openhr.mvp.listener.ReqTransferInfoListener;

public class TransferInfoModelImpl implements TransferInfoModel {

    @Override
    public void reqPerTransfer(HttpParams params, final ReqTransferInfoListener reqTransferInfoListener) {
        // The per and enter variants differ only in their endpoint URL. The parsed
        // ItemTransferInfo is passed on only for status 0.
        PostRequest<ItemCommon<ItemTransferInfo>> postRequest = OkGo.<ItemCommon<ItemTransferInfo>>post(Url.URL_PER_TRANSFER_PAGE).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemTransferInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemTransferInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemTransferInfo> jsonResult = response.body();
                if (jsonResult.getStatus() == 0) {
                    reqTransferInfoListener.onReqTransferInfoSuccess(jsonResult.getResult());
                } else {
                    // A non-zero status forwards just the server message, and no partial result is
                    // passed along.
                    reqTransferInfoListener.onReqTransferInfoFailed(jsonResult.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemTransferInfo>> response) {
                super.onError(response);
                // Network failures here use a fixed literal message instead of the str_req_error
                // resource used by the other methods, so this text does not come from the app's
                // resources.
                reqTransferInfoListener.onReqTransferInfoFailed("请检查网络");
            }
        });
    }

    @Override
    public void reqEnterTransfer(HttpParams params, final ReqTransferInfoListener reqTransferInfoListener) {
        PostRequest<ItemCommon<ItemTransferInfo>> postRequest = OkGo.<ItemCommon<ItemTransferInfo>>post(Url.URL_ENTER_TRANSFER_PAGE).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemTransferInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemTransferInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemTransferInfo> jsonResult = response.body();
                if (jsonResult.getStatus() == 0) {
                    reqTransferInfoListener.onReqTransferInfoSuccess(jsonResult.getResult());
                } else {
                    reqTransferInfoListener.onReqTransferInfoFailed(jsonResult.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemTransferInfo>> response) {
                super.onError(response);
                reqTransferInfoListener.onReqTransferInfoFailed("请检查网络");
            }
        });
    }

    @Override
    public void addAttent(HttpParams params, final ReqTransferInfoListener reqTransferInfoListener) {
        // Success reports (true, null), so callers must not expect a message when the flag is
        // true. Failures carry either the server text or str_req_error.
        PostRequest<ItemCommon> postRequest = OkGo.<ItemCommon>post(Url.URL_ADD_ATTENT).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon jsonResult = response.body();
                if (jsonResult.getStatus() == 0) {
                    reqTransferInfoListener.onAddAttentResult(true, null);
                } else {
                    reqTransferInfoListener.onAddAttentResult(false, jsonResult.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqTransferInfoListener.onAddAttentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void deleteAttent(HttpParams params, final ReqTransferInfoListener reqTransferInfoListener) {
        // Mirrors addAttent against the delete endpoint, with the same null message on success.
        PostRequest<ItemCommon> postRequest = OkGo.<ItemCommon>post(Url.URL_DELETE_ATTENT).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon jsonResult = response.body();
                if (jsonResult.getStatus() == 0) {
                    reqTransferInfoListener.onDeleteAttentResult(true, null);
                } else {
                    reqTransferInfoListener.onDeleteAttentResult(false, jsonResult.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqTransferInfoListener.onDeleteAttentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void checkFellow(HttpParams params, final ReqTransferInfoListener reqTransferInfoListener) {
        // Has the same shape as the two calls above: only the status decides the flag, and any
        // result in the envelope is ignored.
        PostRequest<ItemCommon> postRequest = OkGo.<ItemCommon>post(Url.URL_CHECK_FELLOW).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon jsonResult = response.body();
                if (jsonResult.getStatus() == 0) {
                    reqTransferInfoListener.onCheckFellowResult(true, null);
                } else {
                    reqTransferInfoListener.onCheckFellowResult(false, jsonResult.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqTransferInfoListener.onCheckFellowResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }
}
