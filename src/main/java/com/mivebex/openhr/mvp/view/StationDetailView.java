/*
 * Callbacks for a station detail screen: loading the station, applying for an interview,
 * collecting it, cancelling the collection and loading the tag use list, each with a success flag
 * and a message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;

import java.util.List;

public interface StationDetailView extends View {
    void onReqStationDetailResult(boolean success, String message, ItemStationInfo info);

    void onApplyInterviewResult(boolean success, String message);

    void onCollectStationResult(boolean success, String message);

    void cancelCollectResult(boolean success, String message);

    void onGetTagUseListResult(boolean success, String message, List<ItemCommonTagInfo> list);
}
