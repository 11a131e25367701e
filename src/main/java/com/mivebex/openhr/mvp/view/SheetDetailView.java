/*
 * Callbacks for a sheet detail screen: loading the sheet, loading its tag use list, collecting it
 * and cancelling the collection, each reported with a success flag and a message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;

import java.util.List;

public interface SheetDetailView extends View {
    void onReqSheetDetailResult(boolean success, String message, ItemSheetDetailInfo info);

    void onGetTagUseListResult(boolean success, String message, List<ItemCommonTagInfo> list);

    void onCollectSheetResult(boolean success, String message);

    void cancelCollectResult(boolean success, String message);
}
