/*
 * Binds one recruitment row: convert writes the post and location texts and shows exactly one of
 * two markers, full_career or half_career, as the full flag chooses.
 */
package com.mivebex.openhr.home.minenter.multiitem;

import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * Enter_Detail
 * 企业首页 ———— 招聘条目样式
 */
public class ItemEEPRecruitment implements IMultiItem {

    private String post, location;
    /**
     * A boxed Boolean that convert unboxes in its if, so a null here throws a NullPointerException
     * when the row is bound.
     */
    private Boolean full;

    public ItemEEPRecruitment(String post, String location, Boolean full) {
        this.post = post;
        this.location = location;
        this.full = full;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_position, post);
        holder.setText(R.id.tv_location, location);
        // Each branch sets both views, so a recycled row does not keep the marker from its
        // previous item.
        if (full) {
            holder.setVisibility(R.id.full_career, View.VISIBLE);
            holder.setVisibility(R.id.half_career, View.GONE);
        } else {
            holder.setVisibility(R.id.full_career, View.GONE);
            holder.setVisibility(R.id.half_career, View.VISIBLE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enter_page_recruit;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
