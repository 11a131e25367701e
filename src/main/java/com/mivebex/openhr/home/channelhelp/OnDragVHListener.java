/*
 * Drag start and end hooks that ItemDragHelperCallback calls on view holders.
 */
package com.mivebex.openhr.home.channelhelp;

public interface OnDragVHListener {
    void onItemSelected();
    void onItemFinish();
}
