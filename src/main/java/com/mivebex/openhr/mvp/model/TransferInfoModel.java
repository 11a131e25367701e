/*
 * Declares five asynchronous requests, each taking request parameters and a
 * ReqTransferInfoListener. None returns a value, so every result arrives only through the
 * listener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqTransferInfoListener;

public interface TransferInfoModel extends Model{
    void reqPerTransfer(HttpParams params, ReqTransferInfoListener reqTransferInfoListener);
    void reqEnterTransfer(HttpParams params, ReqTransferInfoListener reqTransferInfoListener);
    void addAttent(HttpParams params, ReqTransferInfoListener reqTransferInfoListener);
    void deleteAttent(HttpParams params , ReqTransferInfoListener reqTransferInfoListener);
    void checkFellow(HttpParams httpParams , ReqTransferInfoListener reqTransferInfoListener);
}
