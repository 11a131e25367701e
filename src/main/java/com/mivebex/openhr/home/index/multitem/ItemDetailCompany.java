/*
 * Binds a company summary row in a multi-type list. convert fills the company name, a type label
 * mapped from the company type code, and a circular logo, then makes the whole row clickable. A
 * click opens the company home page with the company's user id. The ItemStationInfo given at
 * construction is read on every bind and every click.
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
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.item.ItemStationInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 公司信息
 */
public class ItemDetailCompany implements IMultiItem, View.OnClickListener {
    private Context context;
    private ItemStationInfo itemStationInfo;
    private boolean isCurrentUser;

    public ItemDetailCompany(Context context, ItemStationInfo itemStationInfo, boolean isCurrentUser) {
        this.context = context;
        this.itemStationInfo = itemStationInfo;
        this.isCurrentUser = isCurrentUser;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // A non-empty name is written; an empty one clears the text shown by the reused view.
        if (!TextUtils.isEmpty(itemStationInfo.getCompanyName())) {
            holder.setText(R.id.tv_company_name, itemStationInfo.getCompanyName());
        } else {
            holder.setText(R.id.tv_company_name, "");
        }
        // The company type code is turned into display text by EnumCompanyType before it reaches
        // the view.
        holder.setText(R.id.tv_company_kind, EnumCompanyType.getCompanyType(itemStationInfo.getCompanyType()));
        CircleImageView civIcon = holder.find(R.id.civ_icon);
        // Loads the logo circle-cropped; the default enterprise icon shows while it loads and when
        // the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_enterprise_icon)
                .error(R.drawable.default_enterprise_icon);
        Glide.with(context).load(itemStationInfo.getHeadPic()).apply(requestOptions).into(civIcon);
        // The enter arrow is made visible on every bind.
        holder.setVisibility(R.id.iv_enter, View.VISIBLE);
        ((RelativeLayout) holder.find(R.id.rel_all)).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_company;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the rel_all container start navigation. The bundle always carries kind 0,
        // and carries companyId only when itemStationInfo is non-null.
        if (v.getId() == R.id.rel_all) {
            Bundle bundle = new Bundle();
            bundle.putInt("kind", 0);
            if (itemStationInfo != null) {
                bundle.putInt("companyId", itemStationInfo.getUserId());
            }
            IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, bundle);
        }
    }
}
