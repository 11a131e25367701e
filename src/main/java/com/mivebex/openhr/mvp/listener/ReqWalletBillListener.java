package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.ItemAmount;
import com.mivebex.openhr.home.mine.multitem.ItemBill;
import com.mivebex.openhr.home.mine.multitem.ItemBillDetail;

import java.util.List;

/**
 * <p>描述：请求查看交易记录的回调<p>
 */
public interface ReqWalletBillListener {

    //获取收入支出
    void onFountAmountResult(boolean isSutcess, String errMsg, ItemAmount item);
    //根据日期获取账单信息
    void onFindBillsPageInfoByDateResult(boolean isSuccess, String errMsg, List<ItemBill> list, int displayType);
    //查看详情
    void onFindBillsInfoResult(boolean isSuccess, String errMsg, List<ItemBillDetail> list);

}
