/*
 * Backs the detail screen of a post invitation. It updates the interview, loads interview info and
 * loads refusal templates, each through the model with this presenter as the
 * ReqPerPostInvitedDetailListener. The callbacks forward the results to matching view methods.
 * Only the template request carries a type, which goes out to the model and returns with the list.
 * A null model or null view stops the call at that point.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.listener.ReqPerPostInvitedDetailListener;
import com.mivebex.openhr.mvp.model.PerPostInvitedDetailModel;
import com.mivebex.openhr.mvp.view.PerPostInvitedDetailView;

import java.util.List;

public class PerPostInvitedDetailPresenter extends BasePresenter<PerPostInvitedDetailModel, PerPostInvitedDetailView> implements ReqPerPostInvitedDetailListener{
    @Override
    protected void onViewDestroy() {

    }

    public void updateInterview(HttpParams params){
        if (model != null){
            model.updateInterview(params, this);
        }
    }

    public void getInterviewInfo(HttpParams params){
        if (model != null){
            model.getInterviewInfo(params, this);
        }
    }

    /**
     * type is passed through untouched; the presenter neither checks nor changes it.
     */
    public void getRefuseTemplateInfo(HttpParams params, int type){
        if (model != null){
            model.getRefuseTemplateInfo(params, this, type);
        }
    }


    @Override
    public void onUpdateInterviewResult(boolean success, String msg, ItemPostStatusUpdate data) {
        if (getView() != null){
            getView().updateInterviewResult(success, msg, data);
        }
    }

    @Override
    public void onGetInterviewInfo(boolean success, String msg, ItemInterviewInfo data) {
        if (getView() != null){
            getView().getInterviewInfoResult(success, msg, data);
        }
    }

    /**
     * The ItemRefuseInfo list and its type reach getRefuseTemplateInfoResult together, so the view
     * can match the list to the request that asked for it.
     */
    @Override
    public void onGetRefuseTemplateInfo(boolean success, String msg, List<ItemRefuseInfo> data, int type) {
        if (getView() != null){
            getView().getRefuseTemplateInfoResult(success, msg, data, type);
        }
    }
}
