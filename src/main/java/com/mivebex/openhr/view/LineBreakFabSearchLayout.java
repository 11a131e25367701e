/*
 * A ViewGroup that lays its children out left to right and wraps to a new row when the width runs
 * out, up to ROW_MAX rows. onMeasure predicts the number of rows to set its own height, and
 * onLayout places each child row by row with the same spacing values. setResumeData fills the
 * layout with one inflated label per string and routes each tap to a listener with that label's
 * position. Every row is assumed to share a single child height.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.interfaces.LineBreakResumeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义换行布局
 */

public class LineBreakFabSearchLayout extends ViewGroup {

    private static final String TAG = "LineBreakLayout";

    private static final boolean DEBUG = false;

    private static final int ROW_MAX = 100;

    private List<String> mLabels = new ArrayList<>();

    private int row_space;

    private int left_right_space;

    private LabelClickInterface labelClickInterface;

    private LabelClickasInterface labelClickasInterface;

    private LayoutInflater inflater;

    private LineBreakResumeListener mListener;

    public LineBreakFabSearchLayout(Context context) {
        this(context, null);
    }

    public LineBreakFabSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreakFabSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        // Attributes are read by index from the LineBreakLayout styleable: index 1 gives the
        // horizontal spacing (default 10 px) and index 2 the row spacing (default 12 px).
        left_right_space = a.getDimensionPixelSize(1, 10);
        row_space = a.getDimensionPixelSize(2, 12);
        a.recycle();
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their measured widths are available to the row count
        // below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //父控件建议的模式和尺寸
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Despite its name, modeWidth holds the height mode, so the row count is computed only
        // when the height is not given EXACTLY.
        int modeWidth = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (modeWidth != MeasureSpec.EXACTLY) {//高度未确定时计算高度
            if (getChildCount() > 0) {
                int row = 1;//行数
                int width = 0;
                int max_width_line = sizeWidth;//当前行剩余的宽度
                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);
                    int childWidth = childView.getMeasuredWidth();
                    // With width 300, spacing 10 and 120-wide children, the first child fits (290
                    // ≥ 120, leaving 170) and the second fits (160 ≥ 120, leaving 40). The third
                    // does not fit (30 < 120), so it starts row 2.
                    if (max_width_line - left_right_space >= childWidth) {//在同一行
                        width = max_width_line - childWidth;
                    } else {//需要换行
                        // Once ROW_MAX rows exist, the remaining children are left out of the
                        // height.
                        if (row==ROW_MAX){//这行以下所有的内容都不显示了
                            break;
                        }else {
                            row++;
                            width = sizeWidth - childWidth;
                        }
                    }
                    //计算出一个子控件后，就要减去其占用的父控件的宽度
                    max_width_line = width - left_right_space ;//当前行剩余的宽度 - 左右的间距
                }
                // The first child's height is used for every row: two rows of 40 px with a 12 px
                // row space give 2*40 + 12 = 92.
                sizeHeight = row * getChildAt(0).getMeasuredHeight() + (row - 1) * row_space;//行数 * 高度 +间隔（外面）
            } else {
                sizeHeight = 0;
            }
        }

        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;//当前测量的子控件的左右，上下坐标
        int childTop = 0;
        int childRight = 0;
        int childBottom = 0;
        int row = 0;//第几行
        // Children are placed in order, and each row's top is row * (height + row_space), using
        // the current child's height.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);

            int childWidth = childView.getMeasuredWidth();//测量出的View的宽高
            int childHeight = childView.getMeasuredHeight();

            childRight = childLeft + childWidth;//子控件占用的空间右边距离
            childTop = childHeight * row + row_space * row;//行距 * 行数 + 行间隔 * 行数
            childBottom = childTop + childHeight;//子控件占用的空间下边距离

            // With width 300 and spacing 10, any child ending past 290 wraps. 120-wide children
            // sit at x 0 and 130, and the third moves to x 0 on the next row.
            if (childRight > r - l - left_right_space) {//超出范围了，换行
                // If a wrap is needed after row has passed ROW_MAX, layout stops and the remaining
                // children keep their previous positions.
                if (row > ROW_MAX) {return;}
                row++;
                childLeft = 0;
                childRight = childLeft + childWidth;
                childTop = childHeight * row + row_space * row;
                childBottom = childTop + childHeight;
            }
            childView.layout(childLeft,childTop,childRight,childBottom);
            // The next child starts one spacing past this child's right edge.
            childLeft = childRight + left_right_space;
        }
    }

    public void setLabelClickInterface(LabelClickInterface labelClickInterface) {
        this.labelClickInterface = labelClickInterface;
    }

    public void setLabelClickasInterface(LabelClickasInterface labelClickasInterface) {
        this.labelClickasInterface = labelClickasInterface;
    }

    /**
     * label item被点击所触发的监听器
     */
    public interface LabelClickInterface {
        void onLabelClickListener(TextView view, int position);
    }

    public interface LabelClickasInterface {
        void onLabelClickListener(RelativeLayout view,
                                  TextView tv, ImageView iv, int position);
    }


    /**
     * Replaces all children with one label per string in list, so list must not be null. The label
     * at index is drawn in the main color, and an index outside the list highlights none. Each tap
     * calls listener with the label's position and the kind passed here.
     */
    public void setResumeData(List<String> list,
                              final LineBreakResumeListener listener, int index, final int kind) {
        removeAllViews();
        mLabels.clear();
        mLabels.addAll(list);
        mListener = listener;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (mLabels != null && mLabels.size() > 0) {
            for (int i = 0; i < mLabels.size(); i++) {
                final String label = mLabels.get(i);
                // The label is inflated without a parent, so addView gives it default wrap-content
                // layout params rather than those of the layout file's root.
                View view = inflater.inflate(R.layout.item_label_resume, null);
                final TextView label_tv = (TextView) view
                        .findViewById(R.id.tv_label);
                label_tv.setText(label);
                if (i == index) {
                    label_tv.setTextColor(getContext().getResources().getColor(R.color.clr_main));
                }
                final int position = i;
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onResumeLabelClickListener( position, kind);
                    }
                });
                addView(view);
            }
        }
    }



    /**
     * Clears both the stored labels and the child views, so the next measure gives zero height
     * when the height is not fixed.
     */
    public void removeAllLabelViews() {
        mLabels.clear();
        removeAllViews();
    }
}
