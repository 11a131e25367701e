/*
 * Callbacks for pay password and bank card screens: modifying or setting the pay password, sending
 * email or mobile codes, looking up a card type and adding a bank card, each with a success flag
 * and a message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mine.multitem.ItemCardType;
import com.mivebex.openhr.mvp.base.View;

public interface WalletPayPwdPositionView extends View{

    void modifyPayPassword(boolean success, String message);

    void setPayPassword(boolean success, String message);

    void onSendEmailCodeResult(boolean success, String message);

    void onSendMobileCodeResult(boolean success, String message);

    void onfindCardTypeResult(boolean success, String message, ItemCardType itemCardType);

    void onaddBankCardResult(boolean success, String message);
}
