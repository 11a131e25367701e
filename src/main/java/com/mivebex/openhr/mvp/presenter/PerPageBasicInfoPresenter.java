/*
 * Loads and saves a member's basic info and uploads an ID photo by handing each HttpParams to the
 * model with this presenter as listener. The model's PerPageBasicInfoListener callbacks are then
 * relayed to the view. A null model drops a request and a null view drops a result, and nothing is
 * kept between calls.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPerCardInfo;
import com.mivebex.openhr.mvp.listener.PerPageBasicInfoListener;
import com.mivebex.openhr.mvp.model.PerPageBasicInfoModel;
import com.mivebex.openhr.mvp.view.PerPageBasicInfoView;

public class PerPageBasicInfoPresenter extends BasePresenter<PerPageBasicInfoModel, PerPageBasicInfoView> implements PerPageBasicInfoListener{
    @Override
    protected void onViewDestroy() {

    }

    public void getMemberInfo(HttpParams params){
        if (model != null){
            model.getMemberPageInfo(params, this);
        }
    }

    /**
     * Completion arrives in onSaveMemberInfResult, which the view receives as
     * onSaveMemberInfoResult; the listener and view names are spelled differently.
     */
    public void saveMemberInfo(HttpParams params){
        if (model != null){
            model.saveMemberPageInfo(params, this);
        }
    }

    public void uploadIDPhoto(HttpParams params){
        if (model != null){
            model.uploadIDPhoto(params, this);
        }
    }

    @Override
    public void onGetMemberInfoResult(boolean success, String msg, ItemPerCardInfo data) {
        if (getView() != null){
            getView().onGetMemberInfoResult(success, msg, data);
        }
    }

    @Override
    public void onSaveMemberInfResult(boolean success, String msg) {
        if (getView() != null){
            getView().onSaveMemberInfoResult(success, msg);
        }
    }

    @Override
    public void onUploadIDPhotoResult(boolean success, String msg, String data) {
        if (getView() != null){
            getView().uploadIDPhotoResult(success, msg, data);
        }
    }
}
