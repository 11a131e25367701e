/*
 * Matches IndexHotView's six methods apart from the list method's name and their order: an
 * ItemInfoShare list with an int type, plus flag-and-message outcomes for follow, unfollow,
 * interview, collect and remove-collect.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

/**
 * Function: 首页推荐
 */

public interface IndexRecView extends View {

    void getIndexRecDataResult(boolean success, String msg, List<ItemInfoShare> datas, int type);

    void attendFriendResult(boolean success, String message);

    void delFriendResult(boolean success, String message);

    void applyInterview(boolean success, String msg);

    void collectResult(boolean success, String message);

    void delCollectResult(boolean success, String message);
}
