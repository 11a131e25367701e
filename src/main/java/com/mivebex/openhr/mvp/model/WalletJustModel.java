/*
 * Declares the wallet network operations a presenter can request; each takes form parameters and
 * reports its outcome only through the supplied ReqWalletJustListener callback, never through a
 * return value.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqWalletJustListener;

public interface WalletJustModel extends Model {
    void getPostWalletJust(HttpParams params, ReqWalletJustListener listener);
    void showPayWay(HttpParams params, ReqWalletJustListener listener);
    void showCardInfo(HttpParams params, ReqWalletJustListener listener);
    void getChargeBalance(HttpParams params, ReqWalletJustListener listener);
    void checkWithDrawMoney(HttpParams params, ReqWalletJustListener listener);
}
