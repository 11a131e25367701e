/*
 * Builds the Fragment lists behind the app's tabbed screens, so callers get ready-made pages in a
 * fixed order. The home list depends on login state and on the user type held in ConstantData. The
 * index tabs are made by getIndexCommonTab as ItemIndexTabInfo entries, which
 * getIndexChildFragments or getIndexSingleChildFragments then turn into pages through a shared
 * type-id switch. The other methods return fixed page sets whose list order is the order the tabs
 * appear in.
 */
package com.mivebex.openhr.data;

import androidx.fragment.app.Fragment;

import com.mivebex.openhr.home.index.STIndexFragment;
import com.mivebex.openhr.home.index.childfrag.STChildAttentFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFcircleFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFtalFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFworkFragment;
import com.mivebex.openhr.home.index.childfrag.STChildHotFragment;
import com.mivebex.openhr.home.index.childfrag.STChildOddJobFragment;
import com.mivebex.openhr.home.index.childfrag.STChildOthersFragment;
import com.mivebex.openhr.home.index.childfrag.STChildRecFragment;
import com.mivebex.openhr.home.index.childfrag.STChildSharingFragment;
import com.mivebex.openhr.home.message.STMsgFragment;
import com.mivebex.openhr.home.mine.MemberCenEnpFragment;
import com.mivebex.openhr.home.mine.MemberCenPerFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpApplyReceivedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpApplyRejectedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpInviteAgreedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpInviteRejectedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpInviteSendedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpInviteUnsuitedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpOfferAcceptedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpOfferRejectedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpOfferSendedFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpWpEmployeeOnFragment;
import com.mivebex.openhr.home.mine.childfrag.EnpWpEmployeeOutFragment;
import com.mivebex.openhr.home.mine.childfrag.PerCollectDynamicFragment;
import com.mivebex.openhr.home.mine.childfrag.PerCollectPostFragment;
import com.mivebex.openhr.home.mine.childfrag.PerInvitedMineFragment;
import com.mivebex.openhr.home.mine.childfrag.PerInvitedPassedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerInvitedRejectedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerInvitedUnsuitedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerOfferAcceptedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerOfferReceivedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerOfferRejectedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerPostAppliedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerPostRejectedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerPostWithdrawedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerWpNewCheckedFragment;
import com.mivebex.openhr.home.mine.childfrag.PerWpNewCommentFragment;
import com.mivebex.openhr.home.work.STEnpWorkFragment;
import com.mivebex.openhr.home.work.STPerWorkFragment;
import com.mivebex.openhr.home.work.audit.frag.AuditAudittedFragment;
import com.mivebex.openhr.home.work.audit.frag.AuditCommittedFragment;
import com.mivebex.openhr.home.work.audit.frag.AuditNewFragment;
import com.mivebex.openhr.home.work.audit.frag.childFrag.AudittedCcMeFragment;
import com.mivebex.openhr.home.work.audit.frag.childFrag.AudittedProcessedFragment;
import com.mivebex.openhr.home.work.audit.frag.childFrag.AudittedToProcessFragment;
import com.mivebex.openhr.home.work.checkin.childfrag.PerCheckInWorkFragment;
import com.mivebex.openhr.home.work.checkin.childfrag.PerCheckInWorkOutFragment;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import java.util.ArrayList;
import java.util.List;

public class FragManager {


    /**
     * Holds the same six titles, in the same order, as the type-id 1 to 6 entries built in
     * getIndexCommonTab.
     */
    private String[] mTitles = {"关注", "推荐", "热门", "找人才", "找工作", "找圈子"};

    /**
     * The index page always comes first. A logged-in user also gets the message page, then a work
     * page and a member-centre page chosen by user type. So a logged-out call returns one
     * fragment, type 1 or 2 returns four, and any other type returns two.
     */
    public static List<Fragment> getHomeFragments(boolean isLogin) {
        List<Fragment> list = new ArrayList<>();
        list.add(STIndexFragment.newInstance());
        if (isLogin) {
            list.add(STMsgFragment.newInstance());

            // Type 1 selects the person variants and type 2 the enterprise variants. Each branch
            // adds its work page before its member-centre page, keeping positions 2 and 3 the same
            // for both types.
            if (ConstantData.getUserInfo().getUserType() == 1) {
                list.add(STPerWorkFragment.newInstance());
                list.add(MemberCenPerFragment.newInstance());
            } else if (ConstantData.getUserInfo().getUserType() == 2) {
                list.add(STEnpWorkFragment.newInstance());
                list.add(MemberCenEnpFragment.newInstance());
            }
        }
        return list;
    }


