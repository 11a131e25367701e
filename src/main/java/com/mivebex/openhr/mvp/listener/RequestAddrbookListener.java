package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemContact;

import java.util.List;

/**
 * <p>描述：请求通讯录接口的回调<p>
 */
public interface RequestAddrbookListener {
    /**
     * Contacts come with a displayType; the attention callbacks match ReqTransferInfoListener.
     */
    void onShowFriendShipInfoResult(boolean isSuccess, String errorMsg, List<ItemContact> list, int displayType);

    void onDeleteAttentResult(boolean isSuccess,String errorMsg);

    void onAddAttentResult(boolean isSuccess,String errorMsg);
}
