/*
 * Shows staff rows, each with a selectable round marker, plus a search header. convert binds the
 * avatar, the name and the selection icon. It then attaches a click handler to the select area
 * that flips the ItemStaff's selected flag, redraws the icon and reports the item through
 * StaffListener. Selection state lives on the ItemStaff objects, so the screen can read it from
 * its own list or collect it from the listener callbacks.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Des：通讯录适配器
 */

public class AbookEnpSectorStaffAddAdapter extends BaseAdapter<ItemStaff> {

    private Context context;
    private boolean isShowHighLight;
    private String searchContent;
    private StaffListener staffListener;

    public AbookEnpSectorStaffAddAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_enp_sector_staff_add;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutRes) {
        // Only the search header gets a clickable search area. All other layouts, including normal
        // rows, are left as inflated.
        if (layoutRes == R.layout.item_home_per_contact_head0) {
            holder.setClickable(R.id.relSearch, true);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemStaff data, int position) {
        CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);
        Glide.with(context).load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon)).into(civAvatar);
        TextView tvName = (TextView) holder.find(R.id.tv_name);
        // An empty real name shows the str_null_data text and skips highlighting, so
        // setTvHighLight never receives an empty name.
        if (!TextUtils.isEmpty(data.getRealname())) {
            if (isShowHighLight) {
                setTvHighLight(tvName, data.getRealname());
            } else {
                tvName.setText(data.getRealname());
            }
        } else {
            tvName.setText(context.getString(R.string.str_null_data));
        }
        final ImageView ivSelect = (ImageView) holder.find(R.id.iv_select);
        // The icon is set from the item's flag on every bind, because a recycled view may still
        // show the previous item's state.
        if (data.isSelected()) {
            ivSelect.setImageResource(R.mipmap.round_selected);
        } else {
            ivSelect.setImageResource(R.mipmap.round);
        }
        RelativeLayout relSelect = (RelativeLayout) holder.find(R.id.rel_select);
        // Each bind replaces the previous listener, so a recycled row toggles the item it
        // currently shows, not the one it showed before.
        relSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and then read back to pick the icon, so false becomes
                // true and the icon switches to round_selected. The listener runs after the
                // change, so it sees the new state.
                data.setSelected(!data.isSelected());
                if (data.isSelected()) {
                    ivSelect.setImageResource(R.mipmap.round_selected);
                } else {
                    ivSelect.setImageResource(R.mipmap.round);
                }
                if (staffListener != null) {
                    staffListener.onStaffListener(data);
                }
            }
        });
    }

    /**
     * Called after each tap on a row's select area, with the item whose selection was just
     * toggled.
     */
    public interface StaffListener {
        void onStaffListener(ItemStaff data);
    }

    /**
     * 设置选中监听
     *
     * @param staffListener
     */
    public void setStaffListener(StaffListener staffListener) {
        this.staffListener = staffListener;
    }

    @Override
    public void convertHead(BaseViewHolder holder, int layoutRes, int headerPosition) {
        // The search header gets a fixed label, and other header layouts are left to the base
        // class.
        if (layoutRes == R.layout.item_home_per_contact_head0) {
            holder.setText(R.id.tv_name, "搜索");
        }
        super.convertHead(holder, layoutRes, headerPosition);
    }

    /**
     * 设置是否显示高亮
     */
    public void setIsShowHighLight(boolean isShow) {
        this.isShowHighLight = isShow;
    }

    /**
     * 设置检索内容
     *
     * @param searchStr
     */
    public void setSearchContent(String searchStr) {
        this.searchContent = searchStr;
    }

    /**
     * 高亮关键字
     *
     * @param tv
     * @param name
     */
    private void setTvHighLight(TextView tv, String name) {
        int pressColor;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            pressColor = context.getColor(R.color.clr_main);
        } else {
            pressColor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan highContact = new ForegroundColorSpan(pressColor);//这是设置文本颜色的Span
        SpannableStringBuilder ssb = new SpannableStringBuilder(name);
        // Only the first match is colored. For "Wang Fang" and keyword "ang" the index is 1,
        // giving span [1, 4), while the second "ang" stays plain.
        int searchIndex = name.indexOf(searchContent);
        if (searchIndex != -1) {
            ssb.setSpan(highContact, searchIndex, searchIndex + searchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        }
        tv.setText(ssb);
    }
}
