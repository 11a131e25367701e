/*
 * Receives the results of an enterprise's workplace requests. These cover pending reviews, staff,
 * people who have not joined or were invited, comments, working and apply figures, and the invite,
 * review and comment removal actions. Every method begins with a boolean status and a String
 * statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpInvitedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpNotJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpPendingReview;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.home.mine.multitem.item.ItemStaffCommentInfo;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;

import java.util.List;

/**
 * The five list callbacks each pass an int displayType beside their list.
 */
public interface EnpWpInnerListener {

    void onGetPendingReviewList(boolean status, String statusChild, List<ItemEnpWpPendingReview> enpWpPendingReviewList, int displayType);
    void onGetPersonalList(boolean status, String statusChild, List<ItemEnpWpStaff> enpWpStaffList, int displayType);
    void onGetNotJoinedPersonalList(boolean status, String statusChild, List<ItemEnpWpNotJoinInfo> enpWpNotJoinInfoList, int displayType);
    void onGetInvitedPersonalList(boolean status, String statusChild, List<ItemEnpWpInvitedInfo> enpWpInvitedInfoList, int displayType);
    void onGetCommentList(boolean status, String statusChild, List<ItemStaffCommentInfo> itemStaffCommentInfoList, int displayType);
    /**
     * onGetWorkingNum and onGetApplyNum both pass an ItemWpEnterMainInfo, so each figure arrives
     * inside that shared object rather than as a plain number.
     */
    void onGetWorkingNum(boolean status, String statusChild, ItemWpEnterMainInfo wpEnterMainInfo);
    void onGetApplyNum(boolean status, String statusChild, ItemWpEnterMainInfo wpEnterMainInfo);
    /**
     * The invite, review and comment removal callbacks carry no data beyond status and
     * statusChild.
     */
    void onInvitePersonal(boolean status, String statusChild);
    void onReview(boolean status, String statusChild);
    void onRemoveComment(boolean status, String statusChild);
}
