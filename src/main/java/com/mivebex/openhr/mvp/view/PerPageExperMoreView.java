/*
 * Tag-editing results: hot tags and tag matches arrive as ItemHotTagInfo lists, and an added tag
 * as a single ItemHotTagInfo. Expertise and tag-use results arrive as ItemCommonTagInfo lists, and
 * a deletion reports only a flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;

import java.util.List;

public interface PerPageExperMoreView extends View {

    void reqPerGetHotTags(boolean success, String msg, List<ItemHotTagInfo> dataList);

    void reqPerExpertiseResult(boolean success, String msg, List<ItemCommonTagInfo> dataList);

    void reqPerAddTagResult(boolean success, String msg, ItemHotTagInfo dataInfo);

    void onGetMatchTagsResult(boolean success, String msg, List<ItemHotTagInfo> dataList);

    void reqPerAddTagUseResult(boolean success, String msg, List<ItemCommonTagInfo> dataList);

    void reqPerDeleteTag(boolean success, String msg);

}
