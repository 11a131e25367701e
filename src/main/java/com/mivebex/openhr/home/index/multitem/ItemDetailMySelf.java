/*
 * Binds a personal profile row: a circular avatar, the person's name, company and job title from
 * ItemSheetDetailInfo, and a clickable container that opens that user's personal home page.
 * convert and onClick both read the info object held since construction, and both handle it being
 * null. With null info the avatar falls back to the default icon, the text views are left
 * untouched, and the bundle lacks userId.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 我
 */
public class ItemDetailMySelf implements IMultiItem, View.OnClickListener {
    private final Context context;
    private ItemSheetDetailInfo itemSheetDetailInfo;
    private boolean isCurrentUser;

    public ItemDetailMySelf(Context context, ItemSheetDetailInfo itemSheetDetailInfo, boolean isCurrentUser) {
        this.context = context;
        this.itemSheetDetailInfo = itemSheetDetailInfo;
        this.isCurrentUser = isCurrentUser;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        CircleImageView civIcon = holder.find(R.id.civ_icon);
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_personal_icon)
                .error(R.drawable.default_personal_icon);
        // A null info passes a null model to Glide, which then shows the default personal icon set
        // as the error image.
        Glide.with(context).load(itemSheetDetailInfo != null ? itemSheetDetailInfo.getHeadPic() : null).apply(requestOptions).into(civIcon);
        if (itemSheetDetailInfo != null) {
            // An empty name shows the placeholder string but stays visible, unlike company and job
            // title below.
            if (!TextUtils.isEmpty(itemSheetDetailInfo.getRealname())) {
                holder.setText(R.id.tv_name, itemSheetDetailInfo.getRealname());
            } else{
                holder.setText(R.id.tv_name, context.getString(R.string.str_null_string));
            }

            // Company and job title are hidden when empty. The placeholder text is still written,
            // so the reused view holds nothing from an earlier bind.
            if (!TextUtils.isEmpty(itemSheetDetailInfo.getCompanyName())) {
                holder.setText(R.id.tv_company, itemSheetDetailInfo.getCompanyName());
                holder.setVisibility(R.id.tv_company, View.VISIBLE);
            } else{
                holder.setText(R.id.tv_company, context.getString(R.string.str_null_string));
                holder.setVisibility(R.id.tv_company, View.GONE);
            }

            if (!TextUtils.isEmpty(itemSheetDetailInfo.getJobTitle())) {
                holder.setText(R.id.tv_position, itemSheetDetailInfo.getJobTitle());
                holder.setVisibility(R.id.tv_position, View.VISIBLE);
            } else{
                holder.setText(R.id.tv_position, context.getString(R.string.str_null_string));
                holder.setVisibility(R.id.tv_position, View.GONE);
            }
        }
        // The enter arrow is shown on every bind, whether or not info is present.
        holder.setVisibility(R.id.iv_enter, View.VISIBLE);
        ((RelativeLayout) holder.find(R.id.rel_all)).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_myself;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Only the rel_all container navigates. kind is always 0, and userId is added only for
        // non-null info.
        if (view.getId() == R.id.rel_all) {
            Bundle bundle = new Bundle();
            bundle.putInt("kind", 0);
            if (itemSheetDetailInfo != null) {
                bundle.putInt("userId", itemSheetDetailInfo.getUserId());
            }
            IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
        }
    }
}
