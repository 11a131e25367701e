/* Stand-in for WheelAdapter of the contrarywind WheelView library, not served by Maven Central. */
package com.contrarywind.adapter;

/** The rows a WheelView shows. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
