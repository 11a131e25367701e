/*
 * Callbacks for the wallet bill screens: the amount, the bill details and a page of bills by date,
 * each with a success flag and a message. The paged result also returns an int ope value.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mine.multitem.ItemAmount;
import com.mivebex.openhr.home.mine.multitem.ItemBill;
import com.mivebex.openhr.home.mine.multitem.ItemBillDetail;
import com.mivebex.openhr.mvp.base.View;

import java.util.List;

public interface WalletBillView extends View {
    void FountAmountResult(boolean success, String message, ItemAmount itemAmount);

    void FindBillsInfoResult(boolean success, String message, List<ItemBillDetail> itemBillDetail);

    void FindBillsPageInfoByDateResult(boolean success, String message, List<ItemBill> itemBill, int ope);
}
