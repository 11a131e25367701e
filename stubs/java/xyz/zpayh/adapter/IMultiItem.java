/* Stand-in for the BAdapter library (xyz.zpayh.adapter), not served by Maven Central: one row kind of a BaseMultiAdapter. */
package xyz.zpayh.adapter;

import androidx.annotation.LayoutRes;

public interface IMultiItem {

    /** The row's layout; it is also the row's view type. */
    @LayoutRes
    int getLayoutRes();

    /** Fills the row's views. */
    void convert(BaseViewHolder holder);

    /** Columns taken in a GridLayoutManager; 0 or more than the span count takes the whole row. */
    int getSpanSize();
}
