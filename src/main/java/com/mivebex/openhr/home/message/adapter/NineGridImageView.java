/*
 * Lays out up to nine image cells as a centred grid inside a square view. setImagesData trims the
 * list, picks the column and row counts, and attaches cached ImageViews or new ones from the
 * adapter. onMeasure makes the view square and gives every cell the same size, and onLayout places
 * the cells and asks the adapter to draw each item. The adapter must be set before setImagesData,
 * or positions with no cached view get no cell at all.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Group avatar made of up to nine member pictures in a square: one picture fills it, two to four
 * make a 2x2 grid, five to nine a 3x3 grid. The adapter makes and fills each cell.
 */
public class NineGridImageView<T> extends ViewGroup {
    /**
     * Items past this count are dropped by setImagesData.
     */
    private static final int MAX_COUNT = 9;

    private NineGridImageViewAdapter<T> mAdapter;
    /**
     * Cache of cell views indexed by position, kept across setImagesData calls so views are
     * reused; it only ever grows.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private List<T> mImgDataList;
    private int mGap;
    private int mColumnCount;
    private int mRowCount;
    /**
     * Side of each square cell in pixels, set in onMeasure and read in onLayout.
     */
    private int mGridSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default gap of 1dp rounded to the nearest pixel: a density of 2.75 gives (int) 3.25 = 3.
        mGap = (int) (1 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setGap(int gap) {
        mGap = gap;
        requestLayout();
    }

    /** Shows the first nine items; null or empty clears the grid. */
    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            removeAllViews();
            mImgDataList = null;
            return;
        }
        if (lists.size() > MAX_COUNT) {
            lists = lists.subList(0, MAX_COUNT);
        }
        int count = lists.size();
        // Worked counts: 1 item gives 1x1; 4 items give 2 columns and (4+1)/2 = 2 rows; 5 items
        // give 3 columns and (5+2)/3 = 2 rows.
        mColumnCount = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        mRowCount = (count + mColumnCount - 1) / mColumnCount;
        // Cached views are detached first, because a view that still has a parent cannot be added
        // again.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = getImageView(i);
            // Null only when no view is cached for this position and no adapter is set; that cell
            // is then skipped.
            if (iv != null) {
                addView(iv, generateDefaultLayoutParams());
            }
        }
        // Copied so that later changes to the caller's list do not change what is laid out.
        mImgDataList = new ArrayList<>(lists);
        requestLayout();
    }

    private ImageView getImageView(int position) {
        if (position < mImageViews.size()) {
            return mImageViews.get(position);
        }
        if (mAdapter == null) {
            return null;
        }
        ImageView imageView = mAdapter.generateImageView(getContext());
        mImageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The view takes the smaller side; a zero height size falls back to the width, so width
        // 300 and height 0 give a side of 300.
        int side = Math.min(width, height > 0 ? height : width);
        int totalWidth = side - getPaddingLeft() - getPaddingRight();
        if (mImgDataList != null && !mImgDataList.isEmpty() && mColumnCount > 0) {
            // For example, a width of 300 with gap 3 and 3 columns gives (300 - 6) / 3 = 98. The 0
            // to 2 pixels left over are split by the centring in onLayout.
            mGridSize = (totalWidth - mGap * (mColumnCount - 1)) / mColumnCount;
            int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(mGridSize, 0), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is placed until data and an adapter are both present.
        if (mImgDataList == null || mAdapter == null) {
            return;
        }
        // Capped by the child count, because cells can be missing when no adapter was set while
        // they were created.
        int childCount = Math.min(getChildCount(), mImgDataList.size());
        int gridHeight = mRowCount * mGridSize + mGap * (mRowCount - 1);
        // The whole grid is centred vertically inside the padding.
        int top0 = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - gridHeight) / 2;
        for (int i = 0; i < childCount; i++) {
            ImageView childView = (ImageView) getChildAt(i);
            int rowNum = i / mColumnCount;
            int columnNum = i % mColumnCount;
            // a short last row is centred
            int inRow = rowNum == mRowCount - 1 ? childCount - rowNum * mColumnCount : mColumnCount;
            // Continuing the 98 px example: a last row of 2 cells is 2*98 + 3 = 199 wide, so it
            // starts (300 - 199) / 2 = 50 px in.
            int rowWidth = inRow * mGridSize + mGap * (inRow - 1);
            int left0 = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
            int left = left0 + (mGridSize + mGap) * columnNum;
            int top = top0 + (mGridSize + mGap) * rowNum;
            childView.layout(left, top, left + mGridSize, top + mGridSize);
            // The adapter draws the item again on every layout pass, not only when the data
            // changes.
            mAdapter.onDisplayImage(getContext(), childView, mImgDataList.get(i));
        }
    }
}
