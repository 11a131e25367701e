/*
 * Receives the results of personal workplace requests. These cover behavior records, joining, the
 * to-be-added, joined and invited lists, the join choice, company comments and views. Every
 * callback starts with a boolean status and a String statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpHadJoinedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpInviteJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpNewComment;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpViewsInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemWpTobeAddedInfo;

import java.util.List;

/**
 * The list callbacks pass an int displayType beside their list.
 */
public interface PerWpInnerListener {

    void gonGetBehaviorRecordListResult(boolean status, String statusChild, List<ItemPerWpEnterListInfo> itemPerWpEnterListInfoList, int displayType);
    /**
     * Besides status and statusChild, this passes an int id, the only data in this interface other
     * than the lists and their displayType.
     */
    void applyJoinWpResult(boolean status, String statusChild, int id);
    void onGetTobeAddedResult(boolean status, String statusChild, List<ItemWpTobeAddedInfo> itemWpTobeAddedInfoList, int displayType);
    void onGetJoinedListResult(boolean status, String statusChild, List<ItemPerWpHadJoinedInfo> itemPerWpHadJoinedInfoList, int displayType);
    void onGetInviteJoinListResult(boolean status, String statusChild, List<ItemPerWpInviteJoinInfo> itemPerWpInviteJoinInfoList, int displayType);
    /**
     * The join choice reports status only.
     */
    void onChoiceJoin(boolean status, String statusChild);
    /**
     * Company results use ItemPerWpNewComment, the same type that PerWpListener.onGetCompanyList
     * delivers.
     */
    void onGetCompanyListResult(boolean status, String statusChild, List<ItemPerWpNewComment> itemPerWpNewCommentList, int displayType);
    void onGetViewsListResult(boolean status, String statusChild, List<ItemPerWpViewsInfo> itemPerWpViewsInfoList, int displayType);
}
