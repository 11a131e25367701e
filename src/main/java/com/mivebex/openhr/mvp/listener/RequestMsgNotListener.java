/*
 * Callbacks for notices. One delivers the unread notice list and another reports its failure. Two
 * deliver notice item pages with a displayType, one general and one by origin. The last two report
 * removal of interview notices and ordinary notices.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;
import com.mivebex.openhr.mvp.item.ItemUnNotList;

import java.util.List;

/**
 * <p>描述：获取公告列表的回调<p>
 */
public interface RequestMsgNotListener {
    void onReqMsgNotInfoSuccess(boolean isSuccess, String errorMsg, List<ItemUnNotList> list);

    /**
     * This failure has its own callback, yet it still carries a boolean flag.
     */
    void onReqMsgNotInfoFailed(boolean isSuccess, String errorMsg);

    void onReqMsgNotitemInfoSuccess(boolean isSuccess, String errorMsg, List<ItemNotDetailsInfo> list, int displayType);

    void onReqMsgNotitemByOriginInfoSuccess(boolean isSuccess, String errorMsg, List<ItemNotDetailsInfo> list, int displayType);

    void removeInterviewNotice(boolean isSuccess, String errorMsg);

    void onRemoveNotice(boolean isSuccess, String errorMsg);
}
