/*
 * Declares five operations that take HttpParams and report to a ReqEnpReceiveApplyListener rather
 * than returning a value. getReceiveApply adds an int displayType and getRefuseTemplateInfo an int
 * refuseScene beside the params.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqEnpReceiveApplyListener;

public interface EnpReceiveApplyModel extends Model {

    void getReceiveApply(HttpParams params, ReqEnpReceiveApplyListener applyListener, int displayType);

    void getEnterpriseSendOffer(HttpParams params, ReqEnpReceiveApplyListener applyListener);

    void getRefuseTemplateInfo(HttpParams params, ReqEnpReceiveApplyListener applyListener, int refuseScene);

    void getInterviewInfo(HttpParams params, ReqEnpReceiveApplyListener applyListener);

    void getOfferInterviewInfo(HttpParams params, ReqEnpReceiveApplyListener applyListener);
}
