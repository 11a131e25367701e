/*
 * Adds a row that carries only the item_search_border layout; convert binds nothing, so no data
 * reaches this row.
 */
package com.mivebex.openhr.home.index.multitem;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemSearchBorder implements IMultiItem {
    @Override
    public void convert(BaseViewHolder baseViewHolder) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_border;
    }

    @Override
    public int getSpanSize() {
        // Occupies one span like the other rows.
        return 1;
    }
}
