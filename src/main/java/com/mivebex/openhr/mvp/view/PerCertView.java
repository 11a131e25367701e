/*
 * Certification and payment results. Member info arrives as ItemPerCertInfo, pay options as an
 * ItemPayWay list and pay details as ItemWxPayInfo. Updates, additions, order checks and order
 * creation report only a flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemPerCertInfo;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;

import java.util.List;

/**
 * Function: 会员中心 个人认证
 */

public interface PerCertView extends View {

    void getMemberInfoResult(boolean success, String msg, ItemPerCertInfo dataInfo);

    void updataMemberInfoResult(boolean success, String msg);

    void addMemberInfoResult(boolean success, String msg);

    void checkOrderResult(boolean success, String msg);

    void showPayWayResult(boolean success, String msg, List<ItemPayWay> dataList);

    void onPayMsgResult(boolean success, String msg,ItemWxPayInfo msgInfo);

    void addOrderInfoResult(boolean success, String msg);

    /**
     * Unlike the photo uploads in PerPageBasicInfoView and PerPageView, this one passes an int
     * type along with the path.
     */
    void uploadIDPhotoResult(boolean success, String msg, String path,int type);

    void checkAliOrderResult(boolean success, String msg);
}
