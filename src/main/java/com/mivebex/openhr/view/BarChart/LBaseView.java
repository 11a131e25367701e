package com.mivebex.openhr.view.BarChart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Base of the bar charts: the grow-in animation (scale runs from 0 to 1 and redraws) and dp
 * conversion.
 */
public abstract class LBaseView extends View {

    /** Share of the values drawn, 0..1, while the grow-in animation runs. */
    protected float scale = 1f;
    /** Whether a tap replays the animation. */
    protected boolean canClickAnimation = false;
    protected ValueAnimator animator;

    public LBaseView(Context context) {
        this(context, null);
    }

    public LBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
