/*
 * Shows a company position waiting to be added as a list row, built from an ItemWpTobeAddedInfo.
 * convert fills in the company name and kind, using the str_null_data string when either is empty.
 * It then loads the avatar through Glide with a default icon, shows the enter arrow, and makes
 * this object the click listener of the whole row.
 */
package com.mivebex.openhr.home.mine.multitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.home.mine.multitem.item.ItemWpTobeAddedInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 企业 岗位待添加
 */

public class ItemWpTobeAdded implements IMultiItem, View.OnClickListener {

    private Context context;
    private ItemWpTobeAddedInfo itemWpTobeAddedInfo;

    public ItemWpTobeAdded(Context context, ItemWpTobeAddedInfo itemWpTobeAddedInfo) {
        this.context = context;
        this.itemWpTobeAddedInfo = itemWpTobeAddedInfo;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_perwp_tobe_added;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Unlike the joined-company row, an empty name writes the placeholder, so a recycled row
        // never keeps an old name.
        if (!TextUtils.isEmpty(itemWpTobeAddedInfo.getEnterpriseName())){
            holder.setText(R.id.tv_company_name,itemWpTobeAddedInfo.getEnterpriseName());
        }else {
            holder.setText(R.id.tv_company_name, context.getString(R.string.str_null_data));
        }

        if (!TextUtils.isEmpty(itemWpTobeAddedInfo.getKind())){
            // Kind arrives as a String holding a number: "2" is parsed to 2 before EnumCompanyType
            // maps it. A non-numeric value makes Integer.parseInt throw NumberFormatException.
            holder.setText(R.id.tv_company_kind, EnumCompanyType.getCompanyType(Integer.parseInt(itemWpTobeAddedInfo.getKind())));
        }else {
            holder.setText(R.id.tv_company_kind, context.getString(R.string.str_null_data));
        }
        CircleImageView iv_icon = (CircleImageView) holder.find(R.id.civ_icon);
        //赋值企业头像
        RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon);
        // The default enterprise icon covers both loading and failure, so a null or broken headPic
        // still shows an icon.
        Glide.with(context)
                .load(itemWpTobeAddedInfo.getHeadPic())
                .apply(options)
                .into(iv_icon);
        //设置前往企业详情图标显示
        holder.setVisibility(R.id.iv_enter,View.VISIBLE);
        // The listener is set again on every bind because rows are recycled.
        holder.find(R.id.rel_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
