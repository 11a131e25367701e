/*
 * Callbacks for an enterprise page. Basic info, achievements, business tags, recruitment posts and
 * product tags each load through a separate callback. The remaining callbacks cover following and
 * unfollowing, two lists of the enterprise's own content, and an image upload. Each callback
 * carries a success flag and error text.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.item.ItemEnpPostListInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;

import java.util.List;

public interface EnpPageView extends View {
    void getEnpBasicInfoResult(boolean flag, String errMsg,
                               ItemEnpBasicInfo basicInfo);

    void getEnpAchieveInfoResult(boolean flag, String errMsg,
                                 List<ItemPerAchieveInfo> achieveInfos);

    void getEnpBusinessInfoResult(boolean flag, String errMsg,
                                  List<ItemCommonTagInfo> businessTags);

    void getEnpRecruitInfoResult(boolean flag, String errMsg,
                                 List<ItemEnpPostListInfo> recruitInfos);

    void getEnpProductInfoResult(boolean flag, String errMsg,
                                 List<ItemCommonTagInfo> productInfos);

    /**
     * Following returns an ItemAttentInfo, while onDelAttentResult returns no data.
     */
    void onAttentResult(boolean flag, String err, ItemAttentInfo itemAttentInfo);

    void onDelAttentResult(boolean flag, String err);

    /**
     * The two self feeds arrive as different types, CircleItem and ItemInfoShare. Despite the
     * Success in their names, both carry a flag and error text, so they report failures too.
     */
    void getSelfSuccess(boolean flag, String err, List<CircleItem> list);

    void getSelfQuerySuccess(boolean flag, String err, List<ItemInfoShare> list);

    void uploadIDPhotoResult(boolean flag, String err, String picturePath);
}
