/*
 * Limits a RecyclerView's height to a maximum read from a layout attribute, so items past that
 * height scroll. When the maximum is positive, onMeasure turns the parent's height spec into an
 * AT_MOST spec capped at that value. The one-argument constructor skips attribute reading, so the
 * maximum stays 0 and there is no cap.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;

/**
 * 定义可以控制最大高度的RecyclerView（最大高度以外的部分滚动显示）
 */

public class CustomRecyclerView extends RecyclerView {

    /**
     * Height in pixels; 0, or the negative MATCH_PARENT or WRAP_CONTENT codes, leave measuring
     * unchanged.
     */
    private int mMaxHeight;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context,attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context,attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView);
        // Index 0 is the first attribute of the styleable; when the attribute is absent, the
        // current value 0 is kept.
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight);
        // The TypedArray must be recycled after use so the framework can reuse it.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // Caps the parent's spec. With a max of 300px and an EXACTLY 800 offer, the list
            // measures at most 300 and scrolls the rest. A smaller parent limit is kept.
            int maxHeight = mMaxHeight;
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
                maxHeight = Math.min(maxHeight, MeasureSpec.getSize(heightSpec));
            }
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

}
