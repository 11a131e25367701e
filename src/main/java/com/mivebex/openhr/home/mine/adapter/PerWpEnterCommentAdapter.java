/*
 * Shows staff comments about a company as rows of formatted time and comment text. These sit under
 * a head row that holds a nested RecyclerView driven by EvaluateAdapter. setHeadData stores the
 * evaluation list and pushes it at once. convertHead builds the nested adapter and pushes the
 * stored list into it.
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

public class PerWpEnterCommentAdapter extends BaseAdapter<evaluate> {
	
	public PerWpEnterCommentAdapter(Context mContext) {
		this.context = mContext;
	}
	
	@Override
	public void bind(BaseViewHolder holder, int layoutId) {
	
	}
	
	@Override
	public void convertHead(BaseViewHolder holder, int layoutId, int itemCount) {
		super.convertHead(holder, layoutId, itemCount);
		final RecyclerView recyclerView = (RecyclerView) holder.find(R.id.recyclerView);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		// A fresh EvaluateAdapter is made each time the head is bound, and setEva reloads the
		// stored list into it so a rebind does not leave the nested list empty.
		evaluateAdapter = new EvaluateAdapter(context, false);
		recyclerView.setAdapter(evaluateAdapter);
		setEva();
	}
	
	private void setEva() {
		// A null list is skipped. A non-null one needs evaluateAdapter, which is only assigned in
		// convertHead, so the head must be bound before setHeadData passes real data.
		if (variousEvaluates != null) {
			evaluateAdapter.setData(variousEvaluates);
		}
	}
	
	public void setHeadData(List<variousEvaluate> variousEvaluates) {
		this.variousEvaluates = variousEvaluates;
		setEva();
	}
	
	@Override
	public void convert(
			BaseViewHolder holder, evaluate itemPerWpStaffCommentInfo, int position) {
		holder.setText(R.id.tv_time,
		               CalendarUtil.genTimeStrToSureTimeStr(itemPerWpStaffCommentInfo.getModifyTime()));
		holder.setText(R.id.tv_comment, itemPerWpStaffCommentInfo.getEvaluate());
	}
	
	@Override
	public void convertFoot(BaseViewHolder holder, int layoutId, int itemCount) {
		super.convertFoot(holder, layoutId, itemCount);
	}
	
	@Override
	public int getLayoutRes(int viewType) {
		return R.layout.item_enpwp_staff_comment;
	}
	
	private EvaluateAdapter        evaluateAdapter;
	private List<variousEvaluate>  variousEvaluates;
	private Context                context;
}
