/*
 * Puts a StatisticsChart over the whole frame and passes data and drag-listener calls straight
 * through to it. The constructor reserves 90dp below the chart's drawing area. It also sets
 * LBarChartView.step, a static shared by every chart, to a quarter of that room, so the most
 * recently constructed frame sets the spacing for all charts.
 */
package com.mivebex.openhr.view.BarChart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Frame of a scrollable StatisticsChart (recruiting statistics), laid out like LBarChartView.
 */
public class LStatisticsChartView extends FrameLayout {

    private StatisticsChart chart;

    public LStatisticsChartView(Context context) {
        this(context, null);
    }

    public LStatisticsChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LStatisticsChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The frame's own attrs go to the inner chart as well.
        chart = new StatisticsChart(context, attrs);
        int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        // For example, at density 2 bottom is 180 px and step is 45.
        LBarChartView.step = bottom / 4;
        chart.setBootomDrawPadding(bottom);
        addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDatas(List<Double> data, List<String> description, boolean animation) {
        chart.setDatas(data, description, animation);
    }

    public void addEndMoreData(List<Double> data, List<String> description) {
        chart.addEndMoreData(data, description);
    }

    public void addStartMoreData(List<Double> data, List<String> description) {
        chart.addStartMoreData(data, description);
    }

    public void setDragInerfaces(DragInerfaces dragInerfaces) {
        chart.setDragInerfaces(dragInerfaces);
    }
}
