/*
 * Renders a section header in the contact search list. convert sets the title text and shows or
 * hides view_top according to the flag given at construction. Both values are fixed once built.
 * The else branch sets visibility again, so a reused holder never keeps the state from an earlier
 * title.
 */
package com.mivebex.openhr.home.addrbook.multitem;

import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemContactSearchTitle implements IMultiItem {

    private String mTitle;
    private boolean isShowTop;

    public ItemContactSearchTitle(String mTitle, boolean isShowTop) {
        this.mTitle = mTitle;
        this.isShowTop = isShowTop;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_title, mTitle);
        if (isShowTop) {
            holder.setVisibility(R.id.view_top, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_top, View.GONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contact_search_title;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