    /**
     * Returns one fragment per tab, in the tabs' order. A null or empty list gives an empty
     * result. A type id outside 1 to 9 matches no case and adds nothing, so the result can be
     * shorter than tabInfos and later pages shift down one index each.
     */
    public static List<Fragment> getIndexChildFragments(List<ItemIndexTabInfo> tabInfos) {
        List<Fragment> list = new ArrayList<>();
        if (tabInfos != null && tabInfos.size() > 0) {
            for (int i = 0; i < tabInfos.size(); i++) {
                switch (tabInfos.get(i).getTypeId()) {
                    case 1:
                        list.add(STChildAttentFragment.newInstance());
                        break;
                    case 2:
                        list.add(STChildRecFragment.newInstance());
                        break;
                    case 3:
                        list.add(STChildHotFragment.newInstance());
                        break;
                    case 4:
                        list.add(STChildFtalFragment.newInstance());
                        break;
                    case 5:
                        list.add(STChildFworkFragment.newInstance());
                        break;
                    case 6:
                        list.add(STChildFcircleFragment.newInstance());
                        break;
                    // Types 7, 8 and 9 are the only ones that pass the tab's circle id to the
                    // page. Types 1 to 6 take no arguments.
                    case 7:
                        list.add(STChildOthersFragment.newInstance(tabInfos.get(i).getCircleId()));
                        break;
                    // Every sharing tab reaches this case. The tabs differ only by circle id, and
                    // each gets the same fixed second argument 2.
                    case 8://共享
                        list.add(STChildSharingFragment.newInstance(tabInfos.get(i).getCircleId(),2));
                        break;
                    case 9://找零工
                        list.add(STChildOddJobFragment.newInstance(tabInfos.get(i).getCircleId()));
                        break;
                }
            }
        }
        return list;
    }


    /**
     * A logged-in user gets two tabs, type ids 1 and 2. A logged-out user gets ten, starting with
     * type id 2, so the recommend tab is the only one present in both states.
     */
    public static List<ItemIndexTabInfo> getIndexCommonTab() {
        List<ItemIndexTabInfo> list = new ArrayList<>();
        if (ConstantData.getIsLogin()) {
            // The last constructor argument lines up with the switch cases in the builders above.
            // The first argument runs 1 to 6 here and 32 to 36 below.
            list.add(new ItemIndexTabInfo(1, "关注", 1));
        }
        list.add(new ItemIndexTabInfo(2, "推荐", 2));
        // The login flag is read again rather than reused from the first check. The extra tabs are
        // added only when it reports logged out.
        if (!ConstantData.getIsLogin()) {
            list.add(new ItemIndexTabInfo(3, "热门", 3));
            list.add(new ItemIndexTabInfo(4, "找人才", 4));
            list.add(new ItemIndexTabInfo(5, "找工作", 5));
            list.add(new ItemIndexTabInfo(6, "找圈子", 6));
            // The four sharing tabs share type 8 and differ only in their first argument and
            // title. They all become the same page class.
            list.add(new ItemIndexTabInfo(32, "共享工厂", 8));
            list.add(new ItemIndexTabInfo(33, "共享资源", 8));
            list.add(new ItemIndexTabInfo(34, "共享订单", 8));
            list.add(new ItemIndexTabInfo(35, "共享设备", 8));
            list.add(new ItemIndexTabInfo(36, "找零工", 9));
        }
        return list;
    }

    /**
     * The post page is first and the dynamic page second. Unlike the other builders, these pages
     * are made with their constructors, not newInstance.
     */
    public static List<Fragment> getPerCollectFragment() {
        List<Fragment> list = new ArrayList<>();
        list.add(new PerCollectPostFragment());
        list.add(new PerCollectDynamicFragment());

        return list;
    }


