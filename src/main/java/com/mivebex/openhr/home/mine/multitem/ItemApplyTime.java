/*
 * Shows one application time as a list row: the adapter inflates item_papply_time, and convert
 * writes the stored text into tv_apply_time.
 */
package com.mivebex.openhr.home.mine.multitem;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人界面申请时间
 */

public class ItemApplyTime implements IMultiItem {

    private String applyTime;//申请时间

    public ItemApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_papply_time;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_apply_time,applyTime);
    }
}
