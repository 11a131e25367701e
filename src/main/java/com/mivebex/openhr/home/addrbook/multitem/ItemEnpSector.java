/*
 * Renders one department row of an enterprise and opens that department's member list when tapped.
 * The three constructors fill different subsets of kind, type and companyId, and any field not
 * supplied stays 0. onClick always sends all three, together with the sector id and name, in a
 * Bundle to EnpSectorMemberActivity. convert shows the sector name, or a placeholder string when
 * the name is empty.
 */
package com.mivebex.openhr.home.addrbook.multitem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.activity.EnpSectorMemberActivity;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.utils.IntentUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * @Description 企业部门
 */
public class ItemEnpSector implements IMultiItem {

    private Context context;
    private ItemSector itemSector;
    /**
     * Only the four-argument constructor sets kind and companyId, and only the three-argument one
     * sets type. In every other case they are sent as 0.
     */
    private int kind;
    private int type;
    private int companyId;

    public ItemEnpSector(Context context, ItemSector itemSector) {
        this.context = context;
        this.itemSector = itemSector;
    }

    public ItemEnpSector(Context context, ItemSector itemSector, int companyId, int kind) {
        this.context = context;
        this.itemSector = itemSector;
        this.companyId = companyId;
        this.kind = kind;
    }

    public ItemEnpSector(Context context, ItemSector itemSector, int type) {
        this.context = context;
        this.itemSector = itemSector;
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        if (!TextUtils.isEmpty(itemSector.getSectorName())) {
            holder.setText(R.id.tv_sector_name, itemSector.getSectorName());
        } else {
            // Only the display falls back to the placeholder. The click still sends the real
            // sector name, even when it is empty.
            holder.setText(R.id.tv_sector_name, context.getString(R.string.str_null_data));
        }

        RelativeLayout relAll = holder.find(R.id.rel_all);
        relAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("kind", kind);
                bundle.putInt("type", type);
                bundle.putInt("companyId", companyId);
                bundle.putInt("sectorId", itemSector.getSectorId());
                bundle.putString("sectorName", itemSector.getSectorName());
                IntentUtil.getInstance().intentAction(context, EnpSectorMemberActivity.class, bundle);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enp_sector;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }
}
