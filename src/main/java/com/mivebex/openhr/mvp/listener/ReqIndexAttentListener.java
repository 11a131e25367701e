package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * Only the data callback passes a list and total. Like and collect report status only.
 */
public interface ReqIndexAttentListener {

    void onGetIndexAttentData(boolean status, String statusChild, List<ItemInfoShare> itemInfoShareList, int total);
    void onClickLikeResult(boolean status, String statusChild);
    void onCollectResult(boolean status, String statusChild);
}
