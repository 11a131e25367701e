/*
 * Shows job-title strings in a search list, one per row, writing each into the row's title view;
 * every row uses the same layout, and the view type is ignored.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerJobNameAdapter extends BaseAdapter<String> {
    private Context context;

    public PerJobNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_search_job_name;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s, int i) {
        // Null or empty entries clear the title view so a recycled row shows no earlier text.
        if (!TextUtils.isEmpty(s)) {
            baseViewHolder.setText(R.id.tv_title, s);
        } else {
            baseViewHolder.setText(R.id.tv_title, "");
        }
    }

    /**
     * Footer binding adds nothing to the base adapter's behaviour.
     */
    @Override
    public void convertFoot(BaseViewHolder holder, int begin, int count) {
        super.convertFoot(holder, begin, count);
    }
}
