/*
 * Matches the two data callbacks of ReqIndexFtalentListener, recommended jobs and an ItemInfoShare
 * feed with a displayType. It adds an interview application result that reports status only.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

public interface ReqIndexFworkListener {

    void onGetEnterRecommendData(boolean status, String statusChild, List<ItemEnterRecommendJob> recommendJobList);
    void onGetIndexFworkData(boolean status, String statusChild, List<ItemInfoShare> itemInfoShareList, int displayType);
    void onApplyInterview(boolean status, String statusChild);
}
