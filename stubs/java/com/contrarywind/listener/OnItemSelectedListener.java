/* Stand-in for OnItemSelectedListener of the contrarywind WheelView library, not served by Maven Central. */
package com.contrarywind.listener;

/** Told the row a WheelView settled on after the user scrolled it. */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
