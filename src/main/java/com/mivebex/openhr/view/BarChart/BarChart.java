/*
 * Draws a horizontally scrollable bar chart of double values, with slanted text labels under the
 * bars. Data comes in through setDatas or the two add methods. These fill mDatas and mDescription,
 * call setDataLineWidth to set stroke widths and the scroll limit, and then either redraw or start
 * the inherited animator. onDraw moves the origin to the bottom baseline and draws the axis and
 * three rule lines. It then draws the bars, scaled against a fixed maximum and coloured by index,
 * and finally the labels on a canvas rotated by 60 degrees. A GestureDetector keeps horizontal
 * scrolling between 0 and mMaxScrollx and reports the edges to an optional DragInerfaces.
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

public class BarChart extends LBaseView {

    protected Paint mDataLinePaint;
    private Paint mSecondLinePaint;
    protected Paint mBorderLinePaint;
    protected Paint mTextPaint;
    private int mWidth;
    private int mHeight;
    //滑动的距离
    private int mMaxScrollx;
    //每个bar的宽度
    private float perBarW;
    //每次显示数量的多少
    private int mShowNumber;

    private DragInerfaces dragInerfaces;
    protected List<Double> mDatas;
    //显示的描述
    protected List<String> mDescription;
    //取最大的数据做缩放
    private Double maxData;

    //控件的padding
    private int mLeftPadding;
    private int mBottomPadding;
    private int mTopPadding;

    //预留给描述文字的空间
    private int mLeftTextSpace;
    private int mBottomTextSpace;
    private int mTopTextSpace;

    protected int descriptionTextSize;
    protected int dataTextSize;


    protected int redLineColor = Color.argb(255, 243, 52, 70);
    protected int greenLineColor = Color.argb(255, 15, 204, 93);
    protected int defaultLineColor = Color.argb(255, 50, 153, 203);
    protected int orangeLineColor = Color.argb(255, 255, 102, 0);
    protected int defaultBorderColor = Color.argb(255, 217, 217, 217);


    protected int descriptionColor;
    protected int dataColor;

    public BarChart(Context context) {
        super(context);
        init(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private int step;
    //TypedArray自定义属性集合用来获取初始化属性
    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by raw index; each default applies when the attribute is absent or
        // attrs is null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.barCharts);
        defaultBorderColor = typedArray.getColor(1, defaultBorderColor);
        descriptionTextSize = (int) typedArray.getDimension(
                9,
                20);
        dataTextSize = (int) typedArray.getDimension(
                4,
                20);
        descriptionColor = typedArray.getColor(5, Color.GRAY);
        dataColor = typedArray.getColor(3, Color.GRAY);
        // mShowNumber is a divisor in setDataLineWidth and onDraw, so a value of 0 would throw
        // ArithmeticException.
        mShowNumber = typedArray.getInteger(0, 4);
        canClickAnimation = typedArray.getBoolean(7, false);

        mLeftTextSpace = (int) typedArray.getDimension(10, 30);
        mBottomTextSpace = (int) typedArray.getDimension(2, 20);
        mTopTextSpace = (int) typedArray.getDimension(15, 50);
        // All values are read before recycle, because a TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();
        detector = new GestureDetector(context, new BarGesture());
        mDatas = new ArrayList<>();
        mDescription = new ArrayList<>();
        //线条画笔
        mDataLinePaint = new Paint();
        mDataLinePaint.setAntiAlias(true);
        mDataLinePaint.setColor(defaultLineColor);
        mDataLinePaint.setStyle(Paint.Style.STROKE);

        mSecondLinePaint = new Paint();
        mSecondLinePaint.setAntiAlias(true);
        mSecondLinePaint.setColor(defaultLineColor);
        mSecondLinePaint.setStyle(Paint.Style.STROKE);
        //边界线画笔
        mBorderLinePaint = new Paint();
        mBorderLinePaint.setColor(defaultBorderColor);
        mBorderLinePaint.setStyle(Paint.Style.FILL);
        mBorderLinePaint.setStrokeWidth(dp2px(1));
        mBorderLinePaint.setAntiAlias(true);
        //文字画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(descriptionTextSize);


    }
    //用来重新处理测量结果的
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // The scroll limit depends on the measured width, so it is recomputed on every measure.
        setDataLineWidth();
    }
    //设置数据线的宽度
    private void setDataLineWidth() {
        if (mDatas.size() > 0) {
            mDataLinePaint.setStrokeWidth(dp2px((20)));
            mSecondLinePaint.setStrokeWidth(dp2px(20));
            // Integer maths: width 800, mShowNumber 4 and 10 values give 800/4*10-800 = 1200.
            // Fewer values than mShowNumber give a negative limit.
            mMaxScrollx = mWidth / mShowNumber * mDatas.size() - mWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division happens before the float conversion, so a width of 801 with 4 bars
        // gives 200.0.
        perBarW = mWidth / mShowNumber;
        //移动到底部原点
        canvas.translate(0, mHeight - mBottomPadding);
        //绘制x轴
        setMaxData();
        // The axis spans the whole scrollable width, not only the visible width.
        canvas.drawLine(0, 0, mMaxScrollx + mWidth, 0, mBorderLinePaint);
        //绘制x轴下方的横线
        step = LBarChartView.step;
        // The rule lines are spaced by the step value from LBarChartView and cover only one view
        // width.
        canvas.drawLine(0, step, mWidth, step, mBorderLinePaint);
        canvas.drawLine(0, step*2, mWidth, step *2, mBorderLinePaint);
        canvas.drawLine(0, step*3, mWidth, step *3, mBorderLinePaint);


        //绘制数据柱
        for (int i = 0; i < mDatas.size(); i++) {
            double data;
            // A scale below 1 shrinks and rounds each value; 15 at scale 0.5 gives Math.round(7.5)
            // = 8.
            if(scale<1)
            { data = Math.round(mDatas.get(i) * scale);}
            else
            { data = mDatas.get(i);}
            String dataS = String.valueOf(Math.round(data));
            float centerX = ((float) i + 0.5f) * perBarW;
            //这个数数值缩小的等比例
            float height = (float) ((mHeight - mBottomPadding)/maxData * data);

            // The first four bars alternate green and red. Later bars keep the red set at index 3
            // because the paint is not reset.
            if (i == 0) {
                mDataLinePaint.setColor(greenLineColor);
                mSecondLinePaint.setColor(greenLineColor);
            } else if (i == 1) {
                mDataLinePaint.setColor(redLineColor);
                mSecondLinePaint.setColor(redLineColor);
            } else if (i == 2) {
                mDataLinePaint.setColor(greenLineColor);
                mSecondLinePaint.setColor(greenLineColor);
            } else if (i == 3) {
                mDataLinePaint.setColor(redLineColor);
                mSecondLinePaint.setColor(redLineColor);
            }
            mDataLinePaint.setStrokeCap(Paint.Cap.ROUND);
            // A zero height draws a zero-length line, which the round cap shows as a dot.
            if(height==0)//数据为0时的处理。
            {
                canvas.drawLine(centerX, 0, centerX, -height, mDataLinePaint);
            }
            else{
                // A non-zero bar is drawn in two parts. The round-capped top runs from -30 up, and
                // the square-capped part from the baseline to -30 keeps the bottom flat.
                canvas.drawLine(centerX, -30, centerX, -height, mDataLinePaint);
            }
            if(height!=0){
                //绘制底部一段数据线（原点到-30）
                canvas.drawLine(centerX, 0, centerX, -30, mSecondLinePaint);
            }
        }

        //绘制描述文字
        canvas.save();
        double radians = Math.PI / 3;
        // Each label point is the bar centre projected along the 60 degree axis plus fixed
        // offsets. In unrotated space that puts the text start about 29 px left of the bar centre
        // and 40 px below the axis.
        canvas.rotate(60, 0, 0);
        double cosA = Math.cos(radians);
        double sinA = Math.sin(radians);
        for (int i = 0; i < mDatas.size(); i++) {
            // Only the later calls take effect, so labels are drawn at size 45 in
            // descriptionColor.
            mTextPaint.setTextSize((float) dataTextSize);
            mTextPaint.setColor(dataColor);
            mTextPaint.setTextSize(45);
            mTextPaint.setColor(descriptionColor);
            double descriptionXLength = (((double) i + 0.5) * ((double) perBarW));
            // mDescription needs at least as many entries as mDatas, or get throws
            // IndexOutOfBoundsException.
            canvas.drawText(mDescription.get(i),
                    ((float) (descriptionXLength * cosA))+20,
                    -((float) (descriptionXLength * sinA)-45),
                    mTextPaint);
        }
        canvas.restore();
    }

    public void startCliclkAnimation() {
        // Taps do nothing unless the click animation attribute was true.
        if (canClickAnimation) {
            animator.start();
        }
    }

    public void setDragInerfaces(DragInerfaces dragInerfaces) {
        this.dragInerfaces = dragInerfaces;
    }

    /**
     * The bottom padding raises the baseline and shrinks the bar area from the next draw on.
     */
    public void setBootomDrawPadding(int mBottomPadding) {
        this.mBottomPadding = mBottomPadding;
    }

    public void setLeftDrawPadding(int mLeftPadding) {
        this.mLeftPadding = mLeftPadding;
    }

    public void setTopDrawPadding(int mTopPadding) {
        this.mTopPadding = mTopPadding;
    }

    /**
     * Heights are always scaled against 20, whatever the data.
     */
    private void setMaxData(){
        maxData = 20.0;
    }

    /**
     * 用来处理滑动的
     */
    private int startX = 0;
    private GestureDetector detector;
    private class BarGesture extends GestureDetector.SimpleOnGestureListener {
        private int preScrollX = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true lets the detector go on to deliver scroll events for the gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 当前的滑动距离
            int scrollX = getScrollX();
            // A positive distanceX scrolls the content right. Past the limit the scroll stops, and
            // onEnd fires only if scrollX grew since the last event.
            if (scrollX > mMaxScrollx && distanceX > 0) {
                if (dragInerfaces != null) {
                    if (scrollX - preScrollX > 0) {
                        dragInerfaces.onEnd();
                    }
                }
                distanceX = 0;
                scrollBy((int) distanceX, 0);
            } else if (distanceX < -scrollX) {
                if (dragInerfaces != null) {
                    if (-scrollX != 0) {
                        dragInerfaces.onStart();
                    }
                }
                scrollBy(-scrollX, 0);
            } else {
                scrollBy((int) distanceX, 0);
            }
            // The value stored is scrollX from before this event's scroll.
            preScrollX = scrollX;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            startCliclkAnimation();
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector.onTouchEvent(event)) {
            return true;
        }
        int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            endGesture(event);
        }
        return false;
    }

    private void endGesture(MotionEvent event) {
    }

    /**
     * 设置数据
     *
     * @param data        数据
     * @param description 描述文字
     * @param animation   是否设置动画
     */
    public void setDatas(List<Double> data, List<String> description, boolean animation) {
        // Values are copied, but the description list is kept by reference, so later appends
        // change the caller's list.
        mDatas.clear();
        mDatas.addAll(data);
        mDescription = description;
        setDataLineWidth();
        // Without animation, scale is forced to 1 so the bars draw at full height at once.
        if (animation)
            animator.start();
        else {
            scale = 1;
            postInvalidate();
        }
    }

    /**
     * 添加数据 在尾部添加
     * @param data
     * @param description
     */
    public void addEndMoreData(List<Double> data, List<String> description) {
        mDatas.addAll(data);
        mDescription.addAll(description);
        setDataLineWidth();
        scale = 1;
        postInvalidate();
    }


    public void addStartMoreData(List<Double> data, List<String> description) {
        // Prepends by appending the current content to the caller's lists, changing those lists,
        // and then copying them back.
        data.addAll(mDatas);
        description.addAll(mDescription);
        mDatas.clear();
        mDatas.addAll(data);
        mDescription.clear();
        mDescription.addAll(description);
        startX = mWidth / mShowNumber * (data.size());
        setDataLineWidth();
        postInvalidate();
    }
}
