/*
 * Binds each career-record entry into a list row with the company's circular picture, its name, a
 * kind label, an optional viewed-count field and an evaluation count whose number is highlighted.
 * The flag set through setIsShowCheckedCount decides whether the viewed-count view is shown in
 * each row bound after it is set. convert builds the count text and passes it to setHighLight,
 * which colours the number.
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
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * @desc : 个人-珍珠or珊瑚页面 -> 履历适配器
 */
public class PerWpRecordAdapter extends BaseAdapter<ItemPerWpEnterListInfo> {

    /**
     * Read by convert on each bind. The setter does not notify, so rows already on screen keep
     * their visibility until they are bound again.
     */
    private boolean isShowCheckedCount;
    private Context context;

    public PerWpRecordAdapter(Context context) {this.context = context;}

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_perwp_behavior_record;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemPerWpEnterListInfo info, int position) {
        CircleImageView view = (CircleImageView) holder.find(R.id.civ_icon);
        Glide.with(context).load(info.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                .into(view);
        if (!TextUtils.isEmpty(info.getCompanyName())) {
            holder.setText(R.id.tv_name, info.getCompanyName());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        // getKind holds the kind as a decimal string and must parse, since null or a non-number
        // makes parseInt throw NumberFormatException; a kind of 0 clears the label.
        int kind = Integer.parseInt(info.getKind());
        if (kind != 0) {
            holder.setText(R.id.tv_kind, EnumCompanyType.getCompanyType(kind));
        } else {
            holder.setText(R.id.tv_kind, "");
        }

        TextView tvViewedCount = holder.find(R.id.tv_checked_number);
        if (isShowCheckedCount) {
            holder.setVisibility(R.id.tv_checked_number, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_checked_number, View.GONE);
        }

        TextView tvComment = holder.find(R.id.tv_comment);
        // With an evaluation count of 12 the text is "12 条评价", and the highlight span covers
        // characters 0 to 2, which is the "12".
        String strCommentFullText = String.format("%s 条评价", info.getEvalCount());
        String strCommentTagetNume = String.valueOf(info.getEvalCount());
        setHighLight(tvComment, strCommentFullText, strCommentTagetNume);
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {
        // Only holders of the record layout get their two tap areas made clickable; holders of any
        // other view type are left unchanged.
        if (viewType == R.layout.item_perwp_behavior_record) {
            holder.setClickable(R.id.view1, true);
            holder.setClickable(R.id.view2, true);
        }

    }

    @Override
    public void convertFoot(BaseViewHolder holder, int viewType, int position) {
        super.convertFoot(holder, viewType, position);
    }

    /**
     * indexOf finds only the first match, so the count is coloured where it first appears, and a
     * missing target leaves the text plain.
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


    public void setIsShowCheckedCount(boolean isShowCheckedCount) {
        this.isShowCheckedCount = isShowCheckedCount;
    }
}
