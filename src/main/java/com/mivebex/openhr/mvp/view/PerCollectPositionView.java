/*
 * Delivers collected ItemPerCollectPost entries with an int type, while collect, cancel-collect
 * and interview-application results carry only a flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPerCollectPost;

import java.util.List;

/**
 * Function: 个人中心 收藏职位 view
 */

public interface PerCollectPositionView extends View {
    void showCollectPostResult(boolean success, String msg, List<ItemPerCollectPost> dataList, int type);

    void collectResult(boolean success, String msg);

    void cancelCollectResult(boolean success, String msg);

    void applyInterviewResult(boolean success, String msg);
}
