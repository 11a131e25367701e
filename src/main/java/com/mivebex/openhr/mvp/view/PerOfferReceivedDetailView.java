/*
 * Offer-detail results: interview info arrives as ItemOfferInfo and a status update as
 * ItemPostStatusUpdate. Refusal templates arrive as an ItemRefuseInfo list together with an int
 * refuseScene.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;

import java.util.List;

public interface PerOfferReceivedDetailView extends View{

    void getInterviewInfoResult(boolean success, String msg, ItemOfferInfo datas);

    void updateInterviewResult(boolean success, String msg, ItemPostStatusUpdate dataInfo);

    void getRefuseTemplateInfoResult(boolean success, String msg, List<ItemRefuseInfo> dataList, int refuseScene);

}
