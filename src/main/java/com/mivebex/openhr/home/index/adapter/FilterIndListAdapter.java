/*
 * Backs a ListView of industries in a filter popup and draws level-1 and level-2 entries with two
 * different row layouts. getItemViewType maps each item's level to a view type. getView then
 * inflates or reuses a row with the matching holder and paints selection from the item's status
 * flag. The adapter keeps the list it was given, so status changes the caller makes to those items
 * show up on the next redraw.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrIndustry;

import java.util.List;

/**
 * 本类功能描述:行业
 */
public class FilterIndListAdapter extends BaseAdapter {
    private Context context;
    private List<ShrIndustry> list;
    private LayoutInflater mInflater;

    public FilterIndListAdapter(Context context, List<ShrIndustry> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Level 1 maps to type 0 and level 2 to type 1; any other level falls back to type 0 and
        // is drawn as a top-level row.
        int type = list.get(position).getLevel();
        switch (type) {
            case 1:
                //第一类别
                return 0;
            case 2:
                //第二类别
                return 1;
        }
        return 0;
    }

    /**
     * ListView requires every getItemViewType result to be between 0 and this count minus one, and
     * it sizes its recycled-view pools from this number.
     */
    @Override
    public int getViewTypeCount() {
        //共2种类型
        return 2;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderOne holderone = null;
        ViewHolderTwo holdertwo = null;

        // New rows store their holder in the view tag. ListView only hands back a recycled row of
        // the same view type, which makes casting the tag to the matching holder class valid.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = mInflater.inflate(R.layout.item_popup_filter_one, parent, false);
                    holderone = new ViewHolderOne();
                    holderone.textView = (TextView) convertView.findViewById(R.id.tv_filter);
                    holderone.imageView = (ImageView) convertView.findViewById(R.id.iv_filter);
                    convertView.setTag(holderone);
                    break;

                case 1:
                    convertView = mInflater.inflate(R.layout.item_popup_filter_two, parent, false);
                    holdertwo = new ViewHolderTwo();
                    holdertwo.textView = (TextView) convertView.findViewById(R.id.tv_filter);
                    holdertwo.imageView = (ImageView) convertView.findViewById(R.id.iv_filter);
                    convertView.setTag(holdertwo);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holderone = (ViewHolderOne) convertView.getTag();
                    break;
                case 1:
                    holdertwo = (ViewHolderTwo) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                holderone.textView.setText(list.get(position).getName());
                // Row 0 shows its selection only through text colour and hides its icon. Other
                // type-0 rows keep the title colour and show an icon whose selected state follows
                // status.
                if (position == 0) {
                    if (list.get(position).isStatus()) {
                        holderone.textView.setTextColor(context.getResources().getColor(R.color.clr_main));
                    } else {
                        holderone.textView.setTextColor(context.getResources().getColor(R.color.clr_main_title));
                    }
                    holderone.imageView.setVisibility(View.GONE);
                    holderone.imageView.setSelected(list.get(position).isStatus());
                } else {
                    holderone.textView.setTextColor(context.getResources().getColor(R.color.clr_main_title));
                    holderone.imageView.setVisibility(View.VISIBLE);
                    holderone.imageView.setSelected(list.get(position).isStatus());
                }
                break;
            case 1:
                holdertwo.textView.setText(list.get(position).getName());
                // Level-2 rows show selection through the text's selected state, and their icon is
                // visible only while status is true.
                holdertwo.textView.setSelected(list.get(position).isStatus());
                holdertwo.imageView.setVisibility(list.get(position).isStatus() ? View.VISIBLE : View.GONE);
                break;
        }

        return convertView;

    }

    /**
     * Caches a row's two views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolderOne {
        TextView textView;
        ImageView imageView;

    }

    /**
     * Same fields as ViewHolderOne, kept as a separate class so each layout's tag has its own
     * type.
     */
    private class ViewHolderTwo {
        TextView textView;
        ImageView imageView;
    }
}
