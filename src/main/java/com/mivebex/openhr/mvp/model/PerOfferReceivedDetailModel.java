/*
 * Declares the received-offer detail requests: loading offer info, loading refusal templates and
 * posting to the agree-offer endpoint. All of them report through one shared
 * ReqPerOfferReceivedDetailListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerOfferReceivedDetailListener;

public interface PerOfferReceivedDetailModel extends Model {
    void getInterviewInfo(HttpParams params, ReqPerOfferReceivedDetailListener perOfferReceivedDetailListener);

    void getRefuseTemplateInfo(HttpParams params, ReqPerOfferReceivedDetailListener perOfferReceivedDetailListener, int refuseScene);

    void updateInterview(HttpParams httpParams, ReqPerOfferReceivedDetailListener perOfferReceivedDetailListener);
}
