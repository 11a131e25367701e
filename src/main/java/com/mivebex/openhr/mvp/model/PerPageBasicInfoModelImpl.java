/*
 * Sends the basic-info requests for the member page as OkGo POSTs to fixed endpoints: fetching the
 * card info, saving edits and uploading an ID photo. Each outcome becomes one callback on the
 * PerPageBasicInfoListener passed in. No state is kept between calls; the caller's HttpParams go
 * out as given and the listener is captured by each anonymous JsonCallBack. A reply with status 0
 * counts as success and hands on the message and payload. Any other status passes the server
 * message with a null payload, and a request ending in onError passes the app's generic
 * request-error string.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemImageUrl;
import com.mivebex.openhr.mvp.item.ItemPerCardInfo;
import com.mivebex.openhr.mvp.listener.PerPageBasicInfoListener;

public class PerPageBasicInfoModelImpl implements PerPageBasicInfoModel{
    /**
     * Posts to the transfer-page endpoint and expects an ItemCommon wrapping ItemPerCardInfo;
     * onGetMemberInfoResult is reached from either the success or the error path.
     */
    @Override
    public void getMemberPageInfo(HttpParams params,final PerPageBasicInfoListener perPageBasicInfoListener) {
        OkGo.<ItemCommon<ItemPerCardInfo>>post(Url.URL_PER_TRANSFER_PAGE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemPerCardInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPerCardInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPerCardInfo> data=response.body();
                        // Status 0 is the server's success code. For example, status 0 passes
                        // (true, msg, card info), while a status of 1 passes (false, msg, null),
                        // so a failed reply never carries card data.
                        if(data.getStatus()==0){
                            perPageBasicInfoListener.onGetMemberInfoResult(true,data.getMsg(),data.getResult());
                        } else{
                            perPageBasicInfoListener.onGetMemberInfoResult(false,data.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPerCardInfo>> response) {
                        super.onError(response);
                        // No server envelope is available on this path, so the message is the
                        // str_req_error resource, resolved through the application context.
                        perPageBasicInfoListener.onGetMemberInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }

    /**
     * The save reply is a raw ItemCommon with no typed payload, so only a flag and the message
     * reach onSaveMemberInfResult.
     */
    @Override
    public void saveMemberPageInfo(HttpParams params,final PerPageBasicInfoListener perPageBasicInfoListener){
        OkGo.<ItemCommon>post(Url.URL_SAVE_MEMBER_PAGEINFO).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon data=response.body();
                // Both branches forward the server message; only the boolean changes with the
                // status.
                if(data.getStatus()==0){
                    perPageBasicInfoListener.onSaveMemberInfResult(true,data.getMsg());
                }else{
                    perPageBasicInfoListener.onSaveMemberInfResult(false,data.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                perPageBasicInfoListener.onSaveMemberInfResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Posts the photo params to the icon-upload endpoint; on success only the image URL inside the
     * ItemImageUrl result is handed on, not the whole result object.
     */
    @Override
    public void uploadIDPhoto(HttpParams params, final PerPageBasicInfoListener perPageBasicInfoListener) {
        OkGo.<ItemCommon<ItemImageUrl>>post(Url.URL_UPLOAD_ICONPATH).params(params).execute(new JsonCallBack<ItemCommon<ItemImageUrl>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemImageUrl>> response) {
                super.onSuccess(response);
                ItemCommon<ItemImageUrl> item = response.body();
                if (item.getStatus() == 0) {
                    perPageBasicInfoListener.onUploadIDPhotoResult(true, item.getMsg(),item.getResult().getImgUrl());
                } else {
                    perPageBasicInfoListener.onUploadIDPhotoResult(false, item.getMsg(),null);
                }
            }

            // This only defers to the superclass, so upload progress never reaches the listener.
            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }

            @Override
            public void onError(Response<ItemCommon<ItemImageUrl>> response) {
                super.onError(response);
                // The failure callback passes a null URL along with the generic error text.
                perPageBasicInfoListener.onUploadIDPhotoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }
}
