/*
 * A list that watches touch moves and starts a load once a downward drag at its top exceeds a
 * threshold. The isLoading flag holds off further loads until onDropDownComplete clears it. The
 * header added in the constructor is row 0, and isAtTop tests against that row. The offset field
 * is only stored for the caller.
 */
package com.mivebex.openhr.utils.ImUtils.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that asks for older rows when it is pulled down at its top: a small progress header
 * shows until onDropDownComplete. One request at a time.
 */
public class DropDownListView extends ListView {
    /**
     * Converted by dp() on every move; at density 2 a drag must exceed 60 px.
     */
    private static final int PULL_DISTANCE_DP = 30;

    public interface OnDropDownListener {
        void onDropDown();
    }

    private OnDropDownListener onDropDownListener;
    private FrameLayout headerLayout;
    private ProgressBar headerProgress;
    private boolean isLoading;
    /**
     * -1 means no gesture start has been recorded; a move without a preceding down takes its own
     * position as the start.
     */
    private float downY = -1;
    private int offset;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader(context);
    }

    private void initHeader(Context context) {
        headerLayout = new FrameLayout(context);
        headerProgress = new ProgressBar(context);
        int size = dp(24);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        lp.topMargin = dp(6);
        lp.bottomMargin = dp(6);
        headerLayout.addView(headerProgress, lp);
        headerProgress.setVisibility(View.GONE);
        // Added as a non-selectable header with no data, so adapter positions in the list are
        // shifted by one.
        addHeaderView(headerLayout, null, false);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 24 dp at density 1.5 gives 36 + 0.5, which truncates to 36.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
        this.onDropDownListener = onDropDownListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                // Fires at most once per load, since isLoading is already true for the rest of the
                // same drag.
                if (!isLoading && isAtTop() && ev.getY() - downY > dp(PULL_DISTANCE_DP)) {
                    onDropDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // The event always goes on to the list, so normal scrolling continues during the pull.
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = getChildAt(0);
        // An empty list counts as being at the top. Otherwise the first child must not sit above
        // the top padding.
        return first == null || first.getTop() >= getPaddingTop();
    }

    /** Starts loading older rows, as a pull at the top does. */
    public void onDropDown() {
        // With no listener set, the state is left unchanged and no progress is shown.
        if (isLoading || onDropDownListener == null) {
            return;
        }
        isLoading = true;
        headerProgress.setVisibility(View.VISIBLE);
        // The listener runs synchronously; if it never leads to onDropDownComplete, no later pull
        // will load.
        onDropDownListener.onDropDown();
    }

    /** Hides the progress header; the next pull may load again. */
    public void onDropDownComplete() {
        isLoading = false;
        headerProgress.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public int getHeaderHeight() {
        // 0 until the list has been laid out.
        return headerLayout.getHeight();
    }

    /** Number of rows added by the last load, kept for the caller. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
