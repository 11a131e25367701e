/*
 * Callbacks for the recommended home feed: one delivers ItemInfoShare rows with a displayType, and
 * the others report the outcomes of collecting, uncollecting and applying for an interview.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * <p>描述：请求首页推荐的监听回调<p>
 */
public interface ReqIndexRecListener {
    void onGetIndexRexData(boolean isSuccess, String errorMsg, List<ItemInfoShare> list, int displayType);

    void onCollectResult(boolean isSuccess, String errorMsg);

    void onDelCollectResult(boolean isSuccess, String errorMsg);

    void onApplyInterview(boolean isSuccess, String errorMsg);
}
