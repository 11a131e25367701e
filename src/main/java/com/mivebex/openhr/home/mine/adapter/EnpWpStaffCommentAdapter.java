/*
 * Shows a staff member's evaluations as one list: a header holding a nested, read-only list of
 * evaluation labels, then one row per comment with its time and text. The label data must be
 * handed in with setHeadData before the header binds, because convertHead reads it from the field
 * and passes it to a new EvaluateAdapter.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.item.evaluate;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;
import com.mivebex.openhr.utils.CalendarUtil;

import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 功能：评价内容 Adapter
 *
 */

public class EnpWpStaffCommentAdapter extends BaseAdapter<evaluate> {

    private Context context;
    /**
     * Label list for the header; it stays null until setHeadData is called, and a later change has
     * no effect until the header rebinds.
     */
    private List<variousEvaluate> variousEvaluates;
    private EvaluateAdapter evaluateAdapter;

    public EnpWpStaffCommentAdapter(Context context) {
        this.context = context;
    }

    @Override public int getLayoutRes(int viewType) {
        return R.layout.item_enpwp_staff_comment;
    }

    @Override public void convertHead(BaseViewHolder holder, int layoutRes, int getHeadPosition) {
        super.convertHead(holder, layoutRes, getHeadPosition);
        //评价标签（EvaluateView）
        //设置布局为线性布局
        RecyclerView recyclerView = (RecyclerView) holder.find(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //创建适配器，并设置适配器
        evaluateAdapter = new EvaluateAdapter(context, false); //仅仅显示，不可改变
        recyclerView.setAdapter(evaluateAdapter);
        evaluateAdapter.setData(variousEvaluates);
    }

    public void setHeadData(List<variousEvaluate> variousEvaluates) {
        this.variousEvaluates = variousEvaluates;
    }

    @Override public void convert(BaseViewHolder holder, evaluate data, int position) {
        holder.setText(R.id.tv_time, CalendarUtil.genTimeStrToSureTimeStr(data.getModifyTime()));
        holder.setText(R.id.tv_comment, data.getEvaluate());
    }

    @Override public void bind(BaseViewHolder holder, int layoutResId) {
    }

    @Override public void convertFoot(BaseViewHolder holder, int layoutRes, int getLastPosition) {
        super.convertFoot(holder, layoutRes, getLastPosition);
    }

}
