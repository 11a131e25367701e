/*
 * Result methods for a personal page. Basic info, education, work experience, expertise tags,
 * achievements and sheet lists each arrive as their own item or list. Further results cover circle
 * items, shared posts, follow and unfollow, photo upload and a join request. Unlike the feed
 * views, none of these methods carries an int type.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;
import com.mivebex.openhr.mvp.item.ItemPerBasicInfo;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPerSheetListInfo;
import com.mivebex.openhr.mvp.item.ItemPerWorkExpInfo;

import java.util.List;

public interface PerPageView extends View {

    void reqPerBasicInfoResult(boolean success, String msg, ItemPerBasicInfo dataInfo);

    void reqPerEduExpInfoResult(boolean success, String msg, List<ItemPerEduInfo> dataList);

    void reqPerWorkExpInfoResult(boolean success, String msg, List<ItemPerWorkExpInfo> dataList);

    void reqPerExpertiseInfoResult(boolean success, String msg, List<ItemCommonTagInfo> dataList);

    void reqPerAchieveInfoResult(boolean success, String msg, List<ItemPerAchieveInfo> dataList);

    void reqPerSheetListInfoResult(boolean success, String msg, List<ItemPerSheetListInfo> dataList);

    /**
     * Delivers CircleItem entries, and no other view here uses that item type.
     */
    void selfResult(boolean success, String msg, List<CircleItem> dataList);

    /**
     * Following returns an ItemAttentInfo, while reqPerDelAttentResult reports removal with only a
     * flag and message.
     */
    void reqPerAttentResult(boolean success, String msg, ItemAttentInfo dataInfo);

    void reqPerDelAttentResult(boolean success, String msg);

    void getSelfQuerySuccess(boolean success, String msg, List<ItemInfoShare> dataList);

    void uploadIDPhotoResult(boolean success, String msg, String path);

    void applyJoinWpResult(boolean success, String msg);
}
