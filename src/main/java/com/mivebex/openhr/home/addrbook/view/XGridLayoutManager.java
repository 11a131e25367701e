/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime, while horizontal
 * scrolling keeps the default behaviour.
 */
package com.mivebex.openhr.home.addrbook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class XGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true. While it is false, canScrollVertically reports false whatever the orientation
     * allows, so the RecyclerView ignores vertical drags.
     */
    private boolean canScroll = true;

    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public XGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public XGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
