/*
 * Declares the payment-password and card operations: setting and changing the pay password,
 * sending email or mobile codes, looking up a card type and adding a bank card, each answering
 * through ReqPerWalletPayPwdListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerWalletPayPwdListener;

public interface WalletPayPwdModel extends Model {
    void setPayPassword(HttpParams params, ReqPerWalletPayPwdListener listener);
    void modifyPayPassword(HttpParams params, ReqPerWalletPayPwdListener listener);
    void sendEmailCode(HttpParams params, ReqPerWalletPayPwdListener listener);
    void sendMobileCode(HttpParams params, ReqPerWalletPayPwdListener listener);
    void findCardType(HttpParams params, ReqPerWalletPayPwdListener listener);
    void addBankCard(HttpParams params, ReqPerWalletPayPwdListener listener);
}
