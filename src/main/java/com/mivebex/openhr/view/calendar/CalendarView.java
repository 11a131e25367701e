/*
 * Turns the data list into child views, one per CalendarBean in list order, laid out seven per row
 * with a fixed cell height. buildViews reuses the existing child at each index as the adapter's
 * convertView, swaps in any new view the adapter returns, and trims leftover children. The
 * selected day lives in selectedBean and is reapplied on every rebuild. Only cells with mothFlag 0
 * can be selected or tapped. Nothing is built until an adapter is set; setAdapter and setData both
 * rebuild.
 */
package com.mivebex.openhr.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One month as a 7-column grid of day cells made by a CaledarAdapter. A tap on a day of the month
 * selects it (the cell view gets setSelected(true)) and goes to the OnItemClickListener.
 */
public class CalendarView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);

        /** The pager turned to another month; bean is that month's first day. */
        void onScrollPage(CalendarBean bean);
    }

    private static final int COLUMNS = 7;

    /**
     * Never null. The list is held by reference, so later edits by the caller show only after a
     * rebuild.
     */
    private List<CalendarBean> data = new ArrayList<>();
    private CaledarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private CalendarBean selectedBean;
    /**
     * Row height: 48dp converted to px.
     */
    private int itemHeight;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = CalendarUtil.px(48);
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        buildViews();
    }

    public void setData(List<CalendarBean> data) {
        this.data = data == null ? new ArrayList<CalendarBean>() : data;
        buildViews();
    }

    public List<CalendarBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Marks the cell of that day selected (and every other one not).
     */
    public void setSelectedBean(CalendarBean bean) {
        selectedBean = bean;
        // Bounded by both counts, because children exist only once an adapter has built them.
        for (int i = 0; i < getChildCount() && i < data.size(); i++) {
            // The month check keeps a filler cell from lighting up, e.g. a selected 31 March
            // showing as a leading cell on the April page.
            getChildAt(i).setSelected(data.get(i).mothFlag == 0 && data.get(i).isSameDay(bean));
        }
    }

    private void buildViews() {
        // Without an adapter the data is kept, but no children are made.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final CalendarBean bean = data.get(i);
            View convert = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(convert, this, bean);
            // A view the adapter returned new replaces the old child at the same index; a reused
            // one stays in place.
            if (view != convert) {
                if (convert != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            // Reused views may carry an old selection, so every cell is reset here.
            view.setSelected(bean.mothFlag == 0 && bean.isSameDay(selectedBean));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filler days from the neighbouring months ignore taps.
                    if (bean.mothFlag != 0) {
                        return;
                    }
                    setSelectedBean(bean);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, bean);
                    }
                }
            });
        }
        // Removes children left over from a longer previous list.
        while (getChildCount() > data.size()) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division leaves the remainder unused; e.g. 1080 px gives 154 px cells and 2 px
        // spare at the right.
        int cellWidth = width / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        // Rows round up, so 42 cells give 6 rows; an empty grid still reserves one row.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, Math.max(rows, 1) * itemHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % COLUMNS) * cellWidth;
            // A cell's index gives its column (i % 7) and row (i / 7).
            int top = (i / COLUMNS) * itemHeight;
            child.layout(left, top, left + cellWidth, top + itemHeight);
        }
    }
}
