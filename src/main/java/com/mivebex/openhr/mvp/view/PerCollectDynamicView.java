/*
 * One result method delivers collected ItemInfoShare entries with a success flag, message and int
 * type.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

public interface PerCollectDynamicView extends View {

    void onGetCollectDynamicResult(boolean success, String msg, List<ItemInfoShare> dataList, int type);

}
