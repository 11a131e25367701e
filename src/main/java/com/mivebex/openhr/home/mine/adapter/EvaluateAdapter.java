/*
 * Binds evaluation categories into EvaluateView rows that show each category's name and level.
 * When built with isOnC true, the rows accept input. A chosen value is reported to the listener
 * with the category id, the new value and the previous level, and is then written back into the
 * item.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;
import com.mivebex.openhr.view.EvaluateView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EvaluateAdapter extends BaseAdapter<variousEvaluate> {
    private OnItemCheckedChangeListener onItemCheckedChangeListener;
    Context context;
    /**
     * Fixed at construction; it decides both how each EvaluateView is initialised and whether a
     * value listener is attached.
     */
    boolean isOnC;

    public EvaluateAdapter(Context context, boolean isOnChecked) {
        this.context = context;
        isOnC = isOnChecked;
    }

    @Override public void convert(BaseViewHolder holder, final variousEvaluate data, int position) {
        EvaluateView evaluateView = (EvaluateView) holder.find(R.id.eva_view);
        // initData also gets isOnC, so the view itself knows whether it accepts input.
        evaluateView.initData(data.getEvaluateName(),isOnC);
        evaluateView.setValue(data.getLevel());
        if (isOnC) {
            evaluateView.setOnItemValue(new EvaluateView.OnItemValueClickListener() {
                @Override public void setOnItemValue(int value) {
                    // The listener gets the old level before the item is updated, so it can
                    // compare old and new. With no listener set, the item keeps its old level.
                    if (onItemCheckedChangeListener != null) {
                        onItemCheckedChangeListener.setOnChecked(data.getEvaluateId(),value,data.getLevel());
                        data.setLevel(value);
                    }
                }
            });
        }
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    public interface OnItemCheckedChangeListener {
        void setOnChecked(int evaluateId, int value,int level);
    }

    @Override public int getLayoutRes(int viewType) {
        return R.layout.item_evaluate;
    }

    @Override public void bind(BaseViewHolder holder, int layoutResId) {
    }

}
