package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpHadJoinedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpInviteJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpNewComment;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpViewsInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemWpTobeAddedInfo;

import java.util.List;

/**
 * The list callbacks pass an int total beside their list. Nothing ties that total to the list's
 * size.
 */
public interface PerWpInnerListener {

    void gonGetBehaviorRecordListResult(boolean status, String statusChild, List<ItemPerWpEnterListInfo> itemPerWpEnterListInfoList, int total);
    /**
     * Unlike the PerPageListener overload, this version also passes an int id with the result.
     */
    void applyJoinWpResult(boolean status, String statusChild, int id);
    void onGetTobeAddedResult(boolean status, String statusChild, List<ItemWpTobeAddedInfo> itemWpTobeAddedInfoList, int total);
    void onGetJoinedListResult(boolean status, String statusChild, List<ItemPerWpHadJoinedInfo> itemPerWpHadJoinedInfoList, int total);
    void onGetInviteJoinListResult(boolean status, String statusChild, List<ItemPerWpInviteJoinInfo> itemPerWpInviteJoinInfoList, int total);
    /**
     * Reports only status, with no refreshed list.
     */
    void onChoiceJoin(boolean status, String statusChild);
    /**
     * The same element type, ItemPerWpNewComment, is delivered by PerWpListener.onGetCompanyList.
     */
    void onGetCompanyListResult(boolean status, String statusChild, List<ItemPerWpNewComment> itemPerWpNewCommentList, int total);
    void onGetViewsListResult(boolean status, String statusChild, List<ItemPerWpViewsInfo> itemPerWpViewsInfoList, int total);
}
