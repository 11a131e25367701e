/*
 * Draws a half-ring gauge with two strings inside it. setSesameValues turns a value and total into
 * sweepRatio and animates it from 0; onDraw paints the grey background arc, then the coloured part
 * for sweepRatio, then the title and subtitle. onMeasure picks a height of half the width plus
 * room for the stroke, which onDraw's radius rule then fits into.
 */
package com.mivebex.openhr.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A half-ring gauge: a grey arc over the top half with a coloured part for value / total (e.g.
 * normal days of all days), a title in the middle and a smaller subtitle under it.
 */
public class SemicircleProgressView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * title and subTitle are never null, since both setters map null to "".
     */
    private String title = "";
    private String subTitle = "";
    private float sweepRatio; // 0..1, animated
    private int backColor = Color.rgb(0xE5, 0xE5, 0xE5);
    private int progressColor = Color.rgb(0x0F, 0xCC, 0x5D);
    private int titleColor = Color.rgb(0x10, 0x10, 0x10);
    private int subTitleColor = Color.rgb(0xF3, 0x34, 0x46);
    private float strokeWidth;

    public SemicircleProgressView(Context context) {
        this(context, null);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = dp(10);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    public void setSubTile(String subTitle) {
        this.subTitle = subTitle == null ? "" : subTitle;
        invalidate();
    }

    /**
     * Fills value / total of the arc (clamped to 0..1; total 0 shows nothing), animated.
     */
    public void setSesameValues(int value, int total) {
        // For value 18 and total 24 the ratio is 0.75, so the coloured arc covers 135 of the 180
        // degrees; a negative value gives 0 and a value above total gives 1.
        float target = total <= 0 ? 0f : Math.max(0f, Math.min(1f, value / (float) total));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepRatio = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Set at once so a detached view draws the final state; when attached, the animator's
        // first frame resets it to 0 and it counts up over 800 ms.
        sweepRatio = target;
        if (isAttachedToWindow()) {
            animator.start();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 220dp wide unless the parent dictates, then half that width plus the stroke and
        // 10dp: 110 + 10 + 10 = 130dp tall.
        int w = resolveSize((int) dp(220), widthMeasureSpec);
        int h = resolveSize((int) (w / 2f + strokeWidth + dp(10)), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The arc's centre sits on its bottom edge, so the radius is limited by half the width and
        // by the full height, less the stroke; for 220 by 130dp that is min(110, 130) - 10 =
        // 100dp.
        float radius = Math.min(width / 2f, height) - strokeWidth;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        // Placing the centre a stroke width below the radius keeps the top of the thick rounded
        // stroke inside the view.
        float cy = getPaddingTop() + radius + strokeWidth;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setColor(backColor);
        // 180 degrees starts at the left, and the sweep runs clockwise over the top to the right.
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        if (sweepRatio > 0) {
            arcPaint.setColor(progressColor);
            canvas.drawArc(oval, 180, 180 * sweepRatio, false, arcPaint);
        }
        textPaint.setColor(titleColor);
        textPaint.setTextSize(dp(20));
        // The title baseline sits a third of the radius above the centre, and the subtitle 24dp
        // lower.
        canvas.drawText(title, cx, cy - radius / 3f, textPaint);
        textPaint.setColor(subTitleColor);
        textPaint.setTextSize(dp(14));
        canvas.drawText(subTitle, cx, cy - radius / 3f + dp(24), textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
