/*
 * Draws one thick rounded vertical bar per value above a horizontal baseline, with a description
 * label under each bar, tilted 60 degrees, and scrolls sideways by drag. Data enter through
 * setDatas, addEndMoreData or addStartMoreData; each recomputes the stroke width and the scroll
 * limit, then redraws. onMeasure records the view size, and onDraw reads the inherited scale to
 * grow bars during an animation. Touches go through a GestureDetector to BarGesture, which moves
 * the view's scroll offset and tells an optional DragInerfaces when the user drags past either
 * end.
 */
package com.mivebex.openhr.view.BarChart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivebex.openhr.R;

import java.util.ArrayList;
import java.util.List;

// 図の描画
public class StatisticsChart extends LBaseView {
    // data line color
    protected int redLineColor = Color.argb(255, 243, 52, 70);
    protected int greenLineColor = Color.argb(255, 15, 204, 93);
    protected int defaultLineColor = Color.argb(255, 50, 153, 203);
    protected int orangeLineColor = Color.argb(255, 255, 102, 0);
    protected int defaultBorderColor = Color.argb(255, 217, 217, 217);

    protected Paint mDataLinePaint;
    private Paint mBarStemPaint;

    protected int dataColor;
    protected int dataTextSize;
    protected int descriptionTextSize;
    protected int descriptionColor;
    private int mShowNumber;
    private int mLeftTextSpace;
    private int mTopTextSpace;
    private int mBottomTextSpace;

    private int step;
    /**
     * Set to 30 before each draw by setMaxData, so a value of 30 fills the whole height above the
     * baseline.
     */
    private Double maxData;

    // Data Collection
    protected List<Double> mDatas;
    // description collection
    protected List<String> mDescription;

    private float perBarW;

    // 手势を認識する
    private GestureDetector detector;

    // スライドの監視インターフェース
    private DragInerfaces dragInerfaces;

    // border paint
    protected Paint mBorderLinePaint;
    // image describe paint
    protected Paint mTextPaint;
    private int mHeight;
    private int mWidth;

    // 最大スクロール量
    private int mMaxScrollx;
    // 図の左向きのパディング
    private int mLeftPadding;
    // 図の下パディング
    private int mBottomPadding;
    // Top padding
    private int mTopPadding;

    private int startX = 0;

