/*
 * Multi-layout adapter for the company contacts home page. The search header row is made
 * clickable, and the total-count footer is filled from totalCount, so setTotalCount must be called
 * before the footer binds.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/*
 * @desc   :通讯录企业首页
 */
public class MultiAbookHomeEnpAdapter extends BaseMultiAdapter {
    private Context context;
    private int totalCount;

    public MultiAbookHomeEnpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutRes) {
        // bind receives the layout resource, so only the search header layout gets a clickable
        // search area.
        if (layoutRes == R.layout.item_home_per_contact_head0) {
            holder.setClickable(R.id.relSearch, true);
        }
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutRes, int position) {
        if (layoutRes == R.layout.item_home_contact_total_foot) {
            // The count is turned into a string and inserted into the str_total_count format
            // resource.
            holder.setText(R.id.tv_foot_content, String.format(context.getString(R.string.str_total_count), String.valueOf(totalCount)));
        }
        super.convertFoot(holder, layoutRes, position);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
