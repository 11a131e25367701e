/*
 * Lists sectors with a round selection mark. The row whose id equals the sectorId given at
 * construction marks itself selected by setting the isok flag on its own item, and rows with no
 * name show the no-data text.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemSector;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class AbookSwitchingAdapter extends BaseAdapter<ItemSector> {
    private Context mContext;
    private TextView tvCompanyName;
    private String mCompanyName;
    private int sectorId;

    public AbookSwitchingAdapter(Context context, int sectorId) {
        this.sectorId = sectorId;
        this.mContext = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemSector data, int position) {
        // The flag is only ever set to true here. Once an item matches, it stays selected for
        // later binds, and other items show whatever isok they already carry.
        if (sectorId == data.getSectorId()) {
            data.setIsok(true);
        }
        ImageView ivSelect = (ImageView) holder.find(R.id.iv_select);
        if (data.isIsok()) {
            ivSelect.setImageResource(R.mipmap.round_selected);
        } else {
            ivSelect.setImageResource(R.mipmap.round);
        }
        // A blank or null sector name shows the no-data string, so the row never keeps stale text.
        if (!TextUtils.isEmpty(data.getSectorName())) {
            holder.setText(R.id.tv_sector_name, data.getSectorName());
        }else {
            holder.setText(R.id.tv_sector_name, mContext.getString(R.string.str_null_data));
        }
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_swicthing;
    }

    public void setCompanyName(String companyName) {
        this.mCompanyName = companyName;

    }
}
