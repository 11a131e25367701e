package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * Only the data callback passes a list and displayType. Like and collect report status only.
 */
public interface ReqIndexAttentListener {

    void onGetIndexAttentData(boolean status, String statusChild, List<ItemInfoShare> itemInfoShareList, int displayType);
    void onClickLikeResult(boolean status, String statusChild);
    void onCollectResult(boolean status, String statusChild);
}
