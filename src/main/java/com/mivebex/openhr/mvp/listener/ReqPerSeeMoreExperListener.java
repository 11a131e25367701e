/*
 * Callbacks for editing profile tags. They deliver the current ItemCommonTagInfo list, the hot and
 * matched ItemHotTagInfo lists, and the new tag once one is added. They also return the updated
 * in-use list after a tag is added for use, and report a deletion.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;

import java.util.List;

/**
 * <p>描述：请求职位完善信息的监听接口<p>
 */
public interface ReqPerSeeMoreExperListener {

    void onReqPerExperResult(boolean isSuccess, String errMsg, List<ItemCommonTagInfo> list);

    void onReqPerGetHotTagsResult(boolean isSuccess, String errMsg, List<ItemHotTagInfo> list);

    void onReqPerAddTagResult(boolean istSuccess, String errMsg, ItemHotTagInfo info);

    void onReqPerAddTagUseResult(boolean isSuccess, String errMsg, List<ItemCommonTagInfo> list);

    void onReqPerDeleteTag(boolean isSuccess, String errMsg);

    void onGetMatchTagsResult(boolean isSuccess, String errMsg, List<ItemHotTagInfo> list);
}
