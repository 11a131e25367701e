package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.ItemEnpCollectSheet;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * The list callbacks do not agree on a displayType. Some pass an int next to the list, others pass
 * the list alone or no data at all.
 */
public interface EnpCollectListener {

    void onShowCollectPopsitionResult(boolean status, String statusChild, List<ItemEnpCollectSheet> enpCollectSheetList, int displayType);
    /**
     * Unlike onShowCollectPopsitionResult, this variant passes no displayType.
     */
    void onShowMoreCollectPositionResult(boolean status, String statusChild, List<ItemEnpCollectSheet> enpCollectSheetList);
    void onGetCollectDynamicResult(boolean status, String statusChild, List<ItemInfoShare> infoShareList, int displayType);
    void onCollectPositionResult(boolean status, String statusChild);
    void onCancelCollectPositionResult(boolean status, String statusChild);
    void onApplyInterviewResult(boolean status, String statusChild);
    /**
     * This callback and onShowMoreCollectDynamicResult carry no data. Lists arrive only through
     * onGetCollectDynamicResult.
     */
    void onShowCollectDynamicResult(boolean status, String statusChild);
    void onShowMoreCollectDynamicResult(boolean status, String statusChild);

}
