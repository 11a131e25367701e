/*
 * Displays education options as a single-select list in a popup row layout. Rows are matched by
 * education level, not by position. setSelLevel stores the level and redraws every row, so convert
 * can highlight the match and hide the check icon on all other rows.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemOptionEducation;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class OptionPosEducationAdapter extends BaseAdapter<ItemOptionEducation> {
    private Context context;
    /**
     * Holds the chosen education level, not a row index. The value -1 matches no row unless an
     * item's level is -1.
     */
    private int selLevel = -1;

    public OptionPosEducationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_popup_place;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemOptionEducation education, int i) {
        TextView tvPlace = (TextView) baseViewHolder.find(R.id.tv_place);
        tvPlace.setText(education.getEduValue());
        ImageView ivPlaceSelected = (ImageView) baseViewHolder.find(R.id.iv_place_selected);
        if (selLevel == education.getEduLevel()) {
            tvPlace.setSelected(true);
            ivPlaceSelected.setVisibility(View.VISIBLE);
        } else {
            tvPlace.setSelected(false);
            ivPlaceSelected.setVisibility(View.GONE);
        }
    }

    public void setSelLevel(int selLevel) {
        this.selLevel = selLevel;
        // Rebinds all rows so the previous match loses its highlight.
        notifyDataSetChanged();
    }

    public int getSelLevel() {
        return selLevel;
    }

    @Override
    public void bind(BaseViewHolder baseViewHolder, int i) {

    }
}
