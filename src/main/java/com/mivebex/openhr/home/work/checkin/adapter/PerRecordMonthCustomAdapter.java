/*
 * Plain RecyclerView adapter for the month strip. setMonthDatas swaps in a new list and redraws
 * every row, and getItemCount treats a null list as empty. Each holder shows the bare month
 * number; unlike PerRecordMonthAdapter, it keeps no selected state.
 */
package com.mivebex.openhr.home.work.checkin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.view.calendar.CalendarMonthBean;

import java.util.List;

/****
 *  打卡记录月份 自定义控件adapter
 */
public class PerRecordMonthCustomAdapter extends RecyclerView.Adapter<PerRecordMonthCustomAdapter.MyViewHolder> {
    private List<CalendarMonthBean> mMonthDatas;
    private Context context;

    public PerRecordMonthCustomAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference, so later changes to it appear only after another notify call.
     */
    public void setMonthDatas(List<CalendarMonthBean> monthDatas) {
        this.mMonthDatas = monthDatas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar_record_month, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        parent.getHeight();
        int width = parent.getWidth();

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = width / 6;
        // This assignment replaces the parent-based width, so items take one sixth of the display
        // width; for example, 1440 px gives 240 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 6;
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Shows only the number, for example "3", without the month format string the other month
        // adapter uses.
        holder.tvMonth.setText(String.valueOf(mMonthDatas.get(position).getMonth()));

    }

    @Override
    public int getItemCount() {
        return mMonthDatas == null ? 0 : mMonthDatas.size();
    }

    /**
     * Finds the month TextView once per holder, so rebinding does not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonth;

        public MyViewHolder(View view) {
            super(view);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);

        }
    }
}
