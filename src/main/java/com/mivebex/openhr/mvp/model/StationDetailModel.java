/*
 * Declares the five station-detail requests, each taking request params and reporting its outcome
 * through one ReqStationDetailListener passed with the call.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqStationDetailListener;

public interface StationDetailModel extends Model {
    public void reqStationDetail (HttpParams params, ReqStationDetailListener reqStationDetailListener);

    public void collectStation(HttpParams params, ReqStationDetailListener reqStationDetailListener);

    public void cancelCollectPosition(HttpParams params, ReqStationDetailListener reqStationDetailListener);

    public void applyInterview(HttpParams params, ReqStationDetailListener reqStationDetailListener);

    public void getTagUseList(HttpParams httpParams, ReqStationDetailListener reqStationDetailListener);
}
