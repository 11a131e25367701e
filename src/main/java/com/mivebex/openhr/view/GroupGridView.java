/*
 * A GridView whose height covers all of its rows instead of stopping at the parent's limit.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GroupGridView extends GridView {

    public GroupGridView(Context context) {
        super(context);

    }

    public GroupGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public GroupGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 3, MeasureSpec.AT_MOST);
        // The shifted maximum fits in the size bits MeasureSpec leaves beside its mode bits, and
        // AT_MOST lets GridView add up the height of every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
