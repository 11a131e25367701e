/*
 * Delivers the message-box and address-book counts together in one ItemMsgHeaderCount.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.message.item.ItemMsgHeaderCount;

/**
 * <p>描述：获取消息盒通讯录个数的回调<p>
 */
public interface RequestMsgListener {
    void onGetBookAndMsgCountResult(boolean isSuccess, String errMsg, ItemMsgHeaderCount info);
}
