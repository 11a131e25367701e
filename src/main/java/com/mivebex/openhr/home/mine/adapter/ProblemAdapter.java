/*
 * Binds each problem choice of ProblemPickerPopup into a picker row showing its name. A selected
 * text state and a check icon are both taken from the item's status flag.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.popwindow.ProblemPickerPopup;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class ProblemAdapter  extends BaseAdapter<ProblemPickerPopup.info> {
    Context context;

    public ProblemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_popup_place;
    }

    @Override
    public void convert(BaseViewHolder holder, ProblemPickerPopup.info item, int position) {

        TextView tvPlace = holder.find(R.id.tv_place);
        tvPlace.setText(item.getName());
        // This adapter never changes status itself; a row is redrawn as selected only after the
        // caller updates the item and notifies.
        tvPlace.setSelected(item.isStatus());
        holder.setVisibility(R.id.iv_place_selected, item.isStatus() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }
}
