/*
 * Callback that the chart's scroll listener fires at either scroll edge.
 */
package com.mivebex.openhr.view.BarChart;

public interface DragInerfaces {
    void onEnd();
    void onStart();
}
