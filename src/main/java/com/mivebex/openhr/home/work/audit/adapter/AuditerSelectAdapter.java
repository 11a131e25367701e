/*
 * Binds a contact to a selectable row that shows a round avatar and the contact's real name, with
 * no click handling and no state beyond the Context.
 */
package com.mivebex.openhr.home.work.audit.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemContactAuditer;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class AuditerSelectAdapter extends BaseAdapter<ItemContactAuditer> {

    private Context context;

    public AuditerSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_auditer_select;
    }

    @Override
    public void bind(BaseViewHolder holder, int pos) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemContactAuditer auditer, int pos) {

        CircleImageView imageView = (CircleImageView) holder.find(R.id.civAvatar);

        // Glide crops the head picture to a circle and shows the default icon while it loads and
        // if loading fails.
        Glide.with(context).load(auditer.getHeadPic())
                .apply(new RequestOptions()
                        .circleCrop()// 圆形显示
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(imageView);

        // A null or empty name shows str_null_string instead.
        if (!TextUtils.isEmpty(auditer.getRealname())) {
            holder.setText(R.id.tv_name, auditer.getRealname());
        } else {
            holder.setText(R.id.tv_name, context.getString(R.string.str_null_string));
        }
    }
}
