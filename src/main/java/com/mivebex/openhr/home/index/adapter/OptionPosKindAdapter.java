/*
 * Shows a list of text options in the popup row layout and highlights one of them by its position
 * in the list. setSelOption records that position and refreshes all rows. convert then selects the
 * text and shows the check icon only on the row whose index matches. An optional listener receives
 * every bind callback, so callers can attach their own row behaviour.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemOption;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class OptionPosKindAdapter extends BaseAdapter<ItemOption> {
    private Context context;
    private OnBindListener mOnBindListener;
    /**
     * Row index of the chosen option; -1 leaves every row unselected.
     */
    private int selNumber = -1;

    public OptionPosKindAdapter(Context context) {
        this.context = context;
    }

    public void setSelOption(int selNumber){
        this.selNumber = selNumber;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_popup_place;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemOption option, int i) {
        TextView tvPlace = (TextView) baseViewHolder.find(R.id.tv_place);
        tvPlace.setText(option.getOption());
        ImageView ivPlaceSelected = (ImageView) baseViewHolder.find(R.id.iv_place_selected);
        // The check compares positions, not option text, so if the data changes order the
        // highlight stays on the same index.
        if (selNumber == i) {
            tvPlace.setSelected(true);
            ivPlaceSelected.setVisibility(View.VISIBLE);
        } else {
            tvPlace.setSelected(false);
            ivPlaceSelected.setVisibility(View.GONE);
        }
    }

    public int getSelNumber() {
        return selNumber;
    }

    @Override
    public void convertHead(BaseViewHolder holder, int position, int itemViewType) {
        super.convertHead(holder, position, itemViewType);
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int position, int itemViewType) {
        super.convertFoot(holder, position, itemViewType);
    }

    @Override
    public void bind(BaseViewHolder baseViewHolder, int i) {
        // Without a listener, bind does nothing.
        if (mOnBindListener != null){
            mOnBindListener.onBind(baseViewHolder,i);
        }
    }

    public void setOnBindListener(OnBindListener mOnBindListener) {
        this.mOnBindListener = mOnBindListener;
    }

    public interface OnBindListener{
        void onBind(BaseViewHolder holder,int i);
    }
}
