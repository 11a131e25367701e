/*
 * Binds one honor row: convert writes the stored title, details and number into the row's three
 * text views on every bind.
 */
package com.mivebex.openhr.home.minenter.multiitem;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * Enter_Detail
 * 企业首页 ———— 荣誉条目样式
 */
public class ItemEEPHonor implements IMultiItem {

    private String type;
    private String details;
    private int num;

    public ItemEEPHonor(String type,String details,int num){
        this.type = type;
        this.details = details;
        this.num = num;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_honor, type);
        holder.setText(R.id.tv_details, details);
        // Passed as a String because the holder's int overload takes a string resource id, as
        // ItemEnpAdd uses it with R.string.
        holder.setText(R.id.tv_num, String.valueOf(num));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enter_page_honor;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
