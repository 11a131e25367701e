/*
 * Shows each evaluation category as a name and a progress bar sized by the share of evaluators who
 * gave it, using the count set by setCompayData. islr picks the layout and whether the bar shows
 * that share or its complement.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EvaluationLabelAdapter extends BaseAdapter<variousEvaluate> {
    int compay;//企业评价人数
    boolean islr;
    Context context;

    public EvaluationLabelAdapter(Context context, boolean islr) {
        this.islr = islr;
        this.context = context;
    }

    @Override public int getLayoutRes(int viewType) {
        if (islr) {
            return R.layout.item_evaluation_label;
        } else {
            return R.layout.item_evaluation_label_red;
        }
    }

    @Override public void convert(BaseViewHolder holder, variousEvaluate data, int position) {
        // Computes level / compay * 100. Example: level 3 with compay 10 gives 3*100 / 1000 * 100
        // = 30.0, and intValue drops any fraction.
        Double progress = data.getLevel()*100.0 / ((double) compay * 100.0) * 100;
        holder.setText(R.id.tv_evename,data.getEvaluateName());
        ProgressBar bar = null;
        if (islr) {
            bar = (ProgressBar) holder.find(R.id.progressBar2);
            bar.setMax(100);
            bar.setProgress(progress.intValue());
        } else {
            bar = (ProgressBar) holder.find(R.id.progressBar2);
            bar.setMax(100);
            // The red layout fills the remainder, so 30 becomes 70.
            bar.setProgress(100 - progress.intValue());
        }
    }

    @Override public void bind(BaseViewHolder holder, int layoutResId) {
    }

    /**
     * Must be called before rows bind, because convert divides by this value.
     */
    public void setCompayData(int compay) {
        this.compay = compay;
    }
}
