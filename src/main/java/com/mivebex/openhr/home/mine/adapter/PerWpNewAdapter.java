/*
 * Lists a person's company records in item_perwp_behavior_record rows. Each row has a circular
 * head picture, company name, company type, an optional view-count line and an evaluation-count
 * line. Both count lines are built by setHighLight, which colours the number inside the sentence
 * with clr_main. Whether the view-count line shows is one adapter-wide flag set through
 * setIsShowCheckedCount, so it applies to every row at its next bind.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpNewComment;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerWpNewAdapter extends BaseAdapter<ItemPerWpNewComment> {

    public PerWpNewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder,int layoutId) {
        // view1 and view2 are made clickable only on item_perwp_behavior_record views, leaving
        // other layouts untouched.
        if (layoutId == R.layout.item_perwp_behavior_record) {
            holder.setClickable(R.id.view1,true);
            holder.setClickable(R.id.view2,true);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, ItemPerWpNewComment itemPerWpNewComment, int position) {
        //显示头像
        CircleImageView circleImageView = (CircleImageView) holder.find(R.id.civ_icon);

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_enterprise_icon)
                .error(R.drawable.default_enterprise_icon);

        Glide.with(context)
                .load(itemPerWpNewComment.getHeadPic())
                .apply(options)
                .into(circleImageView);

        //显示公司名称
        if (!TextUtils.isEmpty(itemPerWpNewComment.getCompanyName())) {
            holder.setText(R.id.tv_name, itemPerWpNewComment.getCompanyName());
        } else {
            holder.setText(R.id.tv_name, "");
        }

        //显示公司类型
        int kind = itemPerWpNewComment.getCompanyType();
        // Type 0 clears the type text.
        if (kind != 0) {
            holder.setText(R.id.tv_kind, EnumCompanyType.getCompanyType(kind));
        } else {
            holder.setText(R.id.tv_kind, "");
        }

        TextView tv_checked_number = (TextView) holder.find(R.id.tv_checked_number);
        // The count line is either shown with fresh text or hidden on every bind, so reused rows
        // follow the current flag.
        if (isShowCheckedCount) {
            holder.setVisibility(R.id.tv_checked_number, View.VISIBLE);
            // For a count of 5 the text is "被查阅 5 次" and "5" is coloured. The number is formatted
            // with %s, so it matches the String.valueOf search text exactly.
            setHighLight(tv_checked_number, String.format("被查阅 %s 次",itemPerWpNewComment.getConsultCount()), String.valueOf(  itemPerWpNewComment.getConsultCount()));
        }else {
            holder.setVisibility(R.id.tv_checked_number, View.GONE);
        }
        // The evaluation line is always shown and highlighted the same way, e.g. 3 gives "3 条评价"
        // with "3" coloured.
        setHighLight((TextView) holder.find(R.id.tv_comment), String.format("%s 条评价",itemPerWpNewComment.getEvaLuaCount()), String.valueOf(itemPerWpNewComment.getEvaLuaCount()));
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutId, int itemCount) {
        super.convertFoot(holder,layoutId,itemCount);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_perwp_behavior_record;
    }

    private Context context;
    /**
     * Defaults to false, so the view-count line stays hidden until setIsShowCheckedCount(true) is
     * called.
     */
    private boolean isShowCheckedCount;

    public void setIsShowCheckedCount(boolean isShowCheckedCount) {
        this.isShowCheckedCount = isShowCheckedCount;
    }

    private void setHighLight(TextView textView, String allContent, String highLightContent) {
        int highLightColor;
        // Context.getColor exists from API 23 (M); older versions read the colour through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            highLightColor = context.getColor(R.color.clr_main);
        }else {
            highLightColor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highLightColor);
        //创建一个SpannableStringBuilder对象
        SpannableStringBuilder sp = new SpannableStringBuilder(allContent);
        //设置高亮样式
        int startIndex = allContent.indexOf(highLightContent);
        // indexOf finds the first match, so only the first occurrence is coloured, and an absent
        // number leaves the text plain. E.g. in "被查阅 5 次", "5" is at index 4, so the span covers 4
        // to 5.
        if (startIndex != - 1){
            sp.setSpan(foregroundColorSpan, startIndex, startIndex + highLightContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sp);
    }
}
