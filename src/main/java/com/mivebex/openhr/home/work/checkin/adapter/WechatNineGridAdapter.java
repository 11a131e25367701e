/*
 * Renders a grid of picked picture sources plus a trailing add cell, using the item_img layout for
 * every position. The constructor appends an empty string to the caller's list. convert treats
 * that empty entry as the add button and any other entry as a thumbnail with a delete control.
 * Clicks go through per-position listeners to the registered OnAddPicturesListener.
 */
package com.mivebex.openhr.home.work.checkin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.work.checkin.listener.OnAddPicturesListener;
import com.mivebex.openhr.view.font.FontIconView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WechatNineGridAdapter extends CommonAdapter<String> {

    private Context context;

    /**
     * Optional; while unset, add and delete clicks do nothing.
     */
    OnAddPicturesListener listener;

    public WechatNineGridAdapter(Context context, List<String> datas) {
        // The list given to the base adapter must be mutable, because the constructor appends the
        // add-cell entry to it right after this call.
        super(context, R.layout.item_img, datas);
        this.context = context;
        // trailing empty entry renders as the "add picture" cell
        datas.add("");
    }

    public void setOnAddPicturesListener(OnAddPicturesListener listener) {
        this.listener = listener;
    }


    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        RelativeLayout rlPhoto = holder.getView(R.id.rel_photo);
        ImageView ivThumb = holder.getView(R.id.iv_thum);
        FontIconView ivDelete = holder.getView(R.id.iv_delete);
        RelativeLayout rlAdd = holder.getView(R.id.rel_add);

        // An empty string marks the add cell: the photo area is hidden and the add area shown; any
        // other value is treated as an image source.
        if (s.equals("")) {
            rlPhoto.setVisibility(View.GONE);
            rlAdd.setVisibility(View.VISIBLE);
        } else {
            rlPhoto.setVisibility(View.VISIBLE);
            rlAdd.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(s).into(ivThumb);

        // Fresh listeners are attached on each bind with the current position, so a recycled cell
        // reports its new index into the data list.
        ivThumb.setOnClickListener(new PicturesClickListener(position));
        ivDelete.setOnClickListener(new PicturesClickListener(position));
        rlAdd.setOnClickListener(new PicturesClickListener(position));

    }


    /**
     * Dispatches on the clicked view's id, so one class serves the add cell and the delete icon;
     * the position is fixed when convert creates it.
     */
    private class PicturesClickListener implements View.OnClickListener {

        int position;

        public PicturesClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_add:
                    if (listener != null) {
                        listener.onAdd();
                    }
                    break;
                case R.id.iv_delete:
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                    break;
                case R.id.iv_thum:
                    break;
            }
        }
    }


}
