/*
 * Binds a list of staff to circular avatar cells, loading each member's picture with Glide and
 * falling back to the default personal icon. It has no text or click handling.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpStaffHeadAdapter extends BaseAdapter<ItemStaff> {
    private Context context;

    public EnpStaffHeadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int itemType) {
        return R.layout.item_staff_headpic;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemStaff data, int position) {
        CircleImageView circleImageView = holder.find(R.id.civAvatar);
        // The placeholder shows while loading, and the same icon is used if the load fails.
        Glide.with(context)
                .load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(circleImageView);
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }
}
