/*
 * Binds staff rows for the enterprise work page: avatar, name with a local remark name preferred,
 * job title, current-job label, date range and a highlighted evaluation count. Two tap areas lead
 * elsewhere, both keyed by the row's user id: view1 opens the person's home page and view2 opens
 * the comment screen for that staff member. An optional footer shows text set through
 * setFootContent, which refreshes the whole list. setHighLight colours the count inside the count
 * sentence with the app's main colour.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpStaffCommentActivity;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 功能：我的—企业工作信息——员工信息 Adapter
 *
 */

public class EnpWpStaffAdapter extends BaseAdapter<ItemEnpWpStaff> {

    private String strFootContent;
    private Context context;
    /**
     * Queried once per bound row so a friend's remark name can replace the server user name.
     */
    private final ShrContactDao shrContactDao;

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_enpwp_staff;
    }

    public EnpWpStaffAdapter(Context context) {
        this.context = context;
        shrContactDao = new ShrContactDao(context);
    }

    @Override public void convert(BaseViewHolder holder, final ItemEnpWpStaff data, int position) {
        //1.头像
        CircleImageView headIcon = (CircleImageView)holder.find(R.id.civ_icon);
        Glide.with(context)
                .load(data.getHeadPic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(headIcon);
        //2.姓名
        if (!TextUtils.isEmpty(data.getUserName())) {
            holder.setText(R.id.tv_name, data.getUserName());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        // Placed after the server name is set so a non-empty remark name overrides it.
        ShrContact shrContact = shrContactDao.queryFriendById(data.getUserId());
        if (shrContact != null && !TextUtils.isEmpty(shrContact.getRemarkName())) {
            holder.setText(R.id.tv_name, shrContact.getRemarkName());
        }
        //3.工作岗位
        if (!TextUtils.isEmpty(data.getJobTitle())) {
            holder.setText(R.id.tv_job, data.getJobTitle());
        } else {
            holder.setText(R.id.tv_job, "");
        }
        //4.是否现任
        if (data.getEndDate() == null) {
            holder.setVisibility(R.id.tv_isworking, View.GONE);
        } else {
            // An end date of "0" or the fixed 1970 timestamp shows the current-job label; null or
            // any other date hides it.
            if (data.getEndDate().equals("0") || data.getEndDate().equals("1970-01-01 00:00:01")) {
                holder.setVisibility(R.id.tv_isworking, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_isworking, View.GONE);
            }
        }
        //5.开始-结束时间
        if (!TextUtils.isEmpty(data.getStartDate()) && !TextUtils.isEmpty(data.getEndDate())) {
            // Needs both dates; otherwise the time text is cleared so recycled rows don't keep an
            // old range.
            holder.setText(R.id.tv_time, CalendarUtil.genStartEndToTimeFormat4(data.getStartDate(),
                    data.getEndDate()));
        } else {
            holder.setText(R.id.tv_time, "");
        }
        //6.N条评价——高亮显示
        TextView textView = (TextView)holder.find(R.id.tv_comment);
        // The sentence and the bare count come from the same value, so the count is found inside
        // the sentence. Example: count 12 gives "12 条评价" and flag "12", highlighted from index 0
        // to 2.
        String strNumComment = String.format("%s 条评价", data.getEvaLuaCount());
        String strFixNumComment = String.valueOf(data.getEvaLuaCount());
        setHighLight(textView, strNumComment, strFixNumComment);
        //7.点击头像等整体->个人主页
        holder.find(R.id.view1).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                //0-非本人，1-本人
                bundle.putInt("kind", 0);
                bundle.putInt("userId", data.getUserId());
                IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
            }
        });
        //8.点击评价整体->评价按钮(跳转)
        holder.find(R.id.view2).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The comment screen receives the id under "personalId", not "userId". It also
                // gets the server user name, not any remark name.
                bundle.putInt("personalId", data.getUserId());
                bundle.putString("userName", data.getUserName());
                IntentUtil.getInstance().intentAction(context, EnpWpStaffCommentActivity.class, bundle); //跳转
            }
        });
    }

    @Override public void convertFoot(BaseViewHolder holder, int layoutRes, int getLastPosition) {
        super.convertFoot(holder, layoutRes, getLastPosition);
        if (layoutRes == R.layout.item_perwp_foot) {
            TextView textView = (TextView)holder.find(R.id.tv_foot_content);
            textView.setText(strFootContent);
        }
    }

    public void setFootContent(String strFootContent) {
        this.strFootContent = strFootContent;
        // Refreshes every row, not just the footer, because the footer reads strFootContent during
        // convertFoot.
        notifyDataSetChanged();
    }

    private void setHighLight(TextView textView, String strContent, String strFlag) {
        //高亮颜色
        int color;
        // Context.getColor exists from API 23; earlier versions go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder ssb = new SpannableStringBuilder(strContent);
        //获取需要高亮位置
        int posStart = strContent.indexOf(strFlag);
        if (posStart != -1) { //防止越位
            ssb.setSpan(colorSpan, posStart, posStart + strFlag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }

}
