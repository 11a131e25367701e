/*
 * Callbacks for editing an enterprise's business and product tags. They cover loading both tag
 * lists and the hot tags, matching tags, adding a tag or a tag use, and deleting a business tag.
 * The enterprise's own tags arrive as ItemCommonTagInfo, while hot and matched tags arrive as
 * ItemHotTagInfo.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;

import java.util.List;

public interface EnpPageBusinessEditView extends View {
    void getEnpBusinessInfoResult(boolean flag, String errMsg,
                                  List<ItemCommonTagInfo> businessTags);

    void getEnpProductInfoResult(boolean flag, String errMsg,
                                 List<ItemCommonTagInfo> productTags);

    void getEnpBusinessHotTagsResult(boolean flag, String errMsg,
                                     List<ItemHotTagInfo> hotTags);

    /**
     * This returns a list of ItemCommonTagInfo, whereas onAddTagResult returns a single
     * ItemHotTagInfo.
     */
    void onAddTagUseResult(boolean flag, String errMsg,
                           List<ItemCommonTagInfo> tagInfos);

    void onGetMatchTagsResult(boolean flag, String errMsg,
                              List<ItemHotTagInfo> enpBusinessTags);

    void onAddTagResult(boolean flag, String errMsg, ItemHotTagInfo hotTagInfo);

    void deleteEnpBusinessTagResult(boolean flag, String errMsg);
}
