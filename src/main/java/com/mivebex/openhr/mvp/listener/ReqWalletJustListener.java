/*
 * Callbacks for a wallet screen covering the card list, pay ways, balance charging, a withdrawal
 * check and the wallet content. Balance charging returns ItemWxPayInfo pay data. Each callback
 * pairs a success flag with a message.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.ItemCard;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWalleContent;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;

import java.util.List;

/**
 * <p>描述：展示卡信息监听<p>
 */
public interface ReqWalletJustListener {
    /**
     * onShowPayWayResult matches ReqPerCertInfoListener.
     */
    void onShowCardInfoResult(boolean isSuccess, String errMsg, List<ItemCard> list);
    //获取支付方式的监听
    void onShowPayWayResult(boolean isSuccess, String errMsg,List<ItemPayWay> list);
    //充值
    void onChargeBalanceResult(boolean isSuccess, String errMsg,ItemWxPayInfo payInfo);

    void onCheckWithDrawMoneyResult(boolean isSuccess, String errMsg);

    /**
     * Delivers the whole wallet summary as one ItemWalleContent.
     */
    void onGetPostWalletJustResult(boolean isSuccess, String errMsg, ItemWalleContent item);
}
