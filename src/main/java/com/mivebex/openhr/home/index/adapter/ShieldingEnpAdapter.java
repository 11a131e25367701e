/*
 * Shows enterprises as swipeable rows, each with an avatar and a real name. The creator flag given
 * to the constructor decides in convert whether the row's action layout is hidden, and bind marks
 * the delete view clickable on the holder.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class ShieldingEnpAdapter extends BaseAdapter<ItemEnpBasicInfo> {

    private Context context;
    /**
     * When false, convert hides lin_action_layout; the swipe settings are the same either way.
     */
    private boolean mIsCreator;

    public ShieldingEnpAdapter(Context context,boolean creator) {
        this.mIsCreator = creator;
        this.context = context;
    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_delete_enp;
    }

    @Override
    public void bind(BaseViewHolder holder, int i) {
        // Marks tv_delete clickable on the holder; convert does not set this again.
        holder.setClickable(R.id.tv_delete,true);
    }

    @Override
    public void convert(BaseViewHolder holder, ItemEnpBasicInfo item, final int position) {

        SwipeMenuLayout relAll = holder.find(R.id.rel_all);
        if (mIsCreator){
            relAll.setLeftSwipe(true);
            relAll.setIos(false);
            relAll.setSwipeEnable(true);
        }else {
            holder.find(R.id.lin_action_layout).setVisibility(View.GONE);
            relAll.setLeftSwipe(true);
            relAll.setIos(false);
            relAll.setSwipeEnable(true);
        }
        CircleImageView circleImageView = holder.find(R.id.civAvatar);
        // The enterprise placeholder shows while the head picture loads and when it fails.
        Glide.with(context)
                .load(item.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon)
                        .error(R.drawable.default_enterprise_icon))
                .into(circleImageView);
        holder.setText(R.id.tv_name,item.getRealname());
    }

}
