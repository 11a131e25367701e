/*
 * Binds a list of strings into help-center rows built from item_help_center, tracking one selected
 * position that is set through setNum. Each bind hides the view with id view on the first row and
 * clears the pressed state on every row except the selected one.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 帮助中心adapter
 */

public class SetHelpCenterAdapter extends BaseAdapter<String> {
    private Context context;
    /**
     * Selected row index; -1 matches no position, so by default every row is bound unpressed.
     */
    private int num = -1;


    public SetHelpCenterAdapter(Context context) {
        this.context = context;
    }
    /**
     * Triggers a full rebind so the previously selected row and the new one both refresh.
     */
    public void setNum(int num){
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, String data, int position) {
        holder.setText(R.id.textView, data);
        if (position == 0) {
            holder.setVisibility(R.id.view, View.GONE);
        } else {
            holder.setVisibility(R.id.view, View.VISIBLE);
        }
        RelativeLayout layout = (RelativeLayout) holder.find(R.id.layout);
        // The selected row keeps whatever pressed state it already has, and all others are reset,
        // so a recycled view cannot carry a highlight into another row.
        if (num == position) {
            if (layout.isPressed()) {
                layout.setPressed(true);
            } else {
                layout.setPressed(false);
            }
        } else {
            layout.setPressed(false);
        }
    }
    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_help_center;
    }

}
