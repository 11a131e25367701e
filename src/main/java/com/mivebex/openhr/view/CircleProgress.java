/*
 * Draws a faint full ring as the track, a white arc over it for the value, and the value with a
 * "%" sign centred in the view. The ring sits centred on the smaller side of the view. setValue
 * clamps the value and redraws, and drawing depends only on that value and the view size.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0..100) and shows the percentage
 * in its middle; used over a picture while it uploads.
 */
public class CircleProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always 0..100, because setValue is the only writer.
     */
    private int value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Progress in percent, clamped to 0..100.
     */
    public void setValue(int value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Nothing is drawn if the view cannot fit two stroke widths.
        if (size <= stroke * 2) {
            return;
        }
        // Offset by half the stroke so the stroke stays inside the square. For example, 120×100
        // with a 6 px stroke: size is 100, left is 10 + 3 = 13, top is 3, and the oval spans
        // 13..107 by 3..97.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // -90° is twelve o'clock. The sweep is value × 3.6°, so 25 sweeps 90° to three o'clock.
        // Float division keeps partial degrees.
        canvas.drawArc(oval, -90, 360 * value / 100f, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting (ascent + descent)/2 lowers the baseline until the
        // text's vertical middle sits on the view's centre.
        canvas.drawText(value + "%", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
