/*
 * Shows a company the user has joined as a list row, built from an ItemStationInfo. convert fills
 * in the company name and kind, loads the company avatar into a round image with Glide, shows the
 * enter arrow, and makes this object the click listener of the whole row. onClick then opens
 * PageEnpHomeActivity for that company. The context passed to the constructor is used both for
 * Glide and for starting the activity.
 */
package com.mivebex.openhr.home.mine.multitem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
 * 已入职的公司
 */

public class ItemCompanyJoined implements IMultiItem, View.OnClickListener{

    /**
     * Glide ties its loads to this context's lifecycle, and the same context starts the company
     * page, so it must stay valid while the row is shown.
     */
    private Context context;
    private ItemStationInfo itemStationInfo;

    public ItemCompanyJoined(Context context, ItemStationInfo itemStationInfo) {
        this.context = context;
        this.itemStationInfo = itemStationInfo;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_company;
    }

    @Override
    public void convert(BaseViewHolder holder) {

        // If the name is empty or null, tv_company_name is not touched and keeps the layout's text
        // or a recycled row's old text.
        if (!TextUtils.isEmpty(itemStationInfo.getCompanyName())){
            holder.setText(R.id.tv_company_name,itemStationInfo.getCompanyName());
        }

        // EnumCompanyType maps the numeric company type to display text.
        holder.setText(R.id.tv_company_kind, EnumCompanyType.getCompanyType(itemStationInfo.getCompanyType()));


        CircleImageView iv_icon = (CircleImageView) holder.find(R.id.civ_icon);

        // The default enterprise icon shows while loading and also replaces a failed load, so a
        // null or broken headPic still gives an icon.
        RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon);
        Glide.with(context)
                .load(itemStationInfo.getHeadPic())
                .apply(options)
                .into(iv_icon);

        //设置前往企业详情图标显示
        holder.setVisibility(R.id.iv_enter,View.VISIBLE);

        // The listener is set again on every bind because rows are recycled; onClick checks the
        // view id before acting.
        holder.find(R.id.rel_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The page gets kind 0 and a companyId taken from the station's user id; companyId is left
        // out if the info is null.
        if (id == R.id.rel_all){//前往企业首页
            Bundle bundle = new Bundle();
            bundle.putInt("kind",0);
            if (itemStationInfo != null) {
                bundle.putInt("companyId", itemStationInfo.getUserId());
            }
            IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class,bundle);
        }
    }
}
