/*
 * Receives the two results of the member centre, the member-centre info and the current enterprise
 * data, each with a success flag and an error message.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemMemberCenInfo;

/**
 * <p>描述：$请求会员中心的监听回调类$<p>
 */
public interface ReqMemberCenListener {
    void onReqMemberCenterInfoResult(boolean isSuccess, String errMsg, ItemMemberCenInfo info);

    void onGetCurrentEnterData(boolean isSuccess, String errMsg, ItemEnterPriseCurrent info);

}
