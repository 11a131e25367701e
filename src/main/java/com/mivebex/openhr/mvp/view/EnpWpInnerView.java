/*
 * Callbacks for the enterprise workplace inner screens. Paged lists of staff, invited people,
 * people not joined, pending reviews and staff comments each arrive with a page code. The working
 * and apply counts arrive as ItemWpEnterMainInfo. Inviting, reviewing and removing a comment
 * return plain flag results.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpInvitedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpNotJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpPendingReview;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.home.mine.multitem.item.ItemStaffCommentInfo;
import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;

import java.util.List;

public interface EnpWpInnerView extends View {
    void onGetPersonalListResult(boolean flag, String err, List<ItemEnpWpStaff> list, int pageCode);
    void onGetInvitedPersonalListResult(boolean flag, String err, List<ItemEnpWpInvitedInfo> list, int pageCode);
    /**
     * Both count callbacks deliver the same ItemWpEnterMainInfo type, so the method called, not
     * the object, shows which count it holds.
     */
    void onGetWorkingNumResult(boolean flag, String err, ItemWpEnterMainInfo mainInfo);
    void onGetApplyNumResult(boolean flag, String err, ItemWpEnterMainInfo mainInfo);
    void onGetCommentListResult(boolean flag, String err, List<ItemStaffCommentInfo>list, int pageCode);
    void onInvitePersonalResult(boolean flag, String err);
    void onGetNotJoinedPersonalListResult(boolean flag, String err, List<ItemEnpWpNotJoinInfo> list, int pageCode);
    void onGetPendingReviewListResult(boolean flag, String err, List<ItemEnpWpPendingReview> list, int pageCode);
    void onReviewResult(boolean flag, String err);
    void onRemoveCommentResult(boolean flag, String err);
}
