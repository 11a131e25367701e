/*
 * Callbacks for an offer interview detail. One loads its ItemOfferInfo, one updates its status and
 * returns an ItemPostStatusUpdate, and one loads the refusal templates.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;

import java.util.List;

/**
 * <p>描述：请求面试详情的回调<p>
 */
public interface ReqPerOfferReceivedDetailListener {

    void onGetInterviewInfo(boolean isSuccess,String errMsg,ItemOfferInfo info);

    void onUpdateInterviewResult(boolean isSuccess,String errMsg,ItemPostStatusUpdate info);

    /**
     * Refusal templates come as a list with the refuseScene.
     */
    void onGetRefuseTemplateInfo(boolean isSuccess,String errMsg,List<ItemRefuseInfo> list,int refuseScene);
}
