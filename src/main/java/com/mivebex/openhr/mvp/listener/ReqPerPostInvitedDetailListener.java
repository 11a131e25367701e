/*
 * Callbacks for an invited interview detail, using ItemInterviewInfo and ItemPostStatusUpdate as
 * in the applied-detail listener. The refusal-template callback has the same signature as the one
 * in the offer-detail listener.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;

import java.util.List;

/**
 * <p>描述：邀请面试详情的回调<p>
 */
public interface ReqPerPostInvitedDetailListener {

    void onGetInterviewInfo(boolean isSuccess,String errMsg,ItemInterviewInfo info);

    void onUpdateInterviewResult(boolean isSuccess,String errMsg,ItemPostStatusUpdate info);

    void onGetRefuseTemplateInfo(boolean isSuccess,String errMsg,List<ItemRefuseInfo> list,int refuseScene);
}
