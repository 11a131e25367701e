/*
 * Shows search matches as a plain list, putting each item's tag name into the text view of the
 * search row layout. It keeps no selection state and does nothing in bind.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class SearchMatchListAdapter extends BaseAdapter<ItemHotTagInfo> {

    private Context context;

    public SearchMatchListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_search_list;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemHotTagInfo info, int i) {
        baseViewHolder.setText(R.id.tv_search, info.getTagName());
    }

    @Override
    public void bind(BaseViewHolder baseViewHolder, int i) {

    }
}
