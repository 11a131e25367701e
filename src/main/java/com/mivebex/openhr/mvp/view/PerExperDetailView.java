/*
 * Both results use ItemPerExperDetail, which is imported from the home mineself package rather
 * than mvp.item. The list result adds an int displayType.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mineself.item.ItemPerExperDetail;
import com.mivebex.openhr.mvp.base.View;

import java.util.List;

public interface PerExperDetailView extends View {

    /**
     * The title callback gets one ItemPerExperDetail.
     */
    void getSupportListResult(boolean success, String msg, List<ItemPerExperDetail> dataList, int displayType);

    void getSupportListTitleResult(boolean success, String msg, ItemPerExperDetail data);

}
