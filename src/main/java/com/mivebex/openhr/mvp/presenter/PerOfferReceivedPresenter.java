/*
 * Loads pages of received offers. getOfferReceived sends the params and loadIndex to
 * PerOfferReceivedModel with this presenter as the listener. onGetOfferReceivedResult returns the
 * ItemPostContent list with the same loadIndex to the view. Both steps check for null, so with no
 * model nothing is requested, and with no view the result is discarded.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqPerOfferReceivedListener;
import com.mivebex.openhr.mvp.model.PerOfferReceivedModel;
import com.mivebex.openhr.mvp.view.PerOfferReceivedView;

import java.util.List;

public class PerOfferReceivedPresenter extends BasePresenter<PerOfferReceivedModel, PerOfferReceivedView>
        implements ReqPerOfferReceivedListener {
    public void getOfferReceived(HttpParams params, int loadIndex) {
        if (model != null) {
            model.getOfferReceived(params, this, loadIndex);
        }
    }


    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void onGetOfferReceivedResult(boolean isSuccess, String err, List<ItemPostContent> datalist, int loadIndex) {
        if (getView() != null) {
            getView().getOfferReceivedResult(isSuccess, err, datalist, loadIndex);
        }
    }
}
