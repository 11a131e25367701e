/*
 * Renders area entries from the address data as rows of the shared place layout, showing each
 * entry's label and marking the entry as chosen when its status flag is set.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemAddressBean;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class AddrAreaAdapter extends BaseAdapter<ItemAddressBean.CityBean.AreaBean> {
    private Context context;

    public AddrAreaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemAddressBean.CityBean.AreaBean item, int position) {
        TextView tv_place = holder.find(R.id.tv_place);
        tv_place.setText(item.getLabel());
        tv_place.setSelected(item.isStatus());
        // Visibility is set both ways so that a recycled row never keeps the check icon from an
        // earlier row.
        holder.setVisibility(R.id.iv_place_selected, item.isStatus() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_popup_place;
    }
}
