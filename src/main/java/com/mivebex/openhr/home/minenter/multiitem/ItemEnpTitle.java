/*
 * Binds a section title row whose end icon shows only when presence is true and whose tap goes to
 * a listener supplied from outside.
 */
package com.mivebex.openhr.home.minenter.multiitem;

import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 自定义Title
 */

public class ItemEnpTitle implements IMultiItem {
    private String title;
    /**
     * Boxed, so the one-argument constructor leaves it null, which hides the end icon just as
     * false does.
     */
    private Boolean presence;
    private View.OnClickListener onClickListener;

    public ItemEnpTitle(String title) {
        this.title = title;
    }

    public ItemEnpTitle(String title, Boolean presence) {
        this.title = title;
        this.presence = presence;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_title, title);
        if (presence!= null && presence){
            holder.setVisibility(R.id.iv_end, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.iv_end, View.GONE);
        }
        RelativeLayout rel_all = holder.find(R.id.rel_all);
        // setListener must be called before the row is bound; without a listener the tap is not
        // wired.
        if (onClickListener != null) {
            rel_all.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enp_title;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    public void setListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
