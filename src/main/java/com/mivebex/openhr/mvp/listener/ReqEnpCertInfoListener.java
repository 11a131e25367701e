/*
 * Receives the results of enterprise certification and payment requests. These cover loading,
 * adding and updating member info, photo upload, order creation, the pay way list, order checks
 * and the pay message. Every callback starts with a boolean status and a String statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemEnpCertInfo;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;

import java.util.List;

public interface ReqEnpCertInfoListener {

    void onGetMemberInfoResult(boolean status, String statusChild, ItemEnpCertInfo enpCertInfo);
    /**
     * The upload result passes both the url and an int id.
     */
    void onUploadIDPhotoResult(boolean status, String statusChild, String url, int id);
    void onAddOrderInfoResult(boolean status, String statusChild);
    void onShowPayWayResult(boolean status, String statusChild, List<ItemPayWay> itemPayWayList);
    void onCheckOrderResult(boolean status, String statusChild);
    /**
     * The pay message result carries an ItemWxPayInfo.
     */
    void onPayMsgResult(boolean status, String statusChild, ItemWxPayInfo payInfo);
    void onCheckAliOrderResult(boolean status, String statusChild);
    void onAddMemberInfoResult(boolean status, String statusChild);
    void onUpdateMemberInfoResult(boolean status, String statusChild);
}
