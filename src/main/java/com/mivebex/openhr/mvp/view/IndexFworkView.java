/*
 * Result methods for a work-discovery feed: an ItemInfoShare list with an int type, recommended
 * jobs without one, and collect, remove-collect and interview-application outcomes that carry only
 * a flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

public interface IndexFworkView extends View {

    void getIndexFworkDataResult(boolean success, String msg, List<ItemInfoShare> datas, int type);

    void getEnterRecommendJobDataResult(boolean success, String msg, List<ItemEnterRecommendJob> datas);

    void collectResult(boolean success, String message);

    void delCollectResult(boolean success, String message);

    void applyInterview(boolean success, String msg);
}
