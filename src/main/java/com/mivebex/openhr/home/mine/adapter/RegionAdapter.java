/*
 * Binds each ShrRegion into a picker row showing its name. The region's status flag sets both the
 * selected state of the text and the check icon.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrRegion;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 省公用适配器
 */
public class RegionAdapter extends BaseAdapter<ShrRegion> {

    private Context context;

    public RegionAdapter(Context context) {this.context = context;}

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_popup_place;
    }

    @Override
    public void convert(BaseViewHolder holder, ShrRegion region, int position) {

        TextView tvPlace = holder.find(R.id.tv_place);
        tvPlace.setText(region.getName());
        // Both views follow status on every bind, so a recycled row drops a mark left by an
        // earlier region.
        tvPlace.setSelected(region.isStatus());
        holder.setVisibility(R.id.iv_place_selected, region.isStatus() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }
}
