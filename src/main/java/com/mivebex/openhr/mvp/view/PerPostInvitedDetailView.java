/*
 * Reuses the interview-info and status-update shapes of PerPostAppliedDetailView and adds the
 * refusal-template result. It mirrors PerOfferReceivedDetailView, except that interview info is
 * ItemInterviewInfo rather than ItemOfferInfo.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;

import java.util.List;

public interface PerPostInvitedDetailView extends View{

    void getInterviewInfoResult(boolean success, String msg, ItemInterviewInfo dataInfo);

    void updateInterviewResult(boolean success, String msg, ItemPostStatusUpdate dataInfo);

    /**
     * Same signature as in PerOfferReceivedDetailView. The list comes with the int refuseScene.
     */
    void getRefuseTemplateInfoResult(boolean success, String msg, List<ItemRefuseInfo> dataList, int refuseScene);
}
