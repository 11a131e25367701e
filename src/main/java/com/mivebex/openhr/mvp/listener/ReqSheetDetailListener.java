/*
 * Callbacks for a resume detail screen. They cover loading the ItemSheetDetailInfo and its in-use
 * tag list, and collecting the resume or cancelling that collection.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;

import java.util.List;

/**
 * <p>描述：请求简历的细节的回调<p>
 */
public interface ReqSheetDetailListener {

    void onCollectSheetResult(boolean isSuccess,String errMsg);

    void onCancelCollectPositionResult(boolean isSuccess,String errMsg);

    void onReqSheetDetailResult(boolean isSuccess,String errMsg, ItemSheetDetailInfo info);

    void onGetTagUseListResult(boolean isSuccess,String errMsg,List<ItemCommonTagInfo> list);
}
