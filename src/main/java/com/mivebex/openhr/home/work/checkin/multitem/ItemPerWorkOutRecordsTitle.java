/*
 * Header row for the off-site punch record list in a multi-item adapter. It supplies only the
 * item_work_out_records_title layout and a span of one, and convert binds no data.
 */
package com.mivebex.openhr.home.work.checkin.multitem;

import android.content.Context;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemPerWorkOutRecordsTitle implements IMultiItem {

    private Context context;

    public ItemPerWorkOutRecordsTitle(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_work_out_records_title;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // 空实现
    }
}
