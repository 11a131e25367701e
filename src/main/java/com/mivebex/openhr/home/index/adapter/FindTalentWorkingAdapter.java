package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.multitem.ItemFindTalent;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Single-selection list: only the row at selectedPosition shows selected text and its marker
 * image. Every other row is reset to plain, so recycled rows do not keep an old selection.
 */
public class FindTalentWorkingAdapter extends BaseAdapter<ItemFindTalent>{
    private Context context;
    private int selectedPosition = 0;
    public FindTalentWorkingAdapter(Context context){
        this.context = context;
    }

    /**
     * Stores the selected position and rebinds every row. It starts at 0, so the first row is
     * selected until this is called.
     */
    public void setClick(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_popwindow_working;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemFindTalent info, int position) {
        holder.setText(R.id.tv_working_item,info.getString());

        TextView text = (TextView) holder.find(R.id.tv_working_item);
        ImageView img = (ImageView) holder.find(R.id.iv_working_item);
        LinearLayout line = (LinearLayout) holder.find(R.id.ll_working_item);

        // The first row hides its divider layout.
        if(position == 0){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
        if(selectedPosition == position){
            text.setSelected(true);
            img.setVisibility(View.VISIBLE);
        }else {
            text.setSelected(false);
            img.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }

}
