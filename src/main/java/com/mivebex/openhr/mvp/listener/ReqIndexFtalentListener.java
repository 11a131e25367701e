/*
 * Receives recommended jobs as an ItemEnterRecommendJob list without a displayType, and index feed
 * data as ItemInfoShare entries with a displayType.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

public interface ReqIndexFtalentListener {

    void onGetEnterRecommendData(boolean status, String statusChild, List<ItemEnterRecommendJob> recommendJobList);
    void onGetIndexFtalentData(boolean status, String statusChild, List<ItemInfoShare> itemInfoShareList, int displayType);
}
