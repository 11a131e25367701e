/*
 * Callbacks for a screen that posts or edits a station: hot tags, tag matching, adding a tag,
 * uploading an ID photo, saving the job info, loading and deleting the station, and loading its
 * tag use list. All carry a success flag and a message, and the photo upload also returns the
 * photo string and an int mode.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;

import java.util.List;

public interface StationPostView extends View {
    void reqPostGetHotTags(boolean success, String message, List<ItemHotTagInfo> list);

    void reqPostMatchTagResult(boolean success, String message, List<ItemHotTagInfo> list);

    void reqPostAddTagResult(boolean success, String message, ItemHotTagInfo info);

    void uploadIDPhotoResult(boolean success, String message, String idPhoto, int mode);

    void addJobInfoResults(boolean success, String message);

    void onDeleteStationResult(boolean success, String message);

    void onGetStationDetailResult(boolean success, String message, ItemStationInfo info);

    void onGetTagUseListResult(boolean success, String message, List<ItemCommonTagInfo> list);
}
