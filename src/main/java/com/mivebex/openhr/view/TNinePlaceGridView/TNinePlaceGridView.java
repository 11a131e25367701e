/*
 * Lays out up to nine pictures in a GridView that measures to its full content height.
 * setImageNames copies the list into imageNames, picks the column count and refreshes the inner
 * ImagesAdapter, which sizes each cell from the grid's current width and loads it with Glide.
 * onTouchEvent detects a finger lifted over no cell and reports it to the blank-tap listener.
 */
package com.mivebex.openhr.view.TNinePlaceGridView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures of a post in a grid that is as tall as its content: one picture spans the
 * width, two or four use two columns, others three. A tap on the grid's blank part (not on a
 * picture) goes to the OnTouchBlankPositionListener.
 */
public class TNinePlaceGridView extends GridView {

    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }

    private static final int MAX_COUNT = 9;

    /**
     * The one list both the grid and the adapter read; setImageNames replaces its contents in
     * place.
     */
    private final List<Object> imageNames = new ArrayList<>();
    private final ImagesAdapter adapter = new ImagesAdapter();
    private OnTouchBlankPositionListener onTouchBlankPositionListener;
    private int spacing;

    public TNinePlaceGridView(Context context) {
        this(context, null);
    }

    public TNinePlaceGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TNinePlaceGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        // A transparent selector so pressing a picture shows no highlight.
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setNumColumns(3);
        setAdapter(adapter);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        this.onTouchBlankPositionListener = listener;
    }

    /**
     * The pictures (urls or paths), at most nine are shown.
     */
    public void setImageNames(List<?> names) {
        imageNames.clear();
        if (names != null) {
            // Only the first nine entries are kept; a null list empties the grid.
            for (int i = 0; i < names.size() && i < MAX_COUNT; i++) {
                imageNames.add(names.get(i));
            }
        }
        int count = imageNames.size();
        // Rule shared with columnCount, which must stay in step: 1 picture gives 1 column, 2 or 4
        // give 2, and 0, 3 or 5 to 9 give 3.
        setNumColumns(count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3);
        adapter.notifyDataSetChanged();
        requestLayout();
    }

    public List<Object> getImageNames() {
        return imageNames;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift over no cell counts, and only while the grid is clickable.
        if (onTouchBlankPositionListener != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && isClickable() && pointToPosition((int) event.getX(), (int) event.getY()) == AdapterView.INVALID_POSITION) {
            // The grid still sees the lift so its own touch handling completes before the listener
            // runs.
            super.onTouchEvent(event);
            onTouchBlankPositionListener.onTouchBlank(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold, since its top two
        // bits carry the mode; with AT_MOST the GridView measures every row, so it shows all
        // pictures instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private int columnCount() {
        int count = imageNames.size();
        return count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    private class ImagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageNames.size();
        }

        @Override
        public Object getItem(int position) {
            return imageNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
            }
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int columns = columnCount();
            // Cell width divides the inner width after the gaps: 330 px with 12 px spacing and 3
            // columns gives (330 - 24) / 3 = 102. Before the first layout the width is 0, so 100dp
            // is used.
            int cell = width > 0 ? (width - spacing * (columns - 1)) / columns
                    : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
            // A single picture is shown wide, two thirds as tall as it is broad; grid cells are
            // square.
            int height = columns == 1 ? cell * 2 / 3 : cell;
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            Glide.with(parent.getContext()).load(imageNames.get(position))
                    .apply(new RequestOptions().centerCrop())
                    .into(imageView);
            return imageView;
        }
    }
}
