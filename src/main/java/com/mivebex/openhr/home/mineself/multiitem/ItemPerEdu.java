/*
 * Binds one education entry in the profile center from an ItemPerEduInfo: school logo, school,
 * degree, major and a date range. kind selects the row mode. With 0 the iv_end arrow is hidden.
 * With 1 rel_all becomes tappable, and onClick opens PerAddEducationActivity with the entry,
 * expecting a result under ITEM_REQUEST_PER. Any other kind leaves the arrow visible and adds no
 * click listener.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.PerAddEducationActivity;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人中心-教育经历
 */
public class ItemPerEdu implements IMultiItem, View.OnClickListener {

    private Activity context;
    private ItemPerEduInfo itemPerEduInfo;
    private int kind;
    private boolean isShowView;

    public ItemPerEdu(Activity context, ItemPerEduInfo itemPerEduInfo, int kind,boolean isShowView) {
        this.context = context;
        this.itemPerEduInfo = itemPerEduInfo;
        this.kind = kind;
        this.isShowView = isShowView;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_edu;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        CircleImageView imageView = holder.find(R.id.circleImageView);
        // Glide shows default_school_default while loading and again if the load fails, and crops
        // the image to a circle.
        Glide.with(context).load(itemPerEduInfo.getHeadPic()).apply(new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_school_default)
                .error(R.drawable.default_school_default))
                .into(imageView);

        // An empty school clears tv_school, and an empty major clears tv_profession.
        if (!TextUtils.isEmpty(itemPerEduInfo.getSchool())) {
            holder.setText(R.id.tv_school, itemPerEduInfo.getSchool());
        } else {
            holder.setText(R.id.tv_school, "");
        }
        // An education code of 0 shows an empty label. Any other code is turned into text by
        // EnumEducation.getEdu.
        holder.setText(R.id.tv_education, itemPerEduInfo.getEducation() == 0 ? "" : EnumEducation.getEdu(itemPerEduInfo.getEducation()));
        if (!TextUtils.isEmpty(itemPerEduInfo.getMajor())) {
            holder.setText(R.id.tv_profession, itemPerEduInfo.getMajor());
        } else {
            holder.setText(R.id.tv_profession, "");
        }
        // Builds "start - end". A missing start shows str_null_data. A missing end, or an end
        // equal to "1970-01-01 00:00:01", shows str_until_now. Other dates pass through
        // CalendarUtil.genTimeFormat1ToFormat2. For example, an empty start with that 1970 end
        // shows the null-data text, then " - ", then the until-now text.
        holder.setText(R.id.tv_time, (!TextUtils.isEmpty(itemPerEduInfo.getStartTime()) ? CalendarUtil.genTimeFormat1ToFormat2(itemPerEduInfo.getStartTime()) : context.getString(R.string.str_null_data)) + " - " +
                (!TextUtils.isEmpty(itemPerEduInfo.getEndTime()) ? (itemPerEduInfo.getEndTime().equals("1970-01-01 00:00:01") ? context.getString(R.string.str_until_now) : CalendarUtil.genTimeFormat1ToFormat2(itemPerEduInfo.getEndTime())) : context.getString(R.string.str_until_now)));
        if (kind == 0){
            holder.setVisibility(R.id.iv_end,View.GONE);
        }else if (kind == 1) {
            RelativeLayout rel = holder.find(R.id.rel_all);
            rel.setOnClickListener(this);
        }
        holder.setVisibility(R.id.view,isShowView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PerAddEducationActivity.class);
        Bundle bundle = new Bundle();
        // kind 1 goes along with the entry itself, put as a Serializable under "object", so the
        // next screen receives this exact record.
        bundle.putInt("kind", 1);
        bundle.putSerializable("object", itemPerEduInfo);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
    }
}
