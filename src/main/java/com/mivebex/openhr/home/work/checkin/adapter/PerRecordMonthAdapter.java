/*
 * Month picker adapter for a horizontal list. Each item's width is forced to one sixth of the
 * screen so six months fit across. Each item's selected flag drives the state-based background of
 * its month label.
 */
package com.mivebex.openhr.home.work.checkin.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.view.calendar.CalendarMonthBean;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/****
 *  打卡记录月份
 */
public class PerRecordMonthAdapter extends BaseAdapter<CalendarMonthBean> {

    private Context context;

    public PerRecordMonthAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Uses the full display width, not the parent's. For example, 1080 px gives items 180 px
        // wide.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 6;
        return holder;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_calendar_record_month;
    }

    @Override
    public void convert(BaseViewHolder holder, CalendarMonthBean itemBean, int position) {

        TextView tvMonth = (TextView) holder.find(R.id.tv_month);
        //这里是核心，可以通过selected不同状态改变item的背景
        tvMonth.setSelected(itemBean.isSelected());
        // The month number is inserted into the localized month format string.
        tvMonth.setText(String.format(context.getString(R.string.str_checkin_month), String.valueOf(itemBean.getMonth())));

    }

}
