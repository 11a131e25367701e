/*
 * Renders city entries from the address data as rows of the shared place layout, showing each
 * label and marking the entry as chosen when its status flag is set.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemAddressBean;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class AddrCityAdapter extends BaseAdapter<ItemAddressBean.CityBean> {
    private Context context;

    public AddrCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemAddressBean.CityBean item, int position) {
        TextView tv_place = holder.find(R.id.tv_place);
        tv_place.setText(item.getLabel());
        // The text's selected state and the check icon both follow isStatus, and GONE is set
        // explicitly so a recycled row drops a stale mark.
        tv_place.setSelected(item.isStatus());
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
