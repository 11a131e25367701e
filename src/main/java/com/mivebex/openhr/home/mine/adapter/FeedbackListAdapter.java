/*
 * Lists feedback problem options, writing each option's name into the row title. Rows are filled
 * only from the data item; the stored Context is not used here.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.popwindow.ProblemPickerPopup;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 功能：意见反馈 Adapter
 *
 */

public class FeedbackListAdapter extends BaseAdapter<ProblemPickerPopup.info> {
    private Context context;

    public int getLayoutRes(int viewType) {
        return R.layout.item_feedback_item;
    }

    public FeedbackListAdapter(Context context) {
        this.context = context;
    }

    @Override public void convert(BaseViewHolder holder, ProblemPickerPopup.info data, int position) {
        //1.选项
        if (!TextUtils.isEmpty(data.getName())) {
            holder.setText(R.id.tv_title, data.getName());
        }
    }

    @Override public void bind(BaseViewHolder holder, int layoutResId) {
    }

}
