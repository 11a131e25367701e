/*
 * Binds a section header row with a title, an optional time text and an optional end icon, and
 * lets one listener make the header clickable. Each constructor sets only some fields and the rest
 * stay null or false, so the time view and the icon stay hidden unless given.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人-标题
 */
public class ItemPerTitle implements IMultiItem {

    private boolean presence;
    private String title, time;
    private View.OnClickListener onClickListener;

    public ItemPerTitle(String title) {
        this.title = title;
    }

    public ItemPerTitle(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public ItemPerTitle(String title, boolean presence) {
        this.title = title;
        this.presence = presence;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_title;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_title, title);
        if (!TextUtils.isEmpty(time)) {
            holder.setText(R.id.tv_title_time, time);
            holder.setVisibility(R.id.tv_title_time, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_title_time, View.GONE);
        }
        holder.setVisibility(R.id.iv_end, presence ? View.VISIBLE : View.GONE);

        RelativeLayout relativeLayout = holder.find(R.id.rel_title_all);
        // The listener is attached only when the title is the literal "专长"; every other case
        // clears it, so a recycled header does not keep an earlier listener.
        if (onClickListener != null) {
            if ("专长".equals(title)) {
                relativeLayout.setOnClickListener(onClickListener);
            } else {
                relativeLayout.setOnClickListener(null);
            }
        } else {
            relativeLayout.setOnClickListener(null);
        }
    }

    /**
     * Takes effect at the next convert; a row already bound keeps its current listener.
     */
    public void setListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
