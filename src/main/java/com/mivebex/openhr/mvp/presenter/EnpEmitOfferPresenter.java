/*
 * Sends one paged request for sent offers to the model and forwards the resulting list of
 * ItemPostContent to the view. This presenter serves as the listener, and a missing model or view
 * makes the call a no-op.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqEnpEmitOfferListener;
import com.mivebex.openhr.mvp.model.EnpEmitOfferModel;
import com.mivebex.openhr.mvp.view.EnpEmitOfferView;

import java.util.List;

public class EnpEmitOfferPresenter extends BasePresenter<EnpEmitOfferModel, EnpEmitOfferView> implements ReqEnpEmitOfferListener {

    /**
     * Nothing to release. A late result is harmless because the callback checks getView() before
     * use.
     */
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The answer arrives in onGetEmitOfferResult with page echoed.
     */
    public void getEmitOffer(HttpParams params,int page) {
        if (model != null) {
            model.getEmitOffer(params, this,page);
        }
    }

    /**
     * Forwards to the view's getEmitOfferResult without the "on" prefix.
     */
    @Override
    public void onGetEmitOfferResult(boolean isSuccess, String msg, List<ItemPostContent> list,int page) {
        if (getView() != null) {
            getView().getEmitOfferResult(isSuccess, msg, list,page);
        }
    }
}
