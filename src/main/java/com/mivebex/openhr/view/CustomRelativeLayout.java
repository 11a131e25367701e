package com.mivebex.openhr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;

/**
 * 定义可以控制最大高度的RelativeLayout
 */

public class CustomRelativeLayout extends RelativeLayout {

    /**
     * Maximum height in pixels. A value of 0 or a negative one, such as match_parent or
     * wrap_content, means no cap.
     */
    private int mMaxHeight;

    public CustomRelativeLayout(Context context) {
        // This constructor skips initialize, so mMaxHeight stays 0 and the height is never capped.
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context,attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context,attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomRelativeLayout);
        // Index 0 is the first attribute of the styleable. The field's current value, 0, is the
        // default when the attribute is absent.
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // Replaces the parent's spec. With a max of 300px and an EXACTLY 800 offer, the layout
            // measures at most 300, and a smaller offer such as 200 keeps the layout at most 200.
            int offered = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                    ? mMaxHeight : Math.min(mMaxHeight, MeasureSpec.getSize(heightSpec));
            heightSpec = MeasureSpec.makeMeasureSpec(offered, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

}
