/*
 * Backs the detail screen of an applied post. updateInterview and getInterviewInfo send params to
 * the model with this presenter as listener. The two callbacks forward an ItemPostStatusUpdate or
 * an ItemInterviewInfo to the view. Requests need a non-null model and results a non-null view;
 * otherwise they are dropped silently.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.listener.ReqPerPostAppliedDetailListener;
import com.mivebex.openhr.mvp.model.PerPostAppliedDetailModel;
import com.mivebex.openhr.mvp.view.PerPostAppliedDetailView;

public class PerPostAppliedDetailPresenter extends BasePresenter<PerPostAppliedDetailModel, PerPostAppliedDetailView> implements ReqPerPostAppliedDetailListener{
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
     * The status update goes to the view's updateInterviewResult with data unchanged, even when
     * success is false.
     */
    @Override
    public void onUpdateInterviewResult(boolean success, String msg, ItemPostStatusUpdate data) {
        if (getView() != null){
            getView().updateInterviewResult(success, msg, data);
        }
    }

    /**
     * The listener callback is onGetInterviewInfo, while the view method is
     * getInterviewInfoResult.
     */
    @Override
    public void onGetInterviewInfo(boolean success, String msg, ItemInterviewInfo data) {
        if (getView() != null){
            getView().getInterviewInfoResult(success, msg, data);
        }
    }
}
