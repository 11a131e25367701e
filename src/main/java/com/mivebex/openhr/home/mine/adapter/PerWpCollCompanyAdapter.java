/*
 * Lists companies in item_perwp_colleague_company rows, each with a circular head picture loaded
 * by Glide, the company name and a company-type label. The type label comes from EnumCompanyType
 * by the item's integer type. Its footer override only delegates to the base adapter, so this
 * adapter sets no footer text.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpCollCompanyInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerWpCollCompanyAdapter extends BaseAdapter<ItemPerWpCollCompanyInfo> {

    public PerWpCollCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutId) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemPerWpCollCompanyInfo itemPerWpCollCompanyInfo, int position) {
        //显示头像
        CircleImageView circleImageView = (CircleImageView) holder.find(R.id.civ_icon);

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_personal_icon)
                .error(R.drawable.default_personal_icon);

        Glide.with(context)
                .load(itemPerWpCollCompanyInfo.getHeadPic())
                .apply(options)
                .into(circleImageView);

        //显示公司名称
        if (!TextUtils.isEmpty(itemPerWpCollCompanyInfo.getCompanyName())) {
            holder.setText(R.id.tv_name, itemPerWpCollCompanyInfo.getCompanyName());
        } else {
            // Empty or null names become "" so a reused row does not keep another company's name.
            holder.setText(R.id.tv_name, "");
        }

        //显示公司类型
        if (itemPerWpCollCompanyInfo.getCompanyType() != 0){
            holder.setText(R.id.tv_kind, EnumCompanyType.getCompanyType(itemPerWpCollCompanyInfo.getCompanyType()));
        } else {
            // A type of 0 is treated as none and shown blank; any other value, e.g. 3, is passed
            // to EnumCompanyType.getCompanyType for its text.
            holder.setText(R.id.tv_kind, "");
        }
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutId, int itemCount) {
        super.convertFoot(holder,layoutId,itemCount);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_perwp_colleague_company;
    }

    private Context context;
}
