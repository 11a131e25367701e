/*
 * Backs the detail page of a received offer. It loads the interview info, updates the interview,
 * and fetches refusal templates. Each request goes to PerOfferReceivedDetailModel with this
 * presenter as the listener. Each callback hands the returned object or list to
 * PerOfferReceivedDetailView when getView() is non-null. The three requests are independent of one
 * another.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.listener.ReqPerOfferReceivedDetailListener;
import com.mivebex.openhr.mvp.model.PerOfferReceivedDetailModel;
import com.mivebex.openhr.mvp.view.PerOfferReceivedDetailView;

import java.util.List;

public class PerOfferReceivedDetailPresenter extends BasePresenter<PerOfferReceivedDetailModel, PerOfferReceivedDetailView>
        implements ReqPerOfferReceivedDetailListener {
    public void updateInterview(HttpParams params) {
        if (model != null) {
            model.updateInterview(params, this);
        }
    }

    public void getInterviewInfo(HttpParams params) {
        if (model != null) {
            model.getInterviewInfo(params, this);
        }
    }


    /**
     * status is passed to the model separately from params. It comes back in
     * onGetRefuseTemplateInfo alongside the ItemRefuseInfo list, so the view knows which status
     * the templates were fetched for.
     */
    public void getRefuseTemplateInfo(HttpParams params, int status) {
        if (model != null) {
            model.getRefuseTemplateInfo(params, this, status);
        }
    }

    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void onUpdateInterviewResult(boolean isSuccess, String err, ItemPostStatusUpdate itemPostStatusUpdate) {
        if (getView() != null) {
            getView().updateInterviewResult(isSuccess, err, itemPostStatusUpdate);
        }
    }

    @Override
    public void onGetInterviewInfo(boolean isSuccess, String err, ItemOfferInfo itemOfferInfo) {
        if (getView() != null) {
            getView().getInterviewInfoResult(isSuccess, err, itemOfferInfo);
        }
    }

    @Override
    public void onGetRefuseTemplateInfo(boolean isSuccess, String err, List<ItemRefuseInfo> data, int status) {
        if (getView() != null) {
            getView().getRefuseTemplateInfoResult(isSuccess, err, data, status);
        }
    }
}
