/*
 * Binds staff members to a row of circular avatar cells on the home screen. The cell at position 6
 * always shows a "more" icon in place of that member's picture. The other cells load the member's
 * picture, with the default personal icon as placeholder and error image.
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

public class EnpStaffHomeHeadAdapter extends BaseAdapter<ItemStaff> {
    private Context context;

    public EnpStaffHomeHeadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int itemType) {
        return R.layout.item_staff_home_headpic;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemStaff data, int position) {
        CircleImageView circleImageView = holder.find(R.id.civAvatar);
        // 第7项显示"更多"图标
        if (position == 6) {
            Glide.with(context)
                    .load(R.drawable.icon_more)
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon))
                    .into(circleImageView);
            return;
        }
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
