/*
 * Declares three asynchronous wallet bill queries whose results come back through a
 * ReqWalletBillListener; the first also takes a displayType.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqWalletBillListener;

public interface WalletBillModel extends Model {
    void getFindBillsPageInfoByDate(HttpParams params, ReqWalletBillListener reqWalletBillListener, int displayType);
    void getFountAmount(HttpParams params, ReqWalletBillListener reqWalletBillListener);
    void getFindBillsInfo(HttpParams params, ReqWalletBillListener reqWalletBillListener);
}
