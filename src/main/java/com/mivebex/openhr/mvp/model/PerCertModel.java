/*
 * Declares the asynchronous requests behind member certification: reading, adding and updating
 * member data, uploading an ID photo, listing pay ways, creating an order and checking its payment
 * through two separate check calls. Each method reports through the given listener instead of
 * returning a value.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerCertInfoListener;

public interface PerCertModel extends Model {
    void getMemberInfo(HttpParams params, ReqPerCertInfoListener reqPerCertInfoListener);

    void addMemberInfo(HttpParams params, ReqPerCertInfoListener reqPerCertInfoListener);

    void updateMemberInfo(HttpParams params, ReqPerCertInfoListener reqPerCertInfoListener);

    void uploadIDPhoto(HttpParams params, ReqPerCertInfoListener reqPerCertInfoListener, int kind);

    void showPayWay(HttpParams params, ReqPerCertInfoListener reqPerCertInfoListener);

    void addOrderInfo(HttpParams params, ReqPerCertInfoListener reqPerCertInfoListener);

    void checkOrder(HttpParams params, ReqPerCertInfoListener reqPerCertInfoListener);

    void checkAliOrder(HttpParams params, ReqPerCertInfoListener reqPerCertInfoListener);
}
