/*
 * Binds a section heading in the search results list. kind picks a fixed string resource, and
 * mTitle is used only for other kinds.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemSearchTitle implements IMultiItem {

    private Context context;
    private String mTitle;
    private int kind;

    public ItemSearchTitle(Context context, int kind, String mTitle) {
        this.context = context;
        this.kind = kind;
        this.mTitle = mTitle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_title;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Kinds 1 to 4 map to the talent, resume, post and company headings. Any other kind,
        // including 0, shows mTitle as given.
        switch (kind) {
            case 1:
                holder.setText(R.id.tv_title, context.getString(R.string.str_search_talent));
                break;
            case 2:
                holder.setText(R.id.tv_title, context.getString(R.string.str_search_resume));
                break;
            case 3:
                holder.setText(R.id.tv_title, context.getString(R.string.str_search_post));
                break;
            case 4:
                holder.setText(R.id.tv_title, context.getString(R.string.str_search_company));
                break;
            default:
                holder.setText(R.id.tv_title, mTitle);
                break;
        }
    }
}
