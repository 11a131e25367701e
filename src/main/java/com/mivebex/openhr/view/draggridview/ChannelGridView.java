/*
 * Keeps drag state in two positions, both INVALID_POSITION when no drag is running. A long press
 * starts a drag only when setParams has supplied an editable adapter and the position is past the
 * fixed ones. While a drag runs, the grid intercepts every touch: each move over another movable
 * cell reorders ListHolder's mine list and tells the adapter the new dragged position. Lifting or
 * cancelling tells the adapter the drag ended and reports the start and end indexes if they
 * differ. onMeasure asks GridView for an unbounded height, so it measures every row.
 */
package com.mivebex.openhr.view.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import java.util.List;

/**
 * The grid of "my" index tabs. In edit mode a long press picks a tab up (the first two are
 * fixed); dragging over another tab moves it there in the list, live, and the listener hears the
 * start and end index when the finger lifts. The grid is as tall as its content.
 */
public class ChannelGridView extends GridView {

    public interface OnMoveListener {
        void onMoveListener(int startIndex, int endIndex);
    }

    /** Tabs at these first positions can't be moved. */
    private static final int FIXED_COUNT = 2;

    private GridAdapter gridAdapter;
    private OnMoveListener onMoveListener;
    /**
     * dragStartPosition is fixed for the whole drag, while dragPosition follows the dragged item
     * as it moves.
     */
    private int dragStartPosition = INVALID_POSITION;
    private int dragPosition = INVALID_POSITION;

    public ChannelGridView(Context context) {
        this(context, null);
    }

    public ChannelGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long press is consumed only when a drag actually started.
                return startDrag(position);
            }
        });
    }

    /**
     * The adapter whose list (ListHolder's "mine" list) is reordered.
     */
    public void setParams(GridAdapter gridAdapter) {
        this.gridAdapter = gridAdapter;
    }

    public void setOnActionListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    private boolean startDrag(int position) {
        // E.g. a long press at position 1 returns false and starts nothing.
        if (gridAdapter == null || !gridAdapter.isEditable() || position < FIXED_COUNT) {
            return false;
        }
        dragStartPosition = position;
        dragPosition = position;
        // true with a position tells the adapter which cell is being dragged.
        gridAdapter.moveNotifyDataSetChanged(true, dragPosition);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag the grid takes the events before its item views can handle them.
        if (dragPosition != INVALID_POSITION) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // E.g. dragging from 4 over cell 2 moves the item to index 2 and makes 2 the
                // dragged position; hovering over cell 0 or 1 does nothing.
                if (target != INVALID_POSITION && target >= FIXED_COUNT && target != dragPosition) {
                    moveItem(dragPosition, target);
                    dragPosition = target;
                    gridAdapter.moveNotifyDataSetChanged(true, dragPosition);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Read before resetting, so the next touch is handled as a normal one.
                int start = dragStartPosition;
                int end = dragPosition;
                dragStartPosition = INVALID_POSITION;
                dragPosition = INVALID_POSITION;
                // false with -1 tells the adapter that no cell is being dragged.
                gridAdapter.moveNotifyDataSetChanged(false, -1);
                // Returning to the start reports nothing; e.g. 4 to 2 and back to 4 gives start 4
                // and end 4.
                if (start != end && onMoveListener != null) {
                    onMoveListener.onMoveListener(start, end);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void moveItem(int from, int to) {
        // The list edited is the one held by ListHolder, not a copy inside the adapter.
        List<ItemIndexTabInfo> list = ListHolder.getInstance().getMineList();
        if (from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
            return;
        }
        // Remove-then-insert moves one item: [A,B,C,D] from 1 to 3 gives [A,C,D] and then
        // [A,C,D,B].
        ItemIndexTabInfo item = list.remove(from);
        list.add(to, item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is within a MeasureSpec's size range; with AT_MOST, GridView
        // measures all rows, so the height equals the full content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
