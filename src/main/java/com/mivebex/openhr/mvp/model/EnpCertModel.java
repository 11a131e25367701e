/*
 * Declares the certification requests: member info fetch, add and update, ID photo upload, payment
 * method listing, order creation, and WeChat and Alipay order checks. Each takes form parameters
 * and reports through a ReqEnpCertInfoListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqEnpCertInfoListener;

public interface EnpCertModel extends Model {
    void getMemberInfo(HttpParams httpParams, ReqEnpCertInfoListener reqEnpCertInfoListener);
    void addMemberInfo(HttpParams httpParams,ReqEnpCertInfoListener reqEnpCertInfoListener);
    void updateMemberInfo(HttpParams httpParams,ReqEnpCertInfoListener reqEnpCertInfoListener);
    /**
     * The implementation does not send kind to the server; it passes kind back unchanged in the
     * upload callback so the caller can tell which photo a reply belongs to.
     */
    void uploadIDPhoto(HttpParams httpParams,ReqEnpCertInfoListener reqEnpCertInfoListener,int kind);
    void showPayWay(HttpParams httpParams,ReqEnpCertInfoListener reqEnpCertInfoListener);
    void addOrderInfo(HttpParams httpParams,ReqEnpCertInfoListener reqEnpCertInfoListener);
    void checkOrder(HttpParams httpParams,ReqEnpCertInfoListener reqEnpCertInfoListener);
    void checkAliOrder(HttpParams httpParams,ReqEnpCertInfoListener reqEnpCertInfoListener);
}
