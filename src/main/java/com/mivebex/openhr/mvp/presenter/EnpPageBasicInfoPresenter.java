/*
 * Handles the enterprise basic info page: save, fetch, transfer info and photo upload requests to
 * the model, with this presenter as listener. Fetch, save and upload results go to the view
 * through three callbacks. Null model or view makes a call do nothing.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.listener.EnpPageBasicInfoListener;
import com.mivebex.openhr.mvp.model.EnpPageBasicInfoModel;
import com.mivebex.openhr.mvp.view.EnpPageBasicInfoView;

public class EnpPageBasicInfoPresenter extends BasePresenter<EnpPageBasicInfoModel, EnpPageBasicInfoView> implements EnpPageBasicInfoListener {
    @Override
    protected void onViewDestroy() {

    }

    public void saveEnpInfo(HttpParams params) {
        if (model != null) {
            model.saveEnpInfo(params, this);
        }
    }

    /**
     * Calls model.getMemberInfo. The result arrives in onGetEnpBasicInfoResult as an
     * ItemEnpBasicInfo.
     */
    public void getEnpBasicInfo(HttpParams params) {
        if (model != null) {
            model.getMemberInfo(params, this);
        }
    }

    /**
     * Calls model.getTransferInfo. None of the three callbacks here is named for transfer info.
     */
    public void getEnpTransfer(HttpParams params) {
        if (model != null) {
            model.getTransferInfo(params, this);
        }
    }

    /**
     * Unlike EnpCertPresenter's upload, this takes no requestType, so the view gets only the URL
     * back.
     */
    public void uploadIDPhoto(HttpParams params) {
        if (model != null) {
            model.uploadIDPhoto(params, this);
        }
    }

    @Override
    public void onGetEnpBasicInfoResult(boolean isSuccess, String msg, ItemEnpBasicInfo data) {
        if (getView() != null) {
            getView().getEnpBasicInfoResult(isSuccess, msg, data);
        }
    }

    @Override
    public void onSaveBasicInfoResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().saveEnpBasicInfoResult(isSuccess, msg);
        }
    }

    /**
     * Forwards the uploaded URL unchanged to the view's uploadIDPhotoResult.
     */
    @Override
    public void onUploadIDPhotoResult(boolean isSuccess, String msg, String url) {
        if (getView() != null) {
            getView().uploadIDPhotoResult(isSuccess, msg, url);
        }
    }
}
