package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

/**
 * <p>描述：请求总offer的回调类<p>
 */
public interface ReqPerOfferReceivedListener {
    /**
     * Reports ItemPostContent rows with a displayType, the same element type as the applied and
     * invited lists.
     */
    void onGetOfferReceivedResult(boolean isSuccess,String errMsg,List<ItemPostContent> list,int displayType);
}
