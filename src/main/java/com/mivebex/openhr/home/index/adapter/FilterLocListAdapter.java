/*
 * Backs a ListView of regions in a filter popup, with a separate row layout for each of three
 * levels. getItemViewType turns the item's level into a view type, and getView inflates or reuses
 * the matching holder. Type-0 and type-2 rows are then painted from the item's status flag.
 * Level-2 rows show only the name and take no selection styling. The list is kept as passed in, so
 * status flags the caller changes appear on the next redraw.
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
import com.mivebex.openhr.data.orm.ShrRegion;

import java.util.List;

/**
 * 本类功能描述:位置
 */
public class FilterLocListAdapter extends BaseAdapter {
    private Context context;
    private List<ShrRegion> list;
    private LayoutInflater mInflater;

    public FilterLocListAdapter(Context context, List<ShrRegion> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Levels 1, 2 and 3 map to types 0, 1 and 2; any other level is drawn as a type-0 row.
        int type = list.get(position).getLevel();
        switch (type) {
            case 1:
                //第一类别
                return 0;
            case 2:
                //第二类别
                return 1;

            case 3:
                //第三类别
                return 2;
        }
        return 0;
    }


    /**
     * ListView requires getItemViewType to stay below this count, and it keeps one pool of
     * recycled views for each type.
     */
    @Override
    public int getViewTypeCount() {
        //共3种类型
        return 3;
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
        // The position serves as the ID, so IDs are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderOne holderone = null;
        ViewHolderTwo holdertwo = null;
        ViewHolderThree holderThree = null;

        // The holder is created once per inflated row and read back from the tag afterwards.
        // Recycled rows always come with the same view type, so each cast matches its layout.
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
                    // The level-2 layout needs only its text view, so no image is looked up for
                    // it.
                    convertView = mInflater.inflate(R.layout.item_popup_filter_three, parent, false);
                    holdertwo = new ViewHolderTwo();
                    holdertwo.textView = (TextView) convertView.findViewById(R.id.tv_filter);
                    convertView.setTag(holdertwo);
                    break;

                case 2:
                    convertView = mInflater.inflate(R.layout.item_popup_filter_four, parent, false);
                    holderThree = new ViewHolderThree();
                    holderThree.textView = (TextView) convertView.findViewById(R.id.tv_filter);
                    holderThree.imageView = (ImageView) convertView.findViewById(R.id.iv_filter);
                    convertView.setTag(holderThree);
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
                case 2:
                    holderThree = (ViewHolderThree) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                holderone.textView.setText(list.get(position).getName());
                // Row 0 uses text colour alone to show its status and hides its icon. Other type-0
                // rows use a fixed colour and show an icon that carries the status.
                if (position == 0) {
                    if (list.get(position).isStatus()) {
                        holderone.textView.setTextColor(context.getResources().getColor(R.color.clr_main));
                    } else {
                        holderone.textView.setTextColor(context.getResources().getColor(R.color.clr_main_title));
                    }
                    holderone.imageView.setVisibility(View.GONE);

                    //保存点击状态
                    holderone.imageView.setSelected(list.get(position).isStatus());
                } else {
                    holderone.textView.setTextColor(context.getResources().getColor(R.color.clr_main_title));
                    holderone.imageView.setVisibility(View.VISIBLE);
                    //保存点击状态
                    holderone.imageView.setSelected(list.get(position).isStatus());

                }
                break;
            case 1:
                // Only the name is set, so a level-2 row looks the same whatever its status.
                holdertwo.textView.setText(list.get(position).getName());
                break;
            case 2:
                holderThree.textView.setText(list.get(position).getName());
                // Level-3 rows mark selection on the text and show their icon only while status is
                // true.
                holderThree.textView.setSelected(list.get(position).isStatus());
                holderThree.imageView.setVisibility(list.get(position).isStatus() ? View.VISIBLE : View.GONE);
                break;

        }

        return convertView;

    }

    /**
     * Holds the text and icon of a level-1 row so lookups happen only on inflation.
     */
    private class ViewHolderOne {
        TextView textView;
        ImageView imageView;

    }

    /**
     * Level-2 rows have text only, matching the layout inflated for type 1.
     */
    private class ViewHolderTwo {
        TextView textView;
    }

    /**
     * Holds the text and icon of a level-3 row.
     */
    private class ViewHolderThree {
        TextView textView;
        ImageView imageView;
    }
}
