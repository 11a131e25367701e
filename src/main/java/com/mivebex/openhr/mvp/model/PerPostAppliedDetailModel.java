/*
 * Declares the two interview requests for an applied position, changing the interview status and
 * fetching its details, both answered through ReqPerPostAppliedDetailListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerPostAppliedDetailListener;

public interface PerPostAppliedDetailModel extends Model{

    void updateInterview(HttpParams params, ReqPerPostAppliedDetailListener reqPerPostAppliedDetailListener);

    void getInterviewInfo(HttpParams params, ReqPerPostAppliedDetailListener reqPerPostAppliedDetailListener);

}
