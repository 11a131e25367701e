/*
 * Binds evaluation records into rows showing the record's modify time, comment text, avatar, real
 * name, current-job label and job title. Each row is filled only from its ItemStaffCommentInfo,
 * and the adapter keeps no state besides the Context that Glide needs. Header and footer binding
 * add nothing to the base adapter.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.item.ItemStaffCommentInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 功能：我的——企业工作信息——评价记录 Adapter
 *
 */

public class EnpWpRecordAdapter extends BaseAdapter<ItemStaffCommentInfo> {
    private Context context;

    public EnpWpRecordAdapter(Context context) {
        this.context = context;
    }

    @Override public int getLayoutRes(int viewType) {
        return R.layout.item_enpwp_staff_comment_list;
    }

    @Override public void convert(BaseViewHolder holder, ItemStaffCommentInfo data, int position) {
        //1.月-日
        holder.setText(R.id.tv_time, CalendarUtil.genTimeStrToSureTimeStr(data.getModifyTime()));
        //2.评论内容
        holder.setText(R.id.tv_comment, data.getEvaluate());
        //3.头像
        CircleImageView headIcon = (CircleImageView)holder.find(R.id.civ_icon);
        Glide.with(context)
                .load(data.getHeadPic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(headIcon);
        //4.姓名
        holder.setText(R.id.tv_name, data.getRealName());
        //5.是否现任
        if (data.getEndDate() == null) {
            holder.setVisibility(R.id.tv_isworking, View.GONE);
        } else {
            // Same rule as the staff list: an end date of "0" or the fixed 1970 timestamp shows
            // the current-job label, and null or any other value hides it.
            if (data.getEndDate().equals("0") || data.getEndDate().equals("1970-01-01 00:00:01")) {
                holder.setVisibility(R.id.tv_isworking, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_isworking, View.GONE);
            }
        }
        //6.工作岗位
        holder.setText(R.id.tv_job, data.getJobTitle());
    }

    @Override public void bind(BaseViewHolder holder, int layoutResId) {
    }

    @Override public void convertFoot(BaseViewHolder holder, int layoutRes, int getLastPosition) {
        super.convertFoot(holder, layoutRes, getLastPosition);
    }

}
