/*
 * Binds each company entry of a person's page into a list row: a circular head picture loaded by
 * Glide, the name, a kind label, an in-service badge and a grade. convert sets every view on every
 * bind, clearing or hiding what the entry lacks, so a recycled row never keeps another entry's
 * values. The Context passed to the constructor is used for the Glide loads and for the highlight
 * colour.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpPageInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * @desc : 企业-个人珍珠or珊瑚页面 -> 企业适配器
 */
public class PerWpPageAdapter extends BaseAdapter<ItemPerWpPageInfo.CompanyBean> {

    private Context context;

    public PerWpPageAdapter(Context context) {this.context = context;}

    @Override
    public int getLayoutRes(int viewType) {return R.layout.item_perwp_page;}

    @Override
    public void convert(BaseViewHolder holder, ItemPerWpPageInfo.CompanyBean info, int position) {
        CircleImageView view = (CircleImageView) holder.find(R.id.civ_icon);
        // The placeholder shows while the picture loads, and a failed load falls back to the same
        // default icon.
        Glide.with(context).load(info.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                .into(view);
        // A null or empty name still sets "", so a recycled row drops the earlier company's name.
        if (!TextUtils.isEmpty(info.getUserName())) {
            holder.setText(R.id.tv_company_name, info.getUserName());
        } else {
            holder.setText(R.id.tv_company_name, "");
        }

        // Kind 0 clears the kind label; any other value is mapped to a type name by
        // EnumCompanyType.
        if (info.getKind() != 0) {
            holder.setText(R.id.tv_kind, EnumCompanyType.getCompanyType(info.getKind()));
        } else {
            holder.setText(R.id.tv_kind, "");
        }

        // 没有有效的离职时间则视为在职
        if (info.getEndDate() == null || info.getEndDate().equals("0")
                || info.getEndDate().equals("1970-01-01 00:00:01")) {
            holder.setVisibility(R.id.tv_isworking, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_isworking, View.GONE);
        }

        TextView tvComment = holder.find(R.id.tv_comment);
        if (info.getGrade() != 0) {
            // Grade is held in hundredths: a grade of 450 gives 450 / 100.00 = 4.5, shown as
            // "4.5".
            double fGrade = Double.valueOf(info.getGrade() / 100.00);
            tvComment.setText("" + fGrade);
        } else {
            // A zero grade is printed as it is, without scaling.
            tvComment.setText("" + info.getGrade());
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {
        // Marks the grade view clickable once, when the holder is set up; convert never changes
        // this flag.
        holder.setClickable(R.id.tv_comment, true);
    }

    /**
     * Colours only the first occurrence of targetText inside fullText with clr_main, and sets the
     * text uncoloured when targetText is absent. The API check uses Context.getColor on Android M
     * and later and Resources.getColor before it.
     */
    private void setHighLight(TextView view, String fullText, String targetText) {
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.clr_main) : context.getResources().getColor(R.color.clr_main);
        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        int first = fullText.indexOf(targetText);
        if (first != -1) {
            ssb.setSpan(highLightSpan, first, first + targetText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(ssb);
    }
}
