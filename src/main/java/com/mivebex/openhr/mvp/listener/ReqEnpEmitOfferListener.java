package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

/**
 * Passes an int displayType beside the list.
 */
public interface ReqEnpEmitOfferListener {

    void onGetEmitOfferResult(boolean status, String statusChild, List<ItemPostContent> itemPostContentList, int displayType);
}
