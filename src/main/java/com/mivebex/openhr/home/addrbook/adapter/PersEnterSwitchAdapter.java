/*
 * Lists enterprises to switch between, each row showing a circular logo and a name. Logos load
 * with Glide, using the default enterprise icon as placeholder and error image. An empty name is
 * replaced by a fallback string resource.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemEnterPrise;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PersEnterSwitchAdapter extends BaseAdapter<ItemEnterPrise> {
    private Context context;

    public PersEnterSwitchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int itemType) {
        return R.layout.item_enter_switch;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemEnterPrise data, int position) {
        CircleImageView circleImageView = holder.find(R.id.civAvatar);
        // Uses the enterprise icon, not the personal one, while loading and if the load fails.
        Glide.with(context)
                .load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon)
                        .error(R.drawable.default_enterprise_icon))
                .into(circleImageView);
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the
        // str_null_string text instead of a blank name.
        if (!TextUtils.isEmpty(data.getRealname())) {
            holder.setText(R.id.tv_name, data.getRealname());
        } else {
            holder.setText(R.id.tv_name, context.getString(R.string.str_null_string));
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }
}
