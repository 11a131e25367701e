/*
 * Replaces the parent's height spec with a very large AT_MOST size, so the grid measures itself
 * tall enough for all its rows instead of the height its parent offers.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView，高度展开显示全部内容
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int ws, int hs) {
        hs = MeasureSpec.makeMeasureSpec(
                (int)536870911,
                MeasureSpec.AT_MOST
        );
        super.onMeasure(ws, hs);
    }
}
