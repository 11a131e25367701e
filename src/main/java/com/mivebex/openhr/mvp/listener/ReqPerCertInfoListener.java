/*
 * Collects every callback of the certified-member flow in one interface. These cover loading,
 * adding and updating member info, uploading ID photos, listing pay ways, creating and checking
 * orders, and receiving WeChat-style pay data. Each callback pairs a success flag with a message
 * and adds a payload where the request returns one.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemPerCertInfo;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;

import java.util.List;

/**
 * <p>描述：认证会员相关的所有数据接口请求都放在这一个监听接口中<p>
 */
public interface ReqPerCertInfoListener {

    void onGetMemberInfoResult(boolean isSuccess,String errMsg,ItemPerCertInfo info);

    void onUploadIDPhotoResult(boolean isSuccess,String errMsg,String photoUrl,int type);

    void onAddMemberInfoResult(boolean isSuccess,String errMsg);

    void onShowPayWayResult(boolean isSuccess,String errMsg,List<ItemPayWay> list);

    void onAddOrderInfoResult(boolean isSuccess,String msg);

    void onCheckOrderResult(boolean isSuccess, String msg);

    void onUpdateMemberInfoResult(boolean isSuccess, String msg);

    void onPayMsgResult(boolean isSuccess,String msg,ItemWxPayInfo info);

    /**
     * The second order check, kept apart from onCheckOrderResult for the Ali order path.
     */
    void onCheckAliOrderResult(boolean isSuccess, String msg);
}
