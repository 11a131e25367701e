/*
 * Backs a single-choice grid of filter options held as plain strings: each cell shows one string,
 * and only the cell whose index equals lastPosition is drawn selected. Callers change the choice
 * with setLastPosition, which redraws every visible cell, and read it back with getLastPosition.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivebex.openhr.R;

import java.util.List;

/**
 * 本类功能描述:筛选弹窗中的单选网格(更新时间、工作经验、薪资、求职状态)
 * Only the cell at lastPosition is shown as selected.
 */
public class FilterGridAdapter extends BaseAdapter {

    private Context context;

    private final LayoutInflater layoutInflater;

    private List<String> list;

    /**
     * -1 matches no index, so no cell is selected until setLastPosition is called; any other
     * out-of-range value has the same effect.
     */
    private int lastPosition = -1;

    public FilterGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * 设置选中的位置并刷新
     */
    public void setLastPosition(int position) {
        this.lastPosition = position;
        // The redraw is needed because getView is the only place the selection is applied; without
        // it the previously chosen cell would stay highlighted.
        notifyDataSetChanged();
    }

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (list != null && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled cell reuses the ViewHolder stored in its tag, so findViewById runs once per
        // inflated cell.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gridview_filter, null);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.text.setText(list.get(position));
        // Written on every bind, false included, because a recycled cell may still carry the
        // selected state of the position it showed before.
        viewHolder.text.setSelected(position == lastPosition);

        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
