/*
 * Lists achievement kinds to choose from when adding one, each row in item_per_add_achieve showing
 * the item's achievement title and remarks. bind adds no setup, and convert only sets text and
 * switches two spacer views depending on whether the row is first. The context is stored by the
 * constructor but is not used by these methods.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.item.ItemPerAddAchieve;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerAddAchieveAdapter extends BaseAdapter<ItemPerAddAchieve> {

    private Context context;

    public PerAddAchieveAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, @LayoutRes int viewType) {

    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_per_add_achieve;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemPerAddAchieve itemPerAddAchieve, int position) {
        holder.setText(R.id.tv_achievement,itemPerAddAchieve.getAchievement());
        holder.setText(R.id.tv_details,itemPerAddAchieve.getRemarks());
        // The first row shows the top spacer and hides the divider view. Other rows hide the
        // top spacer and show the divider view.
        if(position == 0){
            holder.setVisibility(R.id.view_top, View.VISIBLE);
            holder.setVisibility(R.id.view, View.GONE);
        }else{
            holder.setVisibility(R.id.view_top, View.GONE);
            holder.setVisibility(R.id.view, View.VISIBLE);
        }
    }
}
