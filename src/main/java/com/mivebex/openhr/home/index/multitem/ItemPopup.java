/*
 * Shows a single string as one row of the item_popwindow layout, writing it into tv_vocation_item
 * on each bind.
 */
package com.mivebex.openhr.home.index.multitem;

import android.widget.TextView;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemPopup implements IMultiItem {
    /**
     * Text given at construction and written again on every bind.
     */
    private String string;

    public ItemPopup(String str) {
        this.string = str;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder) {
        TextView textView = (TextView) baseViewHolder.find(R.id.tv_vocation_item);
        textView.setText(string);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_popwindow;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
