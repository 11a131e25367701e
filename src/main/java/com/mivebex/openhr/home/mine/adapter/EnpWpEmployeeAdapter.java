/*
 * Binds a staff list from ItemEnpWpStaff items into item_enpwp_employee rows. Each row gets a
 * circle-cropped avatar, a name with a fallback string, a job title, and one of two action labels
 * chosen by the isOnWorking flag fixed at construction. Each row also gets an evaluation count
 * whose number setHighLight draws in the main color. bind makes the row's action views clickable,
 * and getIsOnWorking reports which mode the adapter was built in.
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
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpWpEmployeeAdapter extends BaseAdapter<ItemEnpWpStaff> {


    /**
     * Used for Glide, for string lookups and for the color lookup in setHighLight.
     */
    private  Context context;
    /**
     * 控制是在职还是非在职员工
     */
    private boolean isOnWorking;


    public EnpWpEmployeeAdapter(Context context, boolean isOnWorking) {
        this.context = context;
        this.isOnWorking= isOnWorking;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemEnpWpStaff data, int position) {
        CircleImageView circleImageView = (CircleImageView) holder.find(R.id.civ_icon);
        Glide.with(context).load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon)).into(circleImageView);
        // An empty user name shows the shared no-data string instead of a blank.
        if (!TextUtils.isEmpty(data.getUserName())) {
            holder.setText(R.id.tv_name,data.getUserName());
        } else {
            holder.setText(R.id.tv_name,context.getString(R.string.str_null_data));
        }

        if (!TextUtils.isEmpty(data.getJobTitle())) {
            holder.setText(R.id.tv_job,data.getJobTitle());
        } else {
            holder.setText(R.id.tv_job,"");
        }

        // Exactly one of tv_out and tv_on is visible: tv_out when the flag is true, and tv_on when
        // it is false.
        if (isOnWorking) {
            holder.setVisibility(R.id.tv_out,View.VISIBLE);
            holder.setVisibility(R.id.tv_on,View.GONE);
        } else {
            holder.setVisibility(R.id.tv_out,View.GONE);
            holder.setVisibility(R.id.tv_on,View.VISIBLE);
        }

        // The count is formatted into the whole text and is also passed on its own as the part to
        // color. For a count of 12, the text is "12 条评价" and the span covers "12".
        setHighLight((TextView) holder.find(R.id.tv_comment), String.format("%s 条评价",data.getEvaLuaCount()), String.valueOf(data.getEvaLuaCount()));

    }

    @Override
    public void bind(BaseViewHolder finder, int id) {
            // Only rows built from item_enpwp_employee get their two container views and both
            // action labels made clickable.
            if (id == R.layout.item_enpwp_employee) {
                finder.setClickable(R.id.view1, true);
                finder.setClickable(R.id.view2, true);
                finder.setClickable(R.id.tv_out, true);
                finder.setClickable(R.id.tv_on, true);
            }

    }


    @Override
    public void convertFoot(BaseViewHolder holder, int footId, int footIndex) {
        // Footer rows are left wholly to the base class.
        super.convertFoot(holder, footId, footIndex);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_enpwp_employee;
    }

    /**
     * Colors the first occurrence of highlight within total, and the text is set whether or not a
     * match is found. Both branches build the same span and differ only in how the color is read.
     */
    private void setHighLight(TextView view, String total, String highlight) {
        // Context.getColor exists only from API 23 (M), so older devices read the color from
        // Resources instead.
        if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            int color = context.getColor(R.color.clr_main);   // 需要高亮显示的字体颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(total);
            // indexOf returns -1 when there is no match, which skips the span and leaves the text
            // uncolored.
            int start = total.indexOf(highlight);
            if (start != -1){
                spannableString.setSpan(colorSpan, start, start + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(spannableString);
        }else {
            int color = context.getResources().getColor(R.color.clr_main);;   // 需要高亮显示的字体颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(total);
            int start = total.indexOf(highlight);
            if (start != -1 && start <= spannableString.length() && start + highlight.length() <= spannableString.length()){
                spannableString.setSpan(colorSpan, start, start + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(spannableString);
        }


    }

    /**
     * Reports the mode given to the constructor, which is not changed afterwards.
     */
    public boolean getIsOnWorking(){
        return isOnWorking;
    }
}
