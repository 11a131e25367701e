/*
 * Shows the chosen approvers as avatar cells, where an approver with user id 0 and no real name
 * stands for the add button. As in the attachment adapter, convert wires an add click and, when
 * isShowDelete is true, a delete click carrying the bound position, and forwards both to
 * OnAddAppendListener if one is set. Names appear under avatars only when non-empty.
 */
package com.mivebex.openhr.home.work.audit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.mvp.item.ItemContactAuditer;
import com.mivebex.openhr.view.font.FontIconView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerAuditerAddAdapter extends BaseAdapter<ItemContactAuditer> {
    private Context context;
    private OnAddAppendListener onAddAppendListener;
    private boolean isShowDelete;

    public PerAuditerAddAdapter(Context context, boolean isShowDelete) {
        this.context = context;
        this.isShowDelete = isShowDelete;
    }

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Shares item_append_add with the attachment grid, so it uses the same view ids.
        return R.layout.item_append_add;
    }

    @Override
    public void bind(BaseViewHolder holder, int pos) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemContactAuditer auditer, int pos) {
        RelativeLayout rel_append_add = (RelativeLayout) holder.find(R.id.rel_append_add);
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
                        onAddAppendListener.onDeleteListener(pos);
                    }
                }
            });
        } else {
            fiv_append_delete.setVisibility(View.GONE);
        }

        // Both conditions must hold for the add cell: an item with id 0 that has a name, or a
        // nonzero id without one, still shows as an avatar.
        if (auditer.getUserId() == 0 && TextUtils.isEmpty(auditer.getRealname())) {
            holder.setVisibility(R.id.rel_photo, View.GONE);
            holder.setVisibility(R.id.rel_append_add, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.rel_photo, View.VISIBLE);
            holder.setVisibility(R.id.rel_append_add, View.GONE);

            ImageView iv_photo = (ImageView) holder.find(R.id.iv_photo);
            // The head picture loads with the default personal icon as both placeholder and error
            // image.
            Glide.with(MiveBexApplication.getContext()).load(auditer.getHeadPic())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon))
                    .into(iv_photo);
        }

        // Unlike attachments, the name label is shown here, and it is hidden again when empty so a
        // reused cell drops any earlier name.
        if (!TextUtils.isEmpty(auditer.getRealname())) {
            holder.setVisibility(R.id.tv_name, View.VISIBLE);
            holder.setText(R.id.tv_name, auditer.getRealname());
        } else {
            holder.setVisibility(R.id.tv_name, View.GONE);
        }
    }

    public void setOnAddAppendListener(OnAddAppendListener onAddAppendListener) {
        this.onAddAppendListener = onAddAppendListener;
    }

    /**
     * The same callbacks as the attachment adapter's listener, declared as a separate type.
     */
    public interface OnAddAppendListener {
        void onAddListener();
        void onDeleteListener(int pos);
    }
}
