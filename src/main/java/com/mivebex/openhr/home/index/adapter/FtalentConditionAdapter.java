/*
 * Shows region names as popup rows, one of which is highlighted. Callers move the highlight with
 * setClick, which rebinds the whole list so that convert marks the chosen row and clears the rest.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemRegionBean;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Single-selection list of region names. Only the row at selectedPosition has its text selected,
 * and all other rows are cleared on every bind.
 */
public class FtalentConditionAdapter extends BaseAdapter<ItemRegionBean> {
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before setClick is called.
     */
    private int selectedPosition = 0;
    public FtalentConditionAdapter(Context context){
        this.context = context;
    }

    /**
     * There is no range check: a position outside the list leaves every row unselected.
     */
    public void setClick(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_popwindow;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemRegionBean info, int position) {
        holder.setText(R.id.tv_vocation_item,info.getName());

        TextView text = (TextView) holder.find(R.id.tv_vocation_item);

        if(selectedPosition == position){
            text.setSelected(true);
        }else {
            text.setSelected(false);
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }
}
