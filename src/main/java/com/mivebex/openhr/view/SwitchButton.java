/*
 * Draws a pill-shaped switch whose look follows progress, a float eased between 0 and 1 by
 * animateTo. checked is the logical state; setChecked updates it and starts the animation, and the
 * click listener installed in the constructor toggles and then reports the new state. Drawing
 * blends the track colour and slides the knob from the same progress value, so state and picture
 * stay in step.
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
import android.widget.Checkable;

/**
 * An on/off switch (iOS style): a rounded track, green when on, with a white knob that slides on
 * tap. setChecked from code does not call the listener; a tap does.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private boolean checked;
    private float progress; // 0 off .. 1 on, animated
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = Color.rgb(0x0F, 0xCC, 0x5D);
    private int offColor = Color.rgb(0xE5, 0xE5, 0xE5);
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after toggle, so it receives the state already applied.
                toggle();
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(SwitchButton.this, checked);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state is a no-op: no animation restarts and nothing is redrawn.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateTo(checked ? 1f : 0f);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void animateTo(float target) {
        if (animator != null) {
            // Cancelling the running animation stops two animators writing progress at once.
            animator.cancel();
        }
        // Without a window there is nothing to animate, so the knob jumps to the end.
        if (!isAttachedToWindow()) {
            progress = target;
            invalidate();
            return;
        }
        // Starting from the current progress lets a tap mid-slide reverse smoothly from where the
        // knob is.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50 by 30dp unless the parent fixes the size.
        int w = resolveSize((int) dp(50), widthMeasureSpec);
        int h = resolveSize((int) dp(30), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height as corner radius makes the track a pill and sets the knob's size.
        float radius = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(offColor, onColor, progress));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = dp(2);
        float knobRadius = radius - inset;
        // The knob centre runs from left + radius to left + w - radius; at 50 by 30dp it travels
        // 20dp, with a knob radius of 13dp.
        float cx = left + radius + (w - 2 * radius) * progress;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }

    /**
     * Linear per-channel mix; halfway between offColor and onColor the red channel is 229 + (15 -
     * 229) * 0.5 = 122.
     */
    private static int blend(int from, int to, float ratio) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
