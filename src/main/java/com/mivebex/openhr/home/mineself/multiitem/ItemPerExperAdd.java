/*
 * Holds a context, inflates item_per_add_exper and binds no data in convert. getSpanSize returns
 * 0, unlike the sibling items, which return 1.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.content.Context;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemPerExperAdd implements IMultiItem {

    private Context context;

    public ItemPerExperAdd(Context context) {
        this.context = context;
    }


    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_add_exper;
    }

    @Override
    public void convert(BaseViewHolder holder) {

    }
}
