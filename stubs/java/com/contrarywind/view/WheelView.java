/* Stand-in for WheelView of the contrarywind WheelView library, not served by Maven Central. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of text rows: the centre row, between two divider lines, is the selected one.
 * Drag or fling it; it settles on a row and then tells the OnItemSelectedListener.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    /**
     * The stub always shows seven rows, which fixes the measured height at seven row heights and
     * sets which rows are drawn; the library's WheelView lets setItemsVisibleCount change that
     * count.
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private DividerType dividerType = DividerType.FILL;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private float itemHeight;
    /** Scroll position in pixels; row i is centred at i * itemHeight. */
    private float offset;
    private int selectedIndex;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean flinging;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        selectedIndex = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0) {
            // This stub converts the size as sp, so the user's font scale changes it; the
            // library's WheelView multiplies the size by the display density instead, so it is
            // treated as dp.
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            itemHeight = textPaint.getTextSize() * 2.4f;
            offset = selectedIndex * itemHeight;
            requestLayout();
            invalidate();
        }
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the row without telling the listener. */
    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        selectedIndex = normalize(currentItem);
        offset = selectedIndex * itemHeight;
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedIndex;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        float half = itemHeight / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseShift = -(fm.ascent + fm.descent) / 2f;
        float maxCenterWidth = 0;
        if (count > 0) {
            int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
            int last = first + VISIBLE_ITEMS + 2;
            for (int i = first; i <= last; i++) {
                int index = i;
                if (cyclic) {
                    index = ((i % count) + count) % count;
                } else if (i < 0 || i >= count) {
                    continue;
                }
                float y = centerY + i * itemHeight - offset;
                float distance = Math.abs(y - centerY);
                if (distance > centerY + itemHeight) {
                    continue;
                }
                Object item = adapter.getItem(index);
                String text = item == null ? "" : item.toString();
                boolean center = distance < half;
                textPaint.setColor(center ? textColorCenter : textColorOut);
                float scale = Math.max(0.6f, 1f - distance / (itemHeight * VISIBLE_ITEMS));
                canvas.save();
                canvas.scale(scale, scale, cx, y);
                canvas.drawText(text, cx, y + baseShift, textPaint);
                canvas.restore();
                if (center) {
                    maxCenterWidth = textPaint.measureText(text);
                }
            }
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && maxCenterWidth > 0) {
            float pad = textPaint.getTextSize();
            left = Math.max(0, cx - maxCenterWidth / 2 - pad);
            right = Math.min(getWidth(), cx + maxCenterWidth / 2 + pad);
        }
        canvas.drawLine(left, centerY - half, right, centerY - half, dividerPaint);
        canvas.drawLine(left, centerY + half, right, centerY + half, dividerPaint);
    }

    private float maxOffset() {
        return (count() - 1) * itemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                settling = false;
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                if (!cyclic) {
                    // a little give past the ends
                    offset = Math.max(-itemHeight, Math.min(maxOffset() + itemHeight, offset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int vy = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (Math.abs(vy) > 300) {
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                    flinging = true;
                    scroller.fling(0, (int) offset, 0, -vy, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(vy) <= 300) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Scrolls to the nearest row. */
    private void settle() {
        flinging = false;
        settling = true;
        int index = Math.round(offset / itemHeight);
        if (!cyclic) {
            index = Math.max(0, Math.min(count() - 1, index));
        }
        int target = (int) (index * itemHeight);
        scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            return;
        }
        if (flinging) {
            settle();
            return;
        }
        if (!settling) {
            return;
        }
        settling = false;
        int index = Math.round(offset / itemHeight);
        int selected = normalize(index);
        if (cyclic) {
            // keep the offset small once settled
            offset = selected * itemHeight;
        }
        if (selected != selectedIndex) {
            selectedIndex = selected;
            if (listener != null) {
                listener.onItemSelected(selected);
            }
        }
    }
}
