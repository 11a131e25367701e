/*
 * Binds one day's check-in summary from ItemCheckInRecordsDayInfo into an item_work_records row
 * made of an on-duty row, a divider and an off-duty row. convert picks each row's visibility, time
 * text, label and label colour from the work-day flag and the on-duty and off-duty status codes.
 * The on-duty block runs first and, on work days, hides the divider and off-duty row for each code
 * it handles. The off-duty block then shows them again, so the order of the two blocks decides the
 * final layout. On non-work days each row depends only on whether its punch time is present.
 */
package com.mivebex.openhr.home.work.checkin.multitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemCheckInRecordsDayInfo;
import com.mivebex.openhr.utils.CalendarUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemPerWorkRecords implements IMultiItem {

    private Context context;
    private boolean isCurrentDay;
    /**
     * May be null, in which case convert binds nothing.
     */
    private ItemCheckInRecordsDayInfo itemCheckInInfo;

    public ItemPerWorkRecords(Context context, boolean isCurrentDay, ItemCheckInRecordsDayInfo itemCheckInInfo) {
        this.context = context;
        this.isCurrentDay = isCurrentDay;
        this.itemCheckInInfo = itemCheckInInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_work_records;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Returning early leaves every view in whatever state it already had.
        if (itemCheckInInfo == null) return;
        // 上班
        RelativeLayout llWorkOn =  holder.find(R.id.rel_workon);
        TextView tvWorkOnTime = holder.find(R.id.tv_workon_time);
        TextView tvWorkOnContent = holder.find(R.id.tv_workon_content);
        // 下班
        View view = holder.find(R.id.view);
        // The divider view is shown or hidden together with the off-duty row in every branch
        // below.
        RelativeLayout llWorkOff = holder.find(R.id.rel_workoff);
        TextView tvWorkOffTime = holder.find(R.id.tv_workoff_time);
        TextView tvWorkOffContent = holder.find(R.id.tv_workoff_content);

        // 是否为工作日
        if (itemCheckInInfo.getIsWorkDay() == 1) {
            // 上班
            if (itemCheckInInfo.getWorkStatus() == -1) { // 暂未打卡
                // Only isWorkDay 1 reaches this branch; any other value goes to the non-work-day
                // branch. Code -1 shows the scheduled shift start from getWorkShiftTime rather
                // than a punch time, with str_null_string when that is empty.
                llWorkOn.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(itemCheckInInfo.getWorkShiftTime())) {
                    // CalendarUtil parses the string to a date, formats it, then converts it to
                    // clock text; every time shown in this method goes through these same three
                    // steps.
                    String workOnTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getWorkShiftTime()));
                    workOnTime = CalendarUtil.genDateToTimeClock(workOnTime);
                    tvWorkOnTime.setText(workOnTime);
                } else {
                    tvWorkOnTime.setText(context.getString(R.string.str_null_string));
                }
                tvWorkOnContent.setText("暂未打卡");
                tvWorkOnContent.setTextColor(context.getResources().getColor(R.color.clr_help_text));
                // The off-duty block below shows the divider and off-duty row again for codes -1,
                // 0, 2 and 3. For any other off-duty code only the on-duty row stays visible.
                view.setVisibility(View.GONE);
                llWorkOff.setVisibility(View.GONE);
            } else if (itemCheckInInfo.getWorkStatus() == 0) { // 正常
                // Codes 0 and 1 show the actual punch time from getWorkTime rather than the shift
                // time; code 1 differs only by its red label colour.
                llWorkOn.setVisibility(View.VISIBLE);
                String workOnTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getWorkTime()));
                workOnTime = CalendarUtil.genDateToTimeClock(workOnTime);
                tvWorkOnTime.setText(workOnTime);
                tvWorkOnContent.setText("正常");
                tvWorkOnContent.setTextColor(context.getResources().getColor(R.color.clr_help_text));
                view.setVisibility(View.GONE);
                llWorkOff.setVisibility(View.GONE);
            } else if (itemCheckInInfo.getWorkStatus() == 1) { // 迟到
                llWorkOn.setVisibility(View.VISIBLE);
                String workOnTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getWorkTime()));
                workOnTime = CalendarUtil.genDateToTimeClock(workOnTime);
                tvWorkOnTime.setText(workOnTime);
                tvWorkOnContent.setText("迟到");
                tvWorkOnContent.setTextColor(context.getResources().getColor(R.color.red));
                view.setVisibility(View.GONE);
                llWorkOff.setVisibility(View.GONE);
            } else if (itemCheckInInfo.getWorkStatus() == 3) { // 未打卡
                // Code 3 shows the shift time the same way as -1, but with a red label. An on-duty
                // code outside -1, 0, 1 and 3 matches no case and leaves the on-duty row
                // untouched.
                llWorkOn.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(itemCheckInInfo.getWorkShiftTime())) {
                    String workOnTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getWorkShiftTime()));
                    workOnTime = CalendarUtil.genDateToTimeClock(workOnTime);
                    tvWorkOnTime.setText(workOnTime);
                } else {
                    tvWorkOnTime.setText(context.getString(R.string.str_null_string));
                }
                tvWorkOnContent.setText("未打卡");
                tvWorkOnContent.setTextColor(context.getResources().getColor(R.color.red));
                view.setVisibility(View.GONE);
                llWorkOff.setVisibility(View.GONE);
            }
            // 下班
            if (itemCheckInInfo.getDutyStatus() == -1) { // 暂未打卡
                // This block runs after the on-duty one whatever that block did. Codes -1 and 3
                // show the scheduled getOffDutyTime, codes 0 and 2 show the actual getDutyTime,
                // and codes 2 and 3 use red. For example, on-duty code 1 with off-duty code 2
                // shows both rows with two red labels.
                view.setVisibility(View.VISIBLE);
                llWorkOff.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(itemCheckInInfo.getOffDutyTime())) {
                    String workOffTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getOffDutyTime()));
                    workOffTime = CalendarUtil.genDateToTimeClock(workOffTime);
                    tvWorkOffTime.setText(workOffTime);
                } else {
                    tvWorkOffTime.setText(context.getString(R.string.str_null_string));
                }
                tvWorkOffContent.setText("暂未打卡");
                tvWorkOffContent.setTextColor(context.getResources().getColor(R.color.clr_help_text));
            } else if (itemCheckInInfo.getDutyStatus() == 0) { // 正常
                view.setVisibility(View.VISIBLE);
                llWorkOff.setVisibility(View.VISIBLE);
                String workOffTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getDutyTime()));
                workOffTime = CalendarUtil.genDateToTimeClock(workOffTime);
                tvWorkOffTime.setText(workOffTime);
                tvWorkOffContent.setText("正常");
                tvWorkOffContent.setTextColor(context.getResources().getColor(R.color.clr_help_text));
            } else if (itemCheckInInfo.getDutyStatus() == 2) { // 早退
                view.setVisibility(View.VISIBLE);
                llWorkOff.setVisibility(View.VISIBLE);
                String workOffTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getDutyTime()));
                workOffTime = CalendarUtil.genDateToTimeClock(workOffTime);
                tvWorkOffTime.setText(workOffTime);
                tvWorkOffContent.setText("早退");
                tvWorkOffContent.setTextColor(context.getResources().getColor(R.color.red));
            } else if (itemCheckInInfo.getDutyStatus() == 3) { // 未打卡
                view.setVisibility(View.VISIBLE);
                llWorkOff.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(itemCheckInInfo.getOffDutyTime())) {
                    String workOffTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getOffDutyTime()));
                    workOffTime = CalendarUtil.genDateToTimeClock(workOffTime);
                    tvWorkOffTime.setText(workOffTime);
                } else {
                    tvWorkOffTime.setText(context.getString(R.string.str_null_string));
                }
                tvWorkOffContent.setText("未打卡");
                tvWorkOffContent.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else { // 非工作日
            // 上班
            if (!TextUtils.isEmpty(itemCheckInInfo.getWorkTime())) {
                // On a non-work day no status code is read, and the on-duty row appears, labelled
                // normal, only when getWorkTime is non-empty.
                llWorkOn.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                llWorkOff.setVisibility(View.GONE);
                String workOnTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getWorkTime()));
                workOnTime = CalendarUtil.genDateToTimeClock(workOnTime);
                tvWorkOnTime.setText(workOnTime);
                tvWorkOnContent.setText("正常");
                tvWorkOnContent.setTextColor(context.getResources().getColor(R.color.clr_help_text));
            } else {
                // With no on-duty punch, all three views are hidden before the off-duty check,
                // which may then show the off-duty row alone.
                llWorkOn.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                llWorkOff.setVisibility(View.GONE);
            }
            // 下班
            if (!TextUtils.isEmpty(itemCheckInInfo.getDutyTime())) {
                // A non-empty getDutyTime shows the divider and off-duty row, labelled normal,
                // even when the on-duty row is hidden.
                view.setVisibility(View.VISIBLE);
                llWorkOff.setVisibility(View.VISIBLE);
                String workOffTime = CalendarUtil.genDateToTimeFormat1(CalendarUtil.genTimeFormatToDate(itemCheckInInfo.getDutyTime()));
                workOffTime = CalendarUtil.genDateToTimeClock(workOffTime);
                tvWorkOffTime.setText(workOffTime);
                tvWorkOffContent.setText("正常");
                tvWorkOffContent.setTextColor(context.getResources().getColor(R.color.clr_help_text));
            } else {
                // Without an off-duty time only the divider and off-duty row are hidden; the
                // on-duty row keeps the state set above.
                view.setVisibility(View.GONE);
                llWorkOff.setVisibility(View.GONE);
            }
        }
    }
}
