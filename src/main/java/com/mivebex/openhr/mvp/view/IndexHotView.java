/*
 * Delivers an ItemInfoShare list with an int type, then reports collect, remove-collect, follow,
 * unfollow and interview-application outcomes with only a success flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * Function: 职场热点
 */

public interface IndexHotView extends View {

    void getIndexHotDataResult(boolean success, String msg, List<ItemInfoShare> datas, int type);

    void collectResult(boolean success, String message);

    void delCollectResult(boolean success, String message);

    void attendFriendResult(boolean success, String message);

    void delFriendResult(boolean success, String message);

    void applyInterview(boolean success, String msg);

}
