/*
 * Binds the list of devices, each with a name and a time, and switches all rows between a normal
 * mode with a right arrow and an edit mode with a close control. setStatus and setNum change state
 * shared by all rows and rebind every row. convert then reads that state to choose each row's
 * views.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.ItemSetEquipment;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class SetEquipmentAdapter  extends BaseAdapter<ItemSetEquipment> implements View.OnClickListener {
    private Context context;
    /**
     * Must not be set to null, because convert unboxes it in its if test.
     */
    private Boolean editStatus = false;
    /**
     * Row position set through setNum; -1 matches no row.
     */
    private  int num = -1 ;

    public SetEquipmentAdapter(Context context) {
        this.context = context;
    }

    public void setStatus(Boolean status) {
        this.editStatus = status;
        notifyDataSetChanged();
    }
    public void setNum(int position) {
        this.num = position;
        notifyDataSetChanged();
    }


    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_common_equipment;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemSetEquipment item, int position) {
        holder.setText(R.id.tv_equipment, item.getEquipment());
        holder.setText(R.id.tv_time, item.getTime());

        if(editStatus){
            holder.setVisibility(R.id.iv_right,View.GONE);
            holder.setVisibility(R.id.rl_close,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.iv_right,View.VISIBLE);
            holder.setVisibility(R.id.rl_close,View.GONE);
        }
        // Row 0 hides its divider.
        if (position == 0){
            holder.setVisibility(R.id.view,View.GONE);
        }else{
            holder.setVisibility(R.id.view,View.VISIBLE);
        }
        RelativeLayout rlCommon = holder.find(R.id.recycleview);
         // The row at num keeps the pressed state its view already has, and every other row is
         // cleared, so a recycled view carries no earlier press.
         if(num==position){
             if (rlCommon.isPressed()){
                 rlCommon.setPressed(true);
             }else {
                 rlCommon.setPressed(false);
             }
         }else {
             rlCommon.setPressed(false);
         }
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }

    @Override
    public void onClick(View v) {

    }
}
