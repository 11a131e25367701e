/*
 * Binds a list of viewing records, each showing who viewed, which company was viewed and when,
 * grouped under day headers for today, yesterday and earlier. convert buckets a row's modify time
 * with getDayNumber and compares the result with the bucket of the nearest earlier row that has a
 * valid time, so a header and its divider appear only on the first row of each run. getDayTitle
 * turns the bucket into the header text. Rows are compared only with the row before them, so a
 * bucket that comes back after a different one gets its header again.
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
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpViewsInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * @desc : 个人-珍珠or珊瑚页面 -> 查看列表适配器
 */
public class PerWpViewsAdapter extends BaseAdapter<ItemPerWpViewsInfo> {

    /**
     * Used for the Glide loads, the header strings and the highlight colour.
     */
    private Context context;

    public PerWpViewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_perwp_views;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemPerWpViewsInfo info, int position) {
        if (!TextUtils.isEmpty(info.getModifyTime())) {
            // Rows with times today, today, yesterday get headers on rows 0 and 2 only. Row 0 has
            // no earlier row, so its comparison value stays 0.
            int currentDayNumber = getDayNumber(info.getModifyTime());
            // Day bucket of the nearest earlier row with a valid time, so a row in the same bucket
            // gets no header whatever order the rows are bound in.
            int dayNumber = 0;
            // The walk stops at the first earlier row whose time parses and skips empty or
            // unparseable ones; at position 0 it does not run.
            for (int i = position - 1; i >= 0 && dayNumber == 0; i--) {
                String time = getData().get(i).getModifyTime();
                dayNumber = TextUtils.isEmpty(time) ? 0 : getDayNumber(time);
            }
            // The header and its divider appear only when the bucket is valid and differs from the
            // one before it. A parse failure (0) never gets a header.
            if (currentDayNumber != 0 && currentDayNumber != dayNumber) {
                holder.setVisibility(R.id.tv_title, View.VISIBLE);
                holder.setText(R.id.tv_title, getDayTitle(currentDayNumber));
                holder.setVisibility(R.id.view, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_title, View.GONE);
                holder.setVisibility(R.id.view, View.GONE);
            }
        } else {
            holder.setVisibility(R.id.tv_title, View.GONE);
            holder.setVisibility(R.id.view, View.GONE);
        }

        CircleImageView view = (CircleImageView) holder.find(R.id.civ_icon);
        Glide.with(context).load(info.getBeingEnterpriseHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                .into(view);

        if (!TextUtils.isEmpty(info.getBeingEnterpriseName())) {
            holder.setText(R.id.tv_viewer_name, info.getBeingEnterpriseName());
        } else {
            holder.setText(R.id.tv_viewer_name, "");
        }

        if (!TextUtils.isEmpty(info.getBeenEnterpriseName())) {
            // The viewed company's name is wrapped in double quotes, so X is shown as "X".
            String strViewedName = String.format("\"%s\"", info.getBeenEnterpriseName());
            holder.setText(R.id.tv_viewed_name, strViewedName);
        } else {
            holder.setText(R.id.tv_viewed_name, "");
        }

        // The shown time is formatted by CalendarUtil from the same raw string that decides the
        // day bucket.
        if (!TextUtils.isEmpty(info.getModifyTime())) {
            holder.setText(R.id.tv_time,
                    CalendarUtil.genTimeStrToSureTimeStr(info.getModifyTime()));
        } else {
            holder.setText(R.id.tv_time, "");
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int viewType, int position) {
        super.convertFoot(holder, viewType, position);
    }

    /**
     * Colours only the first occurrence of targetText with clr_main, and leaves the text plain
     * when targetText is absent.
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

    /**
     * 获取天数：1 今天，2 昨天，3 更早，解析失败为 0
     */
    private int getDayNumber(String timeStr) {
        // The time must match yyyy-MM-dd HH:mm:ss in the default locale; on a ParseException the
        // trace is printed and 0 is returned.
        int dayNumber = 0;
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date commentTime = null;
        long commentLongTime = -1;
        try {
            commentTime = sdf.parse(timeStr);
            commentLongTime = commentTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return dayNumber;
        }

        Calendar instance = Calendar.getInstance();
        int secondCount = 0;
        //计算今天凌晨到现在的秒数，做为时间跨度性的对比减数
        secondCount = instance.get(Calendar.HOUR_OF_DAY) * 3600 + instance.get(Calendar.MINUTE) * 60
                + instance.get(Calendar.SECOND);
        //一天的秒数
        int oneDaySeconds = 24 * 3600;
        instance.setTime(commentTime);
        // timeSum is the age of the time in whole seconds. At 10:00:00 secondCount is 36000. A
        // time at 08:00 today is 7200 seconds old, which is within 36000, so it gets 1. Yesterday
        // at 20:00 is 50400 seconds old, within 86400 + 36000 = 122400, so it gets 2. Anything
        // older gets 3, and a time in the future has a negative age, so it counts as today.
        long timeSum = System.currentTimeMillis() / 1000 - commentLongTime / 1000;
        if (timeSum <= secondCount) {
            dayNumber = 1;
        } else if (timeSum <= (oneDaySeconds + secondCount)) {
            dayNumber = 2;
        } else {
            dayNumber = 3;
        }
        return dayNumber;
    }


    /**
     * 标题
     */
    private String getDayTitle(int dayNumber) {
        // Any bucket other than 1, 2 or 3, such as the 0 of a failed parse, yields an empty title,
        // though convert never asks for 0.
        String strDayTitle = "";
        switch (dayNumber) {
            case 1:
                strDayTitle = context.getString(R.string.str_viewer_today);
                break;
            case 2:
                strDayTitle = context.getString(R.string.str_viewer_yesterday);
                break;
            case 3:
                strDayTitle = context.getString(R.string.str_viewer_more);
                break;
        }

        return strDayTitle;
    }

}
