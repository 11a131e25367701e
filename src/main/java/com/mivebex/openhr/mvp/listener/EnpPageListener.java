/*
 * Receives the results of an enterprise page's data requests. These cover self posts, shared info,
 * product, business and achievement lists, follow and unfollow, photo upload, basic info and
 * recruit posts. Each result callback passes a boolean status and a String statusChild before its
 * data. loadDataFailed instead takes only a message.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.item.ItemEnpPostListInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;

import java.util.List;

public interface EnpPageListener {

    /**
     * onGetSelfResult delivers CircleItem entries, while onGetSelfQueryResult delivers
     * ItemInfoShare entries, so an implementation handles two different types.
     */
    void onGetSelfResult(boolean status, String statusChild, List<CircleItem> circleItems);
    void onGetSelfQueryResult(boolean status, String statusChild, List<ItemInfoShare> itemShareList);
    void onGetEnpProductInfoResult(boolean status, String statusChild, List<ItemCommonTagInfo> itemCommonTagInfoList);

    void onGetEnpBusinessInfoResult(boolean status, String statusChild, List<ItemCommonTagInfo> itemCommonTagInfoList);
    void onGetEnpAchieveInfoResult(boolean status, String statusChild, List<ItemPerAchieveInfo> achieveInfoList);

    /**
     * Following returns an ItemAttentInfo, while unfollowing reports status only.
     */
    void onAttentResult(boolean status, String statusChild, ItemAttentInfo itemAttentInfo);
    void onDelAttentResult(boolean status, String statusChild);
    void onUploadIDPhotoResult(boolean status, String statusChild, String url);

    void onGetEnpBasicInfoResult(boolean status, String statusChild, ItemEnpBasicInfo basicInfo);
    void onGetEnpRecruitInfoResult(boolean status, String statusChild, List<ItemEnpPostListInfo> itemEnpPostListInfoList);


    /**
     * This is the only method here without a status pair; it takes a single String.
     */
    void loadDataFailed(String msg);

}
