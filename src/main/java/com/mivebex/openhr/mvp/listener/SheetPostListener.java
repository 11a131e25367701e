/*
 * Callbacks for posting or editing a resume. They cover saving the resume info, loading an
 * existing ItemSheetDetailInfo and its in-use tags, and deleting the resume. They also report
 * adding, deleting, matching and listing hot tags, which use the same ItemHotTagInfo and
 * ItemCommonTagInfo types as the position-post listener.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;

import java.util.List;

/**
 * <p>描述：发布简历的回调<p>
 */
public interface SheetPostListener {
    void onAddResumeInfoResults(boolean isSuccess,String errMsg);

    void onGetSheetDetailResult(boolean isSuccess,String errMsg, ItemSheetDetailInfo info);

    void onGetTagUseListResult(boolean isSuccess,String errMsg,List<ItemCommonTagInfo> list);

    void onReqResDeleteTagResult(boolean isSuccess, String errMsg);

    void onReqResGetHotTagsResult(boolean isSuccess, String errMsg, List<ItemHotTagInfo> list);

    void onReqResAddTagResult(boolean isSuccess, String errMsg, ItemHotTagInfo info);

    void onReqResMatchTagResult(boolean isSuccess, String errMsg, List<ItemHotTagInfo> list);

    void onDeleteSheetResult(boolean isSuccess,String errMsg);
}
