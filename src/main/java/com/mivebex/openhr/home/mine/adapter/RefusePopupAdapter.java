/*
 * Binds refusal reasons into a single-choice list, marking the row whose position was last passed
 * to setPosition with selected text and a check icon.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class RefusePopupAdapter extends BaseAdapter<ItemRefuseInfo> {

    private Context context;
    /**
     * A value of -1 means no row is chosen. Because this is an index, it stays on the same slot if
     * the list contents change.
     */
    private int mPosition = -1;

    public RefusePopupAdapter(Context context) {
        this.context = context;
    }

    public void setPosition(int position){
        mPosition = position;
        // Every row is rebound, so setPosition(2) marks row 2 and clears the previous choice in
        // the same pass.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_popup_refuse;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemRefuseInfo item, int position) {

        TextView tvPlace = holder.find(R.id.tv_reason);
        tvPlace.setText(item.getRefuseContent());
        // The top row hides its divider, so lines appear only between reasons.
        if (position == 0){
            holder.setVisibility(R.id.view,View.GONE);
        }else {
            holder.setVisibility(R.id.view,View.VISIBLE);
        }

        if (mPosition == position){
            tvPlace.setSelected(true);
            holder.setVisibility(R.id.iv_check,View.VISIBLE);
        }else {
            tvPlace.setSelected(false);
            holder.setVisibility(R.id.iv_check,View.GONE);
        }

    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }
}
