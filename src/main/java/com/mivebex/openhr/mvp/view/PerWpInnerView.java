/*
 * Result methods for the Wp inner screens. Views, entries to be added, behavior records, collected
 * companies, joined entries and invitations each arrive as a list with an int type. Every one of
 * those list item types comes from the home mine multitem item package.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpCollCompanyInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpHadJoinedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpInviteJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpViewsInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemWpTobeAddedInfo;
import com.mivebex.openhr.mvp.base.View;

import java.util.List;

/**
 * Function: 个人中心 职场号 view
 */

public interface PerWpInnerView extends View {
    void onGetViewsListResult(boolean success, String msg, List<ItemPerWpViewsInfo> dataList,int type);

    void onGetTobeAddedResult(boolean success, String msg, List<ItemWpTobeAddedInfo> dataList,int type);

    void onGetBehaviorRecordListResult(boolean success, String msg, List<ItemPerWpEnterListInfo> dataList,int type);

    void onGetCompanyList(boolean success, String msg, List<ItemPerWpCollCompanyInfo> dataList,int type);

    /**
     * Reports only a flag and message, whereas onApplyJoinWpResult also returns an int type, still
     * without a list.
     */
    void onChoiceJoinResult(boolean success, String msg);

    void onGetJoinedListResult(boolean success, String msg, List<ItemPerWpHadJoinedInfo> dataList, int type);

    void onGetInviteJoinListResult(boolean success, String msg, List<ItemPerWpInviteJoinInfo> dataList, int type);

    void onApplyJoinWpResult(boolean success, String msg, int type);
}
