/*
 * Binds a list of common reply phrases, one string per row, whose delete and edit icons appear
 * only while edit mode is on.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 消息模块-常用短语回复
 */
public class MsgCommonWordsAdapter extends BaseAdapter<String> {
    private Context context;
    /**
     * Starts false, so rows show no icons until setEditStatus(true).
     */
    private boolean isEdit;

    public MsgCommonWordsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, String data, int position) {
        if (!TextUtils.isEmpty(data)) {
            holder.setText(R.id.tv_common_words, data);
        } else {
            holder.setText(R.id.tv_common_words, data);
        }
        // Uses GONE rather than INVISIBLE, so outside edit mode the icons take no space.
        holder.setVisibility(R.id.fiv_delete, isEdit ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.fiv_edit, isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {
        // Both icons are set clickable here regardless of mode; convert only changes their
        // visibility.
        holder.setClickable(R.id.fiv_delete, true);
        holder.setClickable(R.id.fiv_edit, true);
    }

    /**
     * Redraws every row so all icons switch together.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public boolean getIsEditStatus() {
        return isEdit;
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.jmui_chat_common_words_item;
    }
}
