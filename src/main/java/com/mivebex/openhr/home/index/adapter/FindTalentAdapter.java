package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.multitem.ItemFindTalent;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * A single-choice text list for a popup, where only the row at selectedPosition is drawn selected.
 * setClick changes that index and rebinds every row, and convert compares each row's position with
 * it.
 */
public class FindTalentAdapter extends BaseAdapter<ItemFindTalent> {

    private Context context;
    /**
     * Starts at 0, so the first row shows as selected before any setClick call; an index outside
     * the list leaves no row selected.
     */
    private int selectedPosition = 0;

    public FindTalentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebinds all rows so that only the row at selectedPosition stays selected.
     */
    public void setClick(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, ItemFindTalent data, int position) {
        holder.setText(R.id.tv_vocation_item, data.getString());
        TextView tvVocation = (TextView) holder.find(R.id.tv_vocation_item);
        // Each row is explicitly set selected or unselected, so a recycled view never keeps a
        // stale selected state.
        if (selectedPosition==position){
            tvVocation.setSelected(true);
        }else {
            tvVocation.setSelected(false);
        }
    }

    @Override
    public void bind(final BaseViewHolder holder, final int pos) {

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_popwindow;
    }
}
