/*
 * Receives a personal page's results. These cover achievements, work and education history, shared
 * info, follow and unfollow, photo upload, basic info, a workplace join request, the sheet list,
 * self posts and expertise tags. Each result callback starts with a boolean status and a String
 * statusChild, while loadDataFailed takes only a message.
 */
package com.mivebex.openhr.mvp.listener;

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

public interface PerPageListener {



    /**
     * The list results here come without a displayType, unlike the list callbacks in the workplace
     * and home listeners.
     */
    void onReqPerAchieveInfoResult(boolean status, String statusChild, List<ItemPerAchieveInfo> achieveInfoList);
    void onReqPerWorkExpInfoResult(boolean status, String statusChild, List<ItemPerWorkExpInfo> itemPerWorkExpInfoList);
    void onGetSelfQueryResult(boolean status, String statusChild, List<ItemInfoShare> itemShareList);
    void onReqPerEduExpInfoResult(boolean status, String statusChild, List<ItemPerEduInfo> eduInfoList);
    /**
     * Following returns an ItemAttentInfo, while unfollowing reports status only.
     */
    void onReqPerAttentResult(boolean status, String statusChild, ItemAttentInfo itemAttentInfo);
    void onReqPerDelAttentResult(boolean status, String statusChild);
    void onUploadIDPhotoResult(boolean status, String statusChild, String url);
    void onReqPerBasicInfoResult(boolean status, String statusChild, ItemPerBasicInfo itemPerBasicInfo);
    /**
     * applyJoinWpResult here takes no id, unlike the method of the same name in
     * PerWpInnerListener, which also passes an int id.
     */
    void applyJoinWpResult(boolean status, String statusChild);
    void onReqPerSheetListInfoResult(boolean status, String statusChild, List<ItemPerSheetListInfo> itemPerSheetListInfoList);
    /**
     * selfResult delivers CircleItem entries, a different type from the ItemInfoShare list that
     * onGetSelfQueryResult passes.
     */
    void selfResult(boolean status, String statusChild, List<CircleItem> circleItems);
    void loadDataFailed(String msg);
    /**
     * Expertise arrives as ItemCommonTagInfo, the same type that the enterprise listeners use for
     * business and product tags.
     */
    void onReqPerExpertiseInfoResult(boolean status, String statusChild, List<ItemCommonTagInfo> itemCommonTagInfoList);


}
