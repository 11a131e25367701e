/*
 * Callbacks for enterprise certification. They cover loading, adding and updating certification
 * info, uploading an ID photo, and paying: listing pay ways, submitting payment, adding an order
 * and checking orders.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemEnpCertInfo;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;

import java.util.List;

public interface EnpCertView extends View {
    //获取处理中及审核通过信息列表回调
    void getMemberInfoResult(boolean flag, String err, ItemEnpCertInfo renzhuangInfo);

    //upload picture
    void uploadIDPhotoResult(boolean flag, String err, String picturePath, int type);

    //添加认证信息回调
    void addMemberInfoResult(boolean flag, String err);

    //更新认证信息
    void updataMemberInfoResult(boolean flag, String err);

    void showPayWayResult(boolean flag, String err, List<ItemPayWay> list);

    //提交支付
    void onPayMsgResult(boolean flag, String err, ItemWxPayInfo wxPayInfo);

    /**
     * Adding an order and both order checks report only a flag and error text. checkAliOrderResult
     * has a callback separate from checkOrderResult.
     */
    void addOrderInfoResult(boolean flag, String err);

    void checkOrderResult(boolean flag, String err);

    void checkAliOrderResult(boolean flag, String err);

}
