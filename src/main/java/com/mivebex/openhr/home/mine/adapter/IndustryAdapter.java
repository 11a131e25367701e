/*
 * Binds ShrIndustry entries to item_popup_place rows. Each row shows the industry name and marks
 * itself as selected from the entry's own status flag, so selection is changed by updating the
 * entry and rebinding.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrIndustry;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class IndustryAdapter extends BaseAdapter<ShrIndustry> {

    Context context;

    public IndustryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutId) {

    }

    @Override
    public void convert(BaseViewHolder holder, ShrIndustry industry, int position) {
        TextView tv_place = (TextView) holder.find(R.id.tv_place);
        tv_place.setText(industry.getName());
        // The same status flag drives both the text's selected state and the check icon below, so
        // the two always agree for a row.
        tv_place.setSelected(industry.isStatus());

        holder.setVisibility(R.id.iv_place_selected, industry.isStatus() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_popup_place;
    }

}
