/*
 * Results for setting and changing the wallet payment password, sending mobile or email codes, and
 * adding a bank card. The card type lookup returns its answer as an ItemCardType.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.ItemCardType;

/**
 * <p>描述：设置支付密码回调<p>
 */
public interface ReqPerWalletPayPwdListener {

    void onSetPatPasswordResult(boolean isSuccess, String errMsg);

    void onSendMobileCodeResult(boolean isSuccess, String errMsg);

    void onSendEmailCodeResult(boolean isSuccess, String errMsg);

    void onaddBankCardResult(boolean isSuccess, String errMsg);

    void onfindCardTypeResult(boolean isSuccess, String errMsg, ItemCardType item);


    void onmodifyPayPasswordResult(boolean isSuccess, String errMsg);
}
