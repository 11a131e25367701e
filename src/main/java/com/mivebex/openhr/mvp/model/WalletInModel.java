/*
 * Declares three asynchronous wallet requests, each taking parameters and a ReqWalletInListener
 * that receives the outcome instead of a return value.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqWalletInListener;

public interface WalletInModel extends Model {
    void getCredidtTransction(HttpParams params, ReqWalletInListener reqWalletInListener);
    void getWithDrawToBank(HttpParams params, ReqWalletInListener reqWalletInListener);
    void getCreditEvaluateSumGrade(HttpParams params, ReqWalletInListener reqWalletInListener);
}
