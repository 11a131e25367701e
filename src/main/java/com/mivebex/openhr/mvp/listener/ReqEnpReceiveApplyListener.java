/*
 * Receives the results of handling received applications: the apply list, interview details, offer
 * sending, offer info and refusal templates. Every callback starts with status and statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.item.ItemPostDetailsContent;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;

import java.util.List;

public interface ReqEnpReceiveApplyListener {

    void onGetReceiveApplyResult(boolean status, String statusChild, List<ItemPostContent> itemPostContentList, int displayType);
    void onGetInterviewInfoResult(boolean status, String statusChild, ItemPostDetailsContent postDetailsContent);
    void onGetEnterpriseSendOfferResult(boolean status, String statusChild, ItemCommonRequest itemCommonRequest);
    /**
     * onGetInterviewInfo passes an ItemOfferInfo, whereas onGetInterviewInfoResult passes an
     * ItemPostDetailsContent, so these two near-identical names take different types.
     */
    void onGetInterviewInfo(boolean status, String statusChild, ItemOfferInfo offerInfo);
    /**
     * The trailing int is refuseScene, not a displayType, even though it sits where the other list
     * callbacks put one.
     */
    void onGetRefuseTemplateInfo(boolean status, String statusChild, List<ItemRefuseInfo> refuseInfoList, int refuseScene);
}
