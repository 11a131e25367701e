/*
 * Result methods for a followed-content feed: an ItemInfoShare list arrives with an int type, and
 * like and collect outcomes carry only a flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * Function: 首页关注
 */

public interface IndexAttentView extends View {

    void onGetIndexAttentDataResult(boolean success, String msg, List<ItemInfoShare> datas, int type);

    void onClickLikeResult(boolean success, String message);

    void onCollectResult(boolean success, String message);
}
