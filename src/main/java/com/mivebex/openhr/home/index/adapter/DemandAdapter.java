/*
 * Renders demand entries as rows that each hold an image and a text, using the list library's
 * default way of creating view holders.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemDemand;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class DemandAdapter extends BaseAdapter<ItemDemand> {
    private Context context;

    public DemandAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates unchanged, so holders are created exactly as the base adapter creates them.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, ItemDemand item, int position) {

        // The image and the text come straight from the item's own getters.
        holder.setImage(R.id.iv_demand, item.getmImg());
        holder.setText(R.id.tv_demand, item.getmContent());
        // This view is hidden on every row, whatever the position or the item.
        holder.setVisibility(R.id.view, View.GONE);

    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_popup_demand;
    }
}
