/*
 * Callbacks for wallet screens: wallet content, pay methods, the withdrawal check, balance top-up
 * (which returns an ItemWxPayInfo) and card info, each with a success flag and a message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mine.multitem.ItemCard;
import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWalleContent;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;

import java.util.List;

public interface WalletJustView extends View {
    void getPostWalletJustResult(boolean success, String message, ItemWalleContent itemWalleContent);

    void showPayWayResult(boolean success, String message, List<ItemPayWay> itemPayWay);

    void CheckWithDrawMoneyResult(boolean success, String message);

    void ChargeBalanceResult(boolean success, String message, ItemWxPayInfo wxPayInfo);

    void ShowCardInfoResult(boolean success, String message, List<ItemCard> itemCard);
}
