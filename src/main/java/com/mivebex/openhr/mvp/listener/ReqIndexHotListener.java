package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * <p>描述：请求首页最热的监听回调<p>
 */
public interface ReqIndexHotListener {
    /**
     * Delivers the hot feed as a success flag, an error text, the items and the displayType.
     */
    void onGetIndexHotData(boolean isSuccess, String errorMsg, List<ItemInfoShare> list, int displayType);

    /**
     * These three have the same signatures as in ReqIndexRecListener, so a class implementing both
     * answers each with one method.
     */
    void onCollectResult(boolean isSuccess, String errorMsg);

    void onDelCollectResult(boolean isSuccess, String errorMsg);

    void onApplyInterview(boolean isSuccess, String errorMsg);
}
