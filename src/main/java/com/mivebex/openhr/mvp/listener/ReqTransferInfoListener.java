/*
 * Reports another user's data through separate success and failure callbacks. It also reports
 * adding and deleting attention and the fellow check.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemTransferInfo;

/**
 * <p>描述：其他用户数据回调<p>
 */
public interface ReqTransferInfoListener {
    void onReqTransferInfoSuccess(ItemTransferInfo item);

    void onReqTransferInfoFailed(String errMsg);


    void onAddAttentResult(boolean isSuccess, String errMsg);

    void onDeleteAttentResult(boolean isSuccess, String errMsg);

    void onCheckFellowResult(boolean isFellow, String errMsg);
}