    /**
     * Uses the same mapping as getIndexChildFragments for a single tab, so a change to one switch
     * needs the same change in the other. It returns null for a null tab or an unmatched type id,
     * and callers must handle that.
     */
    public static Fragment getIndexSingleChildFragments(ItemIndexTabInfo tabInfos) {

        if (tabInfos != null) {
            switch (tabInfos.getTypeId()) {
                case 1:
                    return STChildAttentFragment.newInstance();
                case 2:
                    return STChildRecFragment.newInstance();
                case 3:
                    return STChildHotFragment.newInstance();
                case 4:
                    return STChildFtalFragment.newInstance();
                case 5:
                    return STChildFworkFragment.newInstance();
                case 6:
                    return STChildFcircleFragment.newInstance();
                case 7:
                    return STChildOthersFragment.newInstance(tabInfos.getCircleId());
                case 8://共享
                    return STChildSharingFragment.newInstance(tabInfos.getCircleId(),2);
                case 9://找零工
                    return STChildOddJobFragment.newInstance(tabInfos.getCircleId());
            }
        }
        return null;
    }


    /**
     * The on-the-job page is position 0 and the left page is position 1.
     */
    public static List<Fragment> genEmployeeChildFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(EnpWpEmployeeOnFragment.newInstance());
        list.add(EnpWpEmployeeOutFragment.newInstance());
        return list;
    }

    /**
     * Both pages get the same currentTab value. The comment page is first and the checked page
     * second.
     */
    public static List<Fragment> genPerCommentChildFragments(int currentTab) {
        List<Fragment> list = new ArrayList<>();
        list.add(PerWpNewCommentFragment.newInstance(currentTab));
        list.add(PerWpNewCheckedFragment.newInstance(currentTab));
        return list;
    }

    /**
     * Gives three tabs: applied, rejected and withdrawn, in that order.
     */
    public static List<Fragment> genPerPostAppliedFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(PerPostAppliedFragment.newInstance());
        list.add(PerPostRejectedFragment.newInstance());
        list.add(PerPostWithdrawedFragment.newInstance());
        return list;
    }

    /**
     * All four invitation pages get the same currentState. The order mine, passed, rejected,
     * unsuited sets their tab positions.
     */
    public static List<Fragment> genPerIntevInvitedFragments(int currentState) {
        List<Fragment> list = new ArrayList<>();
        list.add(PerInvitedMineFragment.newInstance(currentState));
        list.add(PerInvitedPassedFragment.newInstance(currentState));
        list.add(PerInvitedRejectedFragment.newInstance(currentState));
        list.add(PerInvitedUnsuitedFragment.newInstance(currentState));
        return list;
    }

    /**
     * The order is received, accepted, rejected. The enterprise offer list below keeps the same
     * status order with sent in place of received.
     */
    public static List<Fragment> genPerOfferReceivedFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(PerOfferReceivedFragment.newInstance());
        list.add(PerOfferAcceptedFragment.newInstance());
        list.add(PerOfferRejectedFragment.newInstance());
        return list;
    }


    public static List<Fragment> genEnpOfferSendedFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(EnpOfferSendedFragment.newInstance());
        list.add(EnpOfferAcceptedFragment.newInstance());
        list.add(EnpOfferRejectedFragment.newInstance());
        return list;
    }

    /**
     * Keeps the person invitation order: sent, agreed, rejected, unsuited. Unlike
     * genPerIntevInvitedFragments, it passes no state value.
     */
    public static List<Fragment> genEnpIntevInviteFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(EnpInviteSendedFragment.newInstance());
        list.add(EnpInviteAgreedFragment.newInstance());
        list.add(EnpInviteRejectedFragment.newInstance());
        list.add(EnpInviteUnsuitedFragment.newInstance());
        return list;
    }

    /**
     * The received page is first and the rejected page second.
     */
    public static List<Fragment> genEnpApplyReceivedFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(EnpApplyReceivedFragment.newInstance());
        list.add(EnpApplyRejectedFragment.newInstance());
        return list;
    }

    /**
     * The check-in page is first and the check-out page second.
     */
    public static List<Fragment> genPerWorkCheckInFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(PerCheckInWorkFragment.newInstance());
        list.add(PerCheckInWorkOutFragment.newInstance());
        return list;
    }

    /**
     * The new page is first, then audited, then committed.
     */
    public static List<Fragment> genPerAuditHomeFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(AuditNewFragment.newInstance());
        list.add(AuditAudittedFragment.newInstance());
        list.add(AuditCommittedFragment.newInstance());
        return list;
    }

    /**
     * Gives the child tabs of the audited page: to-process, processed, and the page that shows
     * items copied to the user, in that order.
     */
    public static List<Fragment> genAudittedChildFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(AudittedToProcessFragment.newInstance());
        list.add(AudittedProcessedFragment.newInstance());
        list.add(AudittedCcMeFragment.newInstance());
        return list;
    }

}
