/*
 * Backs a multi-choice grid of education options: each cell shows an EnumEducation's text and
 * draws it selected from that object's own flag, so any number of cells can be selected at once.
 * The adapter keeps no selection state of its own; a changed flag shows only after
 * notifyDataSetChanged is called on the adapter.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumEducation;

import java.util.List;

/**
 * 本类功能描述:筛选弹窗中的学历网格(多选)
 * Each education option carries its own selected flag; the popup flips the flags and redraws.
 */
public class FilterGridEduAdapter extends BaseAdapter {

    private Context context;

    private final LayoutInflater layoutInflater;

    /**
     * The constructor stores the caller's list reference, so these are the same objects whose
     * selected flags getView reads.
     */
    private List<EnumEducation> enumEducationList;

    public FilterGridEduAdapter(Context context, List<EnumEducation> enumEducationList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.enumEducationList = enumEducationList;
    }

    @Override
    public int getCount() {
        return (enumEducationList != null) ? enumEducationList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (enumEducationList != null && position < enumEducationList.size()) ? enumEducationList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gridview_filter, null);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EnumEducation education = enumEducationList.get(position);
        // A null entry is skipped, so a recycled cell keeps whatever text and state it showed
        // before.
        if (education != null) {
            viewHolder.text.setText(education.getEdu());
            // Both true and false are written, so a recycled cell does not keep another option's
            // selection.
            viewHolder.text.setSelected(education.getIsSelected());
        }

        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