    public StatisticsChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StatisticsChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatisticsChart(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by position in the barCharts styleable, so the indexes must match
        // its declared order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.barCharts);
        defaultBorderColor = typedArray.getColor(1, defaultBorderColor);
        descriptionTextSize = (int) typedArray.getDimension(9, 20);
        dataTextSize = (int) typedArray.getDimension(4, 20);
        descriptionColor = typedArray.getColor(5, Color.GRAY);
        dataColor = typedArray.getColor(3, Color.GRAY);
        mShowNumber = typedArray.getInteger(0, 6);
        canClickAnimation = typedArray.getBoolean(7, false);
        mLeftTextSpace = (int) typedArray.getDimension(10, 30);
        mBottomTextSpace = (int) typedArray.getDimension(2, 20);
        mTopTextSpace = (int) typedArray.getDimension(15, 50);
        typedArray.recycle();
        detector = new GestureDetector(context, new BarGesture());
        mDatas = new ArrayList<Double>();
        mDescription = new ArrayList<String>();

        mDataLinePaint = new Paint();
        mDataLinePaint.setAntiAlias(true);
        mDataLinePaint.setColor(defaultLineColor);
        mDataLinePaint.setStyle(Paint.Style.STROKE);

        mBarStemPaint = new Paint();
        mBarStemPaint.setAntiAlias(true);
        mBarStemPaint.setColor(defaultLineColor);
        mBarStemPaint.setStyle(Paint.Style.STROKE);

        mBorderLinePaint = new Paint();
        mBorderLinePaint.setColor(defaultBorderColor);
        mBorderLinePaint.setStyle(Paint.Style.FILL);
        mBorderLinePaint.setStrokeWidth(dp2px(1));
        mBorderLinePaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(descriptionTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        setDataLineWidth();
    }

    /**
     * Does nothing while there is no data, so the scroll limit keeps its last value.
     */
    private void setDataLineWidth() {
        if (mDatas.size() > 0) {
            mDataLinePaint.setStrokeWidth(dp2px(20));
            mBarStemPaint.setStrokeWidth(dp2px(20));
            // Integer division: width 1080 with 6 visible and 8 values gives 180 * 8 - 1080 = 360.
            // After setDatas, mShowNumber equals the data count, so the result is 0 or a small
            // negative remainder (1080 / 7 * 7 - 1080 = -2).
            mMaxScrollx = mWidth / mShowNumber * mDatas.size() - mWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        perBarW = mWidth / mShowNumber;
        // Moves the origin onto the baseline. Bars are drawn at negative y (upward), and the step
        // lines at positive y, inside the bottom padding.
        canvas.translate(0, mHeight - mBottomPadding);
        setMaxData();

        canvas.drawLine(0, 0, mWidth + mMaxScrollx, 0, mBorderLinePaint);
        step = LBarChartView.step;
        canvas.drawLine(0, step, mWidth, step, mBorderLinePaint);
        canvas.drawLine(0, step * 2, mWidth, step * 2, mBorderLinePaint);
        canvas.drawLine(0, step * 3, mWidth, step * 3, mBorderLinePaint);
        for (int i = 0; i < mDatas.size(); i++) {
            double currValue = 0;
            if (scale < 1.0f) {
                currValue = Math.round(mDatas.get(i) * scale);
            } else {
                currValue = mDatas.get(i);
            }
            String targetValue = String.valueOf(Math.round(currValue));
            float startX = (i + 0.5f) * perBarW;
            // Pixels per unit times value. With height 600 and bottom padding 100, a value of 15
            // gives 500 / 30 * 15 = 250 pixels.
            float currentBar = (float) ((mHeight - mBottomPadding) / maxData * currValue);

            // Only the first four bars get an explicit color. Bars from index 4 onward keep the
            // red set for index 3 in the same pass, because both paints persist across iterations.
            if (i == 0) {
                mDataLinePaint.setColor(greenLineColor);
                mBarStemPaint.setColor(greenLineColor);
            } else if (i == 1) {
                mDataLinePaint.setColor(redLineColor);
                mBarStemPaint.setColor(redLineColor);
            } else if (i == 2) {
                mDataLinePaint.setColor(greenLineColor);
                mBarStemPaint.setColor(greenLineColor);
            } else if (i == 3) {
                mDataLinePaint.setColor(redLineColor);
                mBarStemPaint.setColor(redLineColor);
            }

            // 線端
            mDataLinePaint.setStrokeCap(Paint.Cap.ROUND);
            // A zero value draws a zero-length stroke, which the round cap turns into a dot on the
            // baseline.
            if (currentBar == 0) {
                canvas.drawLine(startX, 0, startX, -currentBar, mDataLinePaint);
            } else {
                // The top part starts 30 pixels up, so its round cap sits on the bar. The bottom
                // 30 pixels come from the stem paint, whose default cap leaves a flat base at the
                // baseline.
                canvas.drawLine(startX, -30, startX, -currentBar, mDataLinePaint);
            }
            if (currentBar != 0) {
                canvas.drawLine(startX, 0, startX, -30, mBarStemPaint);
            }
        }

        canvas.save();
        // Rotating about the baseline origin tilts every label. The x and y below are chosen in
        // rotated coordinates so each label lands near its bar.
        canvas.rotate(60,0,0);
        double angle = Math.PI / 3; // 60 degrees (in radians)
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        for (int i = 0; i < mDatas.size(); i++) {
            mTextPaint.setTextSize(dataTextSize);
            mTextPaint.setColor(dataColor);
            mTextPaint.setTextSize(45);
            mTextPaint.setColor(descriptionColor);
            double radius = (i + 0.5) * perBarW;
            // Mapped back to screen space, this point is about 29 pixels left of the bar centre
            // (radius + 20·cos − 45·sin) and about 40 pixels below the baseline (20·sin + 45·cos).
            // mDescription must hold at least as many entries as mDatas.
            canvas.drawText(mDescription.get(i), ((float)(radius * cos)) + 20, -((float)(radius * sin) - 45), mTextPaint);
        }
        canvas.restore();
    }

    public void startCliclkAnimation() {
        if (canClickAnimation) {
            animator.start();
        }
    }

    public void setDragInerfaces(DragInerfaces dragInerfaces) {
        this.dragInerfaces = dragInerfaces;
    }

    /**
     * The baseline sits this far above the bottom edge, so set it before the first draw.
     */
    public void setBootomDrawPadding(int padding) {
        mBottomPadding = padding;
    }

    public void setLeftDrawPadding(int padding) {
        mLeftPadding = padding;
    }

    public void setTopDrawPadding(int padding) {
        mTopPadding = padding;
    }

    private void setMaxData() {
        maxData = 30.0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector.onTouchEvent(event)) {
            return true;
        } else {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                endGesture(event);
            }
        }
        return false;
    }

