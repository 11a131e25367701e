/*
 * One callback delivers a page of collected ItemInfoShare entries with the page number, a flag and
 * error text.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

public interface EnpCollectDynamicView extends View {
    void onGetCollectDynamicResult(boolean flag, String errMsg,
                                   List<ItemInfoShare> list, int page);
}
