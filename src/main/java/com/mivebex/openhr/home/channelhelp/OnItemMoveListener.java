/*
 * Adapter hook that receives the from and to positions of each accepted drag move.
 */
package com.mivebex.openhr.home.channelhelp;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
