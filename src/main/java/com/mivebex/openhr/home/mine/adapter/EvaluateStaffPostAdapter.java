/*
 * Renders evaluation tags as toggleable labels whose look depends on each item's isOk flag and on
 * isOnC, which also picks between two layouts. With isOnClick true, tapping a label reports the
 * item to the listener, then flips isOk and redraws the whole list so the colours follow. When
 * clicks are enabled, the listener must be set before any tap, because it is called directly.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EvaluateStaffPostAdapter extends BaseAdapter<variousEvaluate> {
    private OnItemCheckedChangeListener onItemCheckedChangeListener;
    Context context;
    boolean isOnC;
    boolean isOnClick;

    public EvaluateStaffPostAdapter(Context context, boolean isOnChecked, boolean isOnClick) {
        this.context = context;
        isOnC = isOnChecked;
        this.isOnClick = isOnClick;
    }

    @Override public int getLayoutRes(int viewType) {
        // Layout and styling follow isOnC together: item_evaluate_post colours the rel_content
        // container, while item_evaluate_post_r colours the label itself.
        if (isOnC) {
            return R.layout.item_evaluate_post;
        } else {
            return R.layout.item_evaluate_post_r;
        }
    }

    @Override public void convert(BaseViewHolder holder, final variousEvaluate data, int position) {
        TextView labeTv = (TextView) holder.find(R.id.tv_label);
        RelativeLayout layout = (RelativeLayout) holder.find(R.id.rel_content);
        labeTv.setText(data.getEvaluateName());
        // Selected tags get white text with a green background when isOnC is true and a red one
        // otherwise. Unselected tags get grey text and the shape_label_ull background on the same
        // view.
        if (data.isOk()) {
            labeTv.setTextColor(context.getResources().getColor(R.color.clr_FFFFFF));
            if (isOnC) {
                layout.setBackground(context.getResources().getDrawable(R.drawable.shape_label_green));
            } else {
                labeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_label_red));
            }
        } else {
            labeTv.setTextColor(context.getResources().getColor(R.color.clr_999999));
            if (isOnC) {
                layout.setBackground(context.getResources().getDrawable(R.drawable.shape_label_ull));
            } else {
                labeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_label_ull));
            }
        }

        if (isOnClick) {
            labeTv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The value argument is always 0. isOk is passed before it is flipped, so the
                    // listener sees the state the tag had when tapped.
                    onItemCheckedChangeListener.setOnChecked(data.getEvaluateId(), 0, data.getEvaluateType(), data.isOk());
                    if (data.isOk()) {
                        data.setOk(false);
                    } else {
                        data.setOk(true);
                    }
                    // A full refresh rebinds every row so the new isOk shows in the colours.
                    notifyDataSetChanged();
                    //变色处理
                }
            });
        }


    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    @Override public void bind(BaseViewHolder holder, int layoutResId) {
    }

    public interface OnItemCheckedChangeListener {
        void setOnChecked(int evaluateId, int value, int isEnterpriseEvaluate, boolean isEvaluate);
    }

}
