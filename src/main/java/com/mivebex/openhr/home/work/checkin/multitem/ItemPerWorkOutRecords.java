/*
 * Binds one off-site punch record from OffsiteBean into an item_work_out_records row of a
 * multi-item adapter and reacts to taps on it. The adapter calls convert with a view holder.
 * convert fills in the time, the address, and either a first-picture thumbnail with a count or the
 * remark. It also registers this object as the click listener on the row and on the share icon.
 * onClick then routes by view id: a tap on the row opens PerCheckInRecordOutDetailActivity, and a
 * tap on the icon builds a plain-text system share.
 */
package com.mivebex.openhr.home.work.checkin.multitem;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.alipay.Base64;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInRecordOutDetailActivity;
import com.mivebex.openhr.home.work.checkin.bean.OffsiteBean;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.font.FontIconView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemPerWorkOutRecords implements IMultiItem, View.OnClickListener {

    private Context context;
    private OffsiteBean itemOffSiteBean;
    private String realName;
    /**
     * When true, convert hides the divider view R.id.view for this row; otherwise the divider is
     * shown.
     */
    private boolean isFirst;

    public ItemPerWorkOutRecords(Context context, OffsiteBean itemOffSiteBean, boolean isFirst, String realName) {
        this.context = context;
        this.itemOffSiteBean = itemOffSiteBean;
        this.isFirst = isFirst;
        this.realName = realName;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_work_out_records;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // 整体布局
        RelativeLayout relOutRecords =  holder.find(R.id.rel_out_records);
        relOutRecords.setOnClickListener(this);
        View view = holder.find(R.id.view);
        view.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        // 打卡时间
        TextView tvWorkOutTime = holder.find(R.id.tv_workout_time);
        if (!TextUtils.isEmpty(itemOffSiteBean.getPunchTime())) {
            // A non-empty punch time is parsed to a date by CalendarUtil, formatted, then turned
            // into clock text; an empty one shows the str_null_string resource instead.
            String workOutTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemOffSiteBean.getPunchTime()));
            workOutTime = CalendarUtil.genDateToTimeClock(workOutTime);
            tvWorkOutTime.setText(workOutTime);
        } else {
            tvWorkOutTime.setText(context.getString(R.string.str_null_string));
        }
        // 打卡地址
        TextView tvWorkOutAddress = holder.find(R.id.tv_address);
        if (!TextUtils.isEmpty(itemOffSiteBean.getAddress())) {
            tvWorkOutAddress.setText(itemOffSiteBean.getAddress());
        } else {
            tvWorkOutAddress.setText(context.getString(R.string.str_null_string));
        }
        // 图标和图片数量
        TextView tvImageCount = holder.find(R.id.tv_image_count);
        ImageView ivNotes = holder.find(R.id.iv_notes);
        // 日志
        TextView tvRemark = holder.find(R.id.tv_remarks);
        // The row shows either pictures or the remark, never both. With no pictures, the remark
        // appears only when it is non-empty. With pictures, Glide loads the first entry into
        // ivNotes and the count shows the list size, e.g. three pictures show 3.
        if (itemOffSiteBean.getPicArray() == null || itemOffSiteBean.getPicArray().isEmpty()) {
            ivNotes.setVisibility(View.GONE);
            tvImageCount.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemOffSiteBean.getRemark())) {
                tvRemark.setText(itemOffSiteBean.getRemark());
                tvRemark.setVisibility(View.VISIBLE);
            } else {
                tvRemark.setVisibility(View.GONE);
            }
        } else {
            ivNotes.setVisibility(View.VISIBLE);
            tvImageCount.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.GONE);
            Glide.with(context).load(itemOffSiteBean.getPicArray().get(0)).into(ivNotes);
            tvImageCount.setText(String.valueOf(itemOffSiteBean.getPicArray().size()));
        }
        // 分享
        FontIconView fivShare = holder.find(R.id.fiv_share);
        // The row and this icon share one listener, this object, so onClick tells them apart by
        // view id.
        fivShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id match no case and do nothing.
        switch (v.getId()) {
            case R.id.rel_out_records:
                Intent intent = new Intent(context, PerCheckInRecordOutDetailActivity.class);
                // Passing the bean itself compiles only because OffsiteBean is Serializable or
                // Parcelable, which putExtra needs for such objects.
                intent.putExtra("object", itemOffSiteBean);
                context.startActivity(intent);
                break;
            case R.id.fiv_share:
                initSystemShare();
                break;
        }
    }

    /**
     * 系统分享
     */
    private void initSystemShare() {
        Intent getImageIntent = new Intent();
        getImageIntent.setAction(Intent.ACTION_SEND);
        getImageIntent.setType("text/plain"); //纯文本
        getImageIntent.putExtra(Intent.EXTRA_SUBJECT, "分享标题"); // 分享的主题
        StringBuilder builder = new StringBuilder();
        builder.append("共享人才外出打卡").append("\r\n");
        // The record id becomes a decimal string whose bytes are Base64-encoded into the path,
        // e.g. id 12 gives /dailyAttendance/ followed by the encoding of "12"; a null bean encodes
        // 0 instead.
        String url = String.format("/dailyAttendance/%s", Base64.encode(String.valueOf(itemOffSiteBean!=null?itemOffSiteBean.getId():0).getBytes()));
        // The shared link is the base from ConstantData.getHtmlUrl() followed by that path, on the
        // line after the fixed heading.
        builder.append(ConstantData.getHtmlUrl() + url);
        getImageIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(builder)); // 分享的内容
        // createChooser wraps the send intent so the user picks the receiving app.
        Intent sendIntent = Intent.createChooser(getImageIntent, "分享");
        context.startActivity(sendIntent);
    }
}
