/*
 * Callbacks for a screen that posts or edits a sheet: hot tags, tag matching, adding and deleting
 * tags, saving the resume info, loading and deleting the sheet, and loading its tag use list. Each
 * callback carries a success flag and a message, and the add-tag callback also returns the created
 * ItemHotTagInfo.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;

import java.util.List;

public interface SheetPostView extends View {
    void reqResGetHotTags(boolean success, String message, List<ItemHotTagInfo> list);

    void reqResMatchTagResult(boolean success, String message, List<ItemHotTagInfo> list);

    void reqResDeleteTagResult(boolean success, String message);

    void reqResAddTagResult(boolean success, String message, ItemHotTagInfo info);

    void addResumeInfoResults(boolean success, String message);

    void onGetSheetDetailResult(boolean success, String message, ItemSheetDetailInfo info);

    void onDeleteSheetResult(boolean success, String message);

    void onGetTagUseListResult(boolean success, String message, List<ItemCommonTagInfo> list);
}
