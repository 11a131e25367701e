/*
 * Declares the model for loading offers the enterprise has sent, delivered later to a
 * ReqEnpEmitOfferListener with displayType echoed back.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqEnpEmitOfferListener;

/**
 * 发出的offer
 */
public interface EnpEmitOfferModel extends Model {
    void getEmitOffer(HttpParams params, ReqEnpEmitOfferListener offerListener, int displayType);
}
