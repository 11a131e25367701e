/*
 * Shows a grid of attachment images in which an item equal to str_null_string stands for the add
 * button. convert wires an add click on every row and, when deletion is enabled, a delete click,
 * and forwards both to the OnAddAppendListener if one is set. isShowDelete is read at bind time,
 * so after setIsShowDelete the list must be rebound before rows change.
 */
package com.mivebex.openhr.home.work.audit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.view.font.FontIconView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerAppendAddAdapter extends BaseAdapter<String> {
    private Context context;
    private OnAddAppendListener onAddAppendListener;
    private boolean isShowDelete;

    public PerAppendAddAdapter(Context context, boolean isShowDelete) {
        this.context = context;
        this.isShowDelete = isShowDelete;
    }

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_append_add;
    }

    @Override
    public void bind(BaseViewHolder holder, int pos) {

    }

    @Override
    public void convert(BaseViewHolder holder, String s, int pos) {
        RelativeLayout rel_append_add = (RelativeLayout) holder.find(R.id.rel_append_add);
        // The add click is wired on every row, but the add cell is visible only for the
        // placeholder item.
        rel_append_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddAppendListener != null) {
                    onAddAppendListener.onAddListener();
                }
            }
        });

        FontIconView fiv_append_delete = (FontIconView) holder.find(R.id.iv_append_delete);
        if (isShowDelete) {
            fiv_append_delete.setVisibility(View.VISIBLE);
            fiv_append_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddAppendListener != null) {
                        // The listener receives the position passed to this bind.
                        onAddAppendListener.onDeleteListener(pos);
                    }
                }
            });
        } else {
            fiv_append_delete.setVisibility(View.GONE);
        }

        // A string equal to str_null_string shows the add cell; any other string is treated as an
        // image source and loaded with Glide.
        if (s.equals(context.getString(R.string.str_null_string))) {
            holder.setVisibility(R.id.rel_photo, View.GONE);
            holder.setVisibility(R.id.rel_append_add, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.rel_photo, View.VISIBLE);
            holder.setVisibility(R.id.rel_append_add, View.GONE);

            ImageView iv_photo = (ImageView) holder.find(R.id.iv_photo);
            Glide.with(MiveBexApplication.getContext()).load(s)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.person_default)
                            .error(R.drawable.person_default))
                    .into(iv_photo);
        }
        // The name label is always hidden for attachments.
        holder.setVisibility(R.id.tv_name, View.GONE);
    }

    public void setOnAddAppendListener(OnAddAppendListener onAddAppendListener) {
        this.onAddAppendListener = onAddAppendListener;
    }

    /**
     * Callbacks for the add cell and the delete icon; both clicks do nothing while no listener is
     * set.
     */
    public interface OnAddAppendListener {
        void onAddListener();
        void onDeleteListener(int pos);
    }
}