    /**
     * Holds the caller's description list itself, so later addEndMoreData or addStartMoreData
     * calls change that list too.
     */
    public void setDatas(List<Double> data,List<String> description, boolean anim) {
        mDatas.clear();
        mDatas.addAll(data);
        mDescription = description;
        if (data.size() > 0) {
            // Makes every bar fit in the view width. An empty list keeps the previous count.
            mShowNumber = data.size();
        }
        setDataLineWidth();
        if (anim) {
            // Starts the inherited animator. Without animation, scale is forced to 1 so full
            // values draw at once.
            animator.start();
        } else {
            scale = 1.0f;
            postInvalidate();
        }
    }

    public void addEndMoreData(List<Double> data, List<String> description) {
        mDatas.addAll(data);
        mDescription.addAll(description);
        setDataLineWidth();
        scale = 1.0f;
        postInvalidate();
    }

    /**
     * Prepends by appending the current items to the caller's lists and copying the result back,
     * so both argument lists are modified.
     */
    public void addStartMoreData(List<Double> data, List<String> description) {
        data.addAll(mDatas);
        description.addAll(mDescription);
        mDatas.clear();
        mDatas.addAll(data);
        mDescription.clear();
        mDescription.addAll(description);
        // Width of one bar times the combined count, computed with integer division.
        startX = mWidth / mShowNumber * data.size();
        setDataLineWidth();
        postInvalidate();
    }

    private void endGesture(MotionEvent event) {
    }


    private class BarGesture extends GestureDetector.SimpleOnGestureListener {
        private int preScrollX = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector goes on to deliver scroll events.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int currentX = getScrollX();
            // The negative of the current offset is the shift that would bring the view back to
            // scroll position 0.
            int max = -currentX;
            // 右端を超えてさらに右へスクロールしようとしている
            if (currentX > mMaxScrollx && distanceX > 0) {
                if (dragInerfaces != null && currentX-preScrollX>0) {
                    dragInerfaces.onEnd();
                }
                scrollBy(0, 0);
            } else {
                // Clamps leftward drags at position 0. With scrollX 40 and distanceX -100, max is
                // -40, so the view moves exactly to 0 and onStart fires because max is nonzero.
                if (distanceX < max) {
                    if (dragInerfaces != null && max!=0) {
                        dragInerfaces.onStart();
                    }
                    distanceX=max;
                }
                scrollBy((int) distanceX, 0);
            }
            // Remembered so the next event can tell whether the offset grew.
            preScrollX=currentX;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Replays the bar animation on tap, but only when the click-animation attribute was
            // set.
            startCliclkAnimation();
            return super.onSingleTapUp(e);
        }

    }

}
