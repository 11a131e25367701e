/*
 * An ItemTouchHelper callback that reorders a RecyclerView by drag only. Swiping and long-press
 * dragging are off, so a drag begins only when code calls startDrag on the helper. Adapter
 * positions 1 and 2 can neither be dragged nor dropped onto. Each accepted move is forwarded to an
 * adapter that implements OnItemMoveListener, and view holders implementing OnDragVHListener are
 * told when a drag starts and ends.
 */
package com.mivebex.openhr.home.channelhelp;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags keep positions 1 and 2 fixed in place.
        if (viewHolder.getAdapterPosition() == 1 || viewHolder.getAdapterPosition() == 2) {//如果是固定栏目则不可以拖动
            return makeMovementFlags(0, 0);
        } else {
            final int dragFlags;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Grid layouts allow moves in all four directions; a linear list allows only up and
            // down.
            if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else { // other layout manager
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            final int swipeFlags = 0;

            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * Rejects a drop onto a holder of another view type or onto positions 1 and 2. Otherwise the
     * adapter is asked to move the data, and returning true tells the helper the move happened.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // value type 异常
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (target.getAdapterPosition() == 1 || target.getAdapterPosition() == 2) {//如果是固定栏目则不可以拖动
            return false;
       } else {
            // notify the Adapter
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof OnItemMoveListener) {
                ((OnItemMoveListener) adapter).onItemMove(
                        source.getAdapterPosition(), target.getAdapterPosition());
            }
            return true;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state reaching here is the start of a drag, since swiping is disabled.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragVHListener) {
                ((OnDragVHListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag and its settle animation end, so the holder can leave its dragged
        // state.
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
