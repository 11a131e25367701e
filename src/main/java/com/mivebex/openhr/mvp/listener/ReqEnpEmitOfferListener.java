package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

/**
 * Passes an int total beside the list, kept apart from the list's size.
 */
public interface ReqEnpEmitOfferListener {

    void onGetEmitOfferResult(boolean status, String statusChild, List<ItemPostContent> itemPostContentList, int total);
}
