/*
 * Feeds a list of education options to a ListView- or GridView-style widget, showing each option's
 * label and highlighting the options flagged as selected. getCount and getItem tolerate a null
 * list, and getItem also tolerates positions past the end. getView reuses recycled rows through a
 * ViewHolder stored in the row's tag, so the text view is looked up only once per inflated row.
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

public class FabSearchEduAdapter extends BaseAdapter {

    private Context context;

    private final LayoutInflater layoutInflater;

    private List<EnumEducation> enumEducationList;

    public FabSearchEduAdapter(Context context,List<EnumEducation> enumEducationList) {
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
        // Ids are just positions, so they do not stay with an option when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gridview_fab_search_edu, null);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EnumEducation education = enumEducationList.get(position);
        if (education != null) {
            viewHolder.text.setText(education.getEdu());
            // Selection is reapplied on every call because a recycled row still carries the state
            // of the option it showed before.
            viewHolder.text.setSelected(education.getIsSelected());
        }

        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
