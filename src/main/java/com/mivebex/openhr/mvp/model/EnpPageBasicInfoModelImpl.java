/*
 * Loads, saves and uploads enterprise page data with OkGo POSTs, reporting each result to an
 * EnpPageBasicInfoListener. Each request posts the caller's params to one Url constant and reads
 * the ItemCommon envelope; status 0 means success. On failure the company info is replaced by
 * null, and a failed request sends the str_req_error resource text. The two loading methods share
 * one listener callback, so a listener that triggers both cannot tell from the callback which
 * request produced a given result.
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
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.listener.EnpPageBasicInfoListener;

/**
 * 企业界面,企业信息model
 */
public class EnpPageBasicInfoModelImpl implements EnpPageBasicInfoModel {
    /**
     * Loads the company info shown on the edit page; res.getResult() reaches the listener only
     * when status is 0.
     */
    @Override
    public void getMemberInfo(HttpParams params, final EnpPageBasicInfoListener enpPageBasicInfoListener) {
        OkGo.<ItemCommon<ItemEnpBasicInfo>>post(Url.URL_GET_EDIT_COMPANY_PAGEINFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemEnpBasicInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemEnpBasicInfo> res = response.body();
                        if (res.getStatus() == 0) {
                            enpPageBasicInfoListener.onGetEnpBasicInfoResult(true, res.getMsg(), res.getResult());
                        } else {
                            enpPageBasicInfoListener.onGetEnpBasicInfoResult(false, res.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                        super.onError(response);
                        enpPageBasicInfoListener.onGetEnpBasicInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Hits URL_ENTER_TRANSFER_PAGE but parses the same ItemEnpBasicInfo type and calls the same
     * onGetEnpBasicInfoResult as getMemberInfo. A caller must track which of the two it started.
     */
    @Override
    public void getTransferInfo(HttpParams params, final EnpPageBasicInfoListener enpPageBasicInfoListener) {
        OkGo.<ItemCommon<ItemEnpBasicInfo>>post(Url.URL_ENTER_TRANSFER_PAGE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemEnpBasicInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemEnpBasicInfo> res = response.body();
                        if (res.getStatus() == 0) {
                            enpPageBasicInfoListener.onGetEnpBasicInfoResult(true, res.getMsg(), res.getResult());
                        } else {
                            enpPageBasicInfoListener.onGetEnpBasicInfoResult(false, res.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                        super.onError(response);
                        enpPageBasicInfoListener.onGetEnpBasicInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Saves the edited company info; only the success flag and the server message reach
     * onSaveBasicInfoResult.
     */
    @Override
    public void saveEnpInfo(HttpParams params, final EnpPageBasicInfoListener enpPageBasicInfoListener) {
        OkGo.<ItemCommon>post(Url.URL_SAVE_COMPANY_PAGEINFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon res = response.body();
                        if (res.getStatus() == 0) {
                            enpPageBasicInfoListener.onSaveBasicInfoResult(true, res.getMsg());
                        } else {
                            enpPageBasicInfoListener.onSaveBasicInfoResult(false, res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        enpPageBasicInfoListener.onSaveBasicInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Uploads the photo carried in params. The third listener argument is null in every branch, so
     * no server data, such as a stored path, comes back from this call.
     */
    @Override
    public void uploadIDPhoto(HttpParams params, final EnpPageBasicInfoListener enpPageBasicInfoListener) {
        OkGo.<ItemCommon>post(Url.URL_UPLOAD_ICONPATH)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon res = response.body();
                        if (res.getStatus() == 0) {
                            enpPageBasicInfoListener.onUploadIDPhotoResult(true, res.getMsg(), null);
                        } else {
                            enpPageBasicInfoListener.onUploadIDPhotoResult(false, res.getMsg(), null);
                        }
                    }

                    // Progress goes only to the base callback; the listener receives no upload
                    // progress.
                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        enpPageBasicInfoListener.onUploadIDPhotoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }
}
