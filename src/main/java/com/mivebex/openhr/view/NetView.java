/*
 * Keeps the axis names and values in two lists, filled by addData and emptied by removeAllData.
 * Neither method redraws the view, so the caller must invalidate it. onDraw works out the centre
 * and radius from the view size, then draws the four rings, then the spokes with their labels,
 * then the value polygon.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar (spider web) chart: one axis per item added with addData(name, value), value 0..1 of
 * the axis length; four grey rings, the values as a filled blue polygon and the names at the tips.
 */
public class NetView extends View {

    private static final int RINGS = 4;

    /**
     * Parallel lists: the name and value of one axis share an index.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public NetView(Context context) {
        this(context, null);
    }

    public NetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.rgb(0xD9, 0xD9, 0xD9));
        webPaint.setStrokeWidth(dp(1));
        valuePaint.setColor(Color.rgb(0x32, 0x99, 0xCB));
        textPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        textPaint.setTextSize(dp(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Adds an axis; value is clamped to 0..1.
     */
    public void addData(String name, float value) {
        names.add(name == null ? "" : name);
        // Clamped, so 1.4 is stored as 1 and -0.2 as 0.
        values.add(Math.max(0f, Math.min(1f, value)));
    }

    public void removeAllData() {
        names.clear();
        values.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = names.size();
        // Fewer than three axes cannot form a polygon, so nothing is drawn.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves 28 dp around the web for labels. For example, a 300×200 px view at density 1
        // gives a radius of 100 − 28 = 72 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(28);
        if (radius <= 0) {
            return;
        }
        // Axis i sits at i·angle clockwise from straight up, because x adds sin and y subtracts
        // cos. With 4 axes the angle is 90°, so axis 1 points right.
        double angle = 2 * Math.PI / count;
        for (int ring = 1; ring <= RINGS; ring++) {
            // The rings are at 25 %, 50 %, 75 % and 100 % of the radius.
            float r = radius * ring / RINGS;
            path.reset();
            for (int i = 0; i < count; i++) {
                float x = (float) (cx + r * Math.sin(angle * i));
                float y = (float) (cy - r * Math.cos(angle * i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < count; i++) {
            float x = (float) (cx + radius * Math.sin(angle * i));
            float y = (float) (cy - radius * Math.cos(angle * i));
            canvas.drawLine(cx, cy, x, y, webPaint);
            float tx = (float) (cx + (radius + dp(16)) * Math.sin(angle * i));
            // Labels sit 16 dp beyond each tip. Adding a third of the text size lowers the
            // baseline, so the text is roughly centred on that point.
            float ty = (float) (cy - (radius + dp(16)) * Math.cos(angle * i)) + textPaint.getTextSize() / 3f;
            canvas.drawText(names.get(i), tx, ty, textPaint);
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            // A value of 0 puts that vertex at the centre; a value of 1 puts it on the outer ring.
            float r = radius * values.get(i);
            float x = (float) (cx + r * Math.sin(angle * i));
            float y = (float) (cy - r * Math.cos(angle * i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        valuePaint.setStyle(Paint.Style.FILL);
        // setAlpha after the colour keeps the blue but makes the fill translucent. The outline
        // that follows is drawn fully opaque.
        valuePaint.setAlpha(0x66);
        canvas.drawPath(path, valuePaint);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(dp(2));
        valuePaint.setAlpha(0xFF);
        canvas.drawPath(path, valuePaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
