/*
 * Callback pair for adding a picture or deleting the one at a position.
 */
package com.mivebex.openhr.home.work.checkin.listener;

public interface OnAddPicturesListener {

    /**
     * 增加图片
     */
    void onAdd();

    /**
     * 删除图片
     */
    void onDelete(int position);
}
