/*
 * Binds one attendance day per row, choosing the wording by kind. Kind 0 shows clock-in and
 * clock-out times, 1 shows clock-in time and lateness, 2 shows clock-out time and early leave, and
 * 3 shows a fixed no-check-in message. Kinds 1 and 2 measure against the standard times from
 * setStandardTime, so set those before such rows bind. setTextHighLight colours each line's key
 * value orange.
 */
package com.mivebex.openhr.home.work.checkin.adapter;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemCheckInRecordsDetailInfo;
import com.mivebex.openhr.utils.CalendarUtil;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/****
 *  打卡记录详情
 */
public class PerRecordDetailInfoAdapter extends BaseAdapter<ItemCheckInRecordsDetailInfo.RecordsBean> {

    private Context context;
    private String standardWorkOnTime;
    private String standardWorkOffTime;
    /**
     * Fixed for the adapter's life. A value outside 0 to 3 leaves both content lines holding
     * whatever the recycled view showed before.
     */
    private int kind;

    public PerRecordDetailInfoAdapter(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void setStandardTime(String workOnTime, String workOffTime) {
        this.standardWorkOnTime = workOnTime;
        this.standardWorkOffTime = workOffTime;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_checkin_record_detail;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemCheckInRecordsDetailInfo.RecordsBean itemBean, int position) {
        // Hides the divider only above the first row.
        holder.setVisibility(R.id.view, position == 0 ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(itemBean.getWorkDay())) {
            holder.setText(R.id.tv_day, CalendarUtil.genCustomTimeFormat(itemBean.getWorkDay()));
        } else {
            holder.setText(R.id.tv_day, context.getString(R.string.str_null_string));
        }

        TextView tv_content_front = (TextView) holder.find(R.id.tv_content_front);
        TextView tv_content_end = (TextView) holder.find(R.id.tv_content_end);
        switch (kind) {
            case 0:
                // Kind 0 shows both times when workTime is present, and otherwise puts the
                // placeholder string on both lines.
                if (!TextUtils.isEmpty(itemBean.getWorkTime())) {
                    String workOnTime = CalendarUtil.genCustomTimeFormatMS(itemBean.getWorkTime());
                    String workOffTime = CalendarUtil.genCustomTimeFormatMS(itemBean.getDutyTime());
                    setTextHighLight(tv_content_front, workOnTime,
                            String.format(context.getString(R.string.str_detail_record_workon), workOnTime));
                    setTextHighLight(tv_content_end, workOffTime,
                            String.format(context.getString(R.string.str_detail_record_workoff_end), workOffTime));
                } else {
                    tv_content_front.setText(context.getString(R.string.str_null_string));
                    tv_content_end.setText(context.getString(R.string.str_null_string));
                }

                break;
            case 1:
                if (!TextUtils.isEmpty(itemBean.getWorkTime())) {
                    String workOnTime = CalendarUtil.genCustomTimeFormatMS(itemBean.getWorkTime());
                    // Passes the standard on-time first and the actual clock-in second; case 2
                    // passes the actual clock-out first and the standard off-time second.
                    String late = CalendarUtil.genCustomTimeDistance(standardWorkOnTime, itemBean.getWorkTime());
                    setTextHighLight(tv_content_front, workOnTime,
                            String.format(context.getString(R.string.str_detail_record_workon), workOnTime));
                    setTextHighLight(tv_content_end, late,
                            String.format(context.getString(R.string.str_detail_record_late), late));
                } else {
                    tv_content_front.setText(context.getString(R.string.str_null_string));
                    tv_content_end.setText(context.getString(R.string.str_null_string));
                }

                break;
            case 2:
                // Kind 2 is keyed on dutyTime, the clock-out value, rather than workTime.
                if (!TextUtils.isEmpty(itemBean.getDutyTime())) {
                    String workOnTime = CalendarUtil.genCustomTimeFormatMS(itemBean.getDutyTime());
                    String early = CalendarUtil.genCustomTimeDistance(itemBean.getDutyTime(), standardWorkOffTime);
                    setTextHighLight(tv_content_front, workOnTime,
                            String.format(context.getString(R.string.str_detail_record_workoff), workOnTime));
                    setTextHighLight(tv_content_end, early,
                            String.format(context.getString(R.string.str_detail_record_early), early));
                } else {
                    tv_content_front.setText(context.getString(R.string.str_null_string));
                    tv_content_end.setText(context.getString(R.string.str_null_string));
                }

                break;
            case 3:
                // Kind 3 never reads the record times; it always shows the no-check-in text with a
                // placeholder below.
                tv_content_front.setText(context.getString(R.string.str_checkin_none));
                tv_content_end.setText(context.getString(R.string.str_null_string));
                break;
        }
    }

    /**
     * Colours only the first occurrence of highLight inside centent. If highLight does not occur,
     * the text is shown with no colour. Example: "09:05" in "Clock in 09:05" starts at index 9, so
     * characters 9 to 14 are coloured.
     */
    private void setTextHighLight(TextView tv_complete_percent, String highLight, String centent) {
        // Context.getColor exists only from API 23, so older versions go through
        // Resources.getColor.
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.clr_orange)
                : context.getResources().getColor(R.color.clr_orange);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(color);
        SpannableStringBuilder ssb = new SpannableStringBuilder(centent);
        int mIndex = centent.indexOf(highLight);
        if (mIndex != -1) {
            ssb.setSpan(colorSpan1, mIndex, mIndex + highLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_complete_percent.setText(ssb);
    }

}
