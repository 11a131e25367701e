/*
 * Supplies grid cells for a list of tab items, each cell showing the item's circle name. While
 * editable, the first two positions are drawn grey with no delete icon and every other cell shows
 * one; otherwise no icon shows. moveNotifyDataSetChanged marks one position to hide and redraws,
 * and notifyData swaps the backing list and redraws.
 */
package com.mivebex.openhr.view.draggridview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import java.util.List;

/**
 * GridView适配器
 */

public class GridAdapter extends BaseAdapter {
    private Activity activity;
    private List<ItemIndexTabInfo> list;
    // 标记
    private int moveChannel = -1;
    private boolean movable = false;
    private boolean editable = false;
    private GridAdapter mineAdapter;
    private GridAdapter recommendAdapter;
    private int textGrey;
    private int textBlack;

    public GridAdapter(Activity activity, List<ItemIndexTabInfo> list) {
        this.activity = activity;
        this.list = list;
        textGrey = activity.getResources().getColor(R.color.clr_999999);
        textBlack = activity.getResources().getColor(R.color.clr_101010);
    }

    @Override
    public int getCount() {
        // Reads the current list, so a list passed to notifyData is picked up on the next layout.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String name = list.get(position).getCircleName();
        // A new view is inflated on every call instead of reusing the passed view, so a cell
        // hidden by the move check never comes back still hidden.
        view = activity.getLayoutInflater().inflate(R.layout.tab_edit_item, null);
        TextView text = view.findViewById(R.id.text_content);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        text.setText(name);
        if (editable) {
            // Positions 0 and 1 are fixed tabs: grey text and no delete icon in edit mode, e.g.
            // position 2 gets black text and a visible icon.
            if (position == 0 || position == 1) {
                text.setTextColor(textGrey);
                iv_delete.setVisibility(View.GONE);
            } else {
                text.setTextColor(textBlack);
                iv_delete.setVisibility(View.VISIBLE);
            }
        } else iv_delete.setVisibility(View.GONE);

        // Position 0 is never hidden, even when moveChannel is 0; the initial moveChannel of -1
        // matches no position.
        if (movable && position == moveChannel && position != 0)
            view.setVisibility(View.GONE);
        return view;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setParams(GridAdapter mineAdapter, GridAdapter recommendAdapter) {
        this.mineAdapter = mineAdapter;
        this.recommendAdapter = recommendAdapter;
    }

    public void moveNotifyDataSetChanged(boolean movable, int moveChannel) {
        this.movable = movable;
        this.moveChannel = moveChannel;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to it show after the
     * next redraw.
     */
    public void notifyData(List<ItemIndexTabInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
