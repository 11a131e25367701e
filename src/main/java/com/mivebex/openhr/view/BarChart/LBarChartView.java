package com.mivebex.openhr.view.BarChart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Frame of a scrollable BarChart: it leaves room under the x axis for the slanted labels and sets
 * the spacing (step) of the guide lines drawn there, which all charts read.
 */
public class LBarChartView extends FrameLayout {

    /** Spacing in px of the guide lines under the x axis; set from the label room. */
    public static int step = 0;

    private BarChart barChart;

    public LBarChartView(Context context) {
        this(context, null);
    }

    public LBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barChart = new BarChart(context, attrs);
        int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        step = bottom / 4;
        barChart.setBootomDrawPadding(bottom);
        addView(barChart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDatas(List<Double> data, List<String> description, boolean animation) {
        barChart.setDatas(data, description, animation);
    }

    public void addEndMoreData(List<Double> data, List<String> description) {
        barChart.addEndMoreData(data, description);
    }

    public void addStartMoreData(List<Double> data, List<String> description) {
        barChart.addStartMoreData(data, description);
    }

    public void setDragInerfaces(DragInerfaces dragInerfaces) {
        barChart.setDragInerfaces(dragInerfaces);
    }
}
