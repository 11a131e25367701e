/*
 * Callbacks for a position detail screen. They cover loading ItemStationInfo and its tag list,
 * collecting and uncollecting the position, and applying for an interview, each with a success
 * flag and a message.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;

import java.util.List;

/**
 * <p>描述：请求职位详情的回调<p>
 */
public interface ReqStationDetailListener {
    void onCollectStationResult(boolean isSuccess,String errMsg);

    void onCancelCollectPositionResult(boolean isSuccess,String errMsg);

    void onApplyInterviewResult(boolean isSuccess,String errMsg);

    void onReqStationDetailResult(boolean isSuccess,String errMsg,ItemStationInfo info);

    void onGetTagUseListResult(boolean isSuccess,String errMsg,List<ItemCommonTagInfo> list);

}
