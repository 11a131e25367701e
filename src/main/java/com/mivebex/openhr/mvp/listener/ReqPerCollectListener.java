package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerCollectPost;

import java.util.List;

/**
 * <p>描述：请求动态收藏的回调监听类<p>
 */
public interface ReqPerCollectListener {
    /**
     * Dynamics and posts use different item types, and each comes with its own displayType.
     */
    void onGetCollectDynamicResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int displayType);

    void onShowCollectPostResult(boolean isSuccess,String errMsg,List<ItemPerCollectPost> list,int displayType);

    /**
     * Applying, collecting and cancelling report only a flag and a message.
     */
    void onApplyInterviewResult(boolean isSuccess,String errMsg);

    void onCancelCollectPostResult(boolean isSuccess,String errMsg);

    void onCollectPostResult(boolean isSuccess,String errMsg);
}
