/*
 * Declares the fetch for the person's received-offer list, reported through
 * ReqPerOfferReceivedListener with displayType echoed back.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerOfferReceivedListener;

public interface PerOfferReceivedModel extends Model {
    void getOfferReceived(HttpParams params, ReqPerOfferReceivedListener perOfferReceivedListener, int displayType);
}
