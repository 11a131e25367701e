/*
 * Result methods for talent discovery: an ItemInfoShare page arrives with an int type and
 * recommended jobs arrive without one, while collect and cancel-collect report only a flag and
 * message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * Function: 发现人才
 */

public interface IndexFtalentView extends View {

    void getIndexFtalentDataResult(boolean success, String msg, List<ItemInfoShare> datas, int type);

    void getEnterRecommendJobDataResult(boolean success, String msg, List<ItemEnterRecommendJob> datas);

    void onCollectResult(boolean success, String message);

    void onCancelCollectResult(boolean success, String message);
}
