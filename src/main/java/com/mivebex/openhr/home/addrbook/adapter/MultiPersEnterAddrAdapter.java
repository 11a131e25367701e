/*
 * Multi-layout adapter for a contacts list that only customises the total-count footer, filling it
 * from the value given to setTotalCount.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MultiPersEnterAddrAdapter extends BaseMultiAdapter {
    private Context context;
    private int totalCount;

    public MultiPersEnterAddrAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutRes, int position) {
        if (layoutRes == R.layout.item_home_contact_total_foot) {
            // Only the total-count footer layout gets text; other footers go straight to the base
            // class.
            holder.setText(R.id.tv_foot_content, String.format(context.getString(R.string.str_total_count), String.valueOf(totalCount)));
        }
        super.convertFoot(holder, layoutRes, position);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutRes) {

    }
}
