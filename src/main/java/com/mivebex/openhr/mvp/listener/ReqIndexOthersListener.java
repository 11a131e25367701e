package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * <p>描述：请求首页其他ci的监听回调<p>
 */
public interface ReqIndexOthersListener {
    /**
     * The flag, message, item list and displayType all arrive in this one call.
     */
    void onGetIndexOthersData(boolean isSuccess, String errorMsg, List<ItemInfoShare> list, int displayType);
}
