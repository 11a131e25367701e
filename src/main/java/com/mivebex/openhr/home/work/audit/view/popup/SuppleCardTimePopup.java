/*
 * The hour and minute wheels are built once, but the day wheel gets its rows only in
 * refreshWheels. The showPopupWindow override runs refreshWheels before each show, so the range
 * always ends on the current date. Row numbers double as values: hour row n is hour n, minute row
 * n is minute n, and day row n is mDays[n]. The Calendar is shared with the owner by reference. So
 * the sure branch edits the owner's object, and the listener, which gets no arguments, reads the
 * result from it.
 */
package com.mivebex.openhr.home.work.audit.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.R;
import com.mivebex.openhr.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup that picks the time of a missed punch to make up: a day of the last
 * {@link #DAY_COUNT} days (today last), an hour and a minute. It works on the Calendar its owner
 * passes in: each show reads the wheels from it, and the sure button writes the picked day and time
 * into it (seconds 0) before the SureListener is called.
 */
public class SuppleCardTimePopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * How many days the day wheel offers, today included.
     */
    private static final int DAY_COUNT = 31;

    /**
     * The same object the owner passed in, not a copy; the owner reads the picked time from it.
     */
    private Calendar mCalendar;
    private WheelView wheelDay, wheelHour, wheelMinute;
    /**
     * The days behind the rows of the day wheel, oldest first.
     */
    private List<Calendar> mDays = new ArrayList<>();
    private SureListener sureListener;

    public SuppleCardTimePopup(Context context, Calendar calendar) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        mCalendar = calendar == null ? Calendar.getInstance() : calendar;
        initView();
    }

    private void initView() {
        wheelDay = (WheelView) findViewById(R.id.wheel_day);
        wheelHour = (WheelView) findViewById(R.id.wheel_hour);
        wheelMinute = (WheelView) findViewById(R.id.wheel_minute);

        // Index i holds the label for value i (two digits plus a unit suffix); refreshWheels and
        // onClick both rely on that.
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d时", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d分", i));
        }
        // Shared styling first; the day wheel gets its adapter only in refreshWheels.
        initWheel(wheelDay);
        initWheel(wheelHour);
        initWheel(wheelMinute);
        wheelHour.setAdapter(new ArrayWheelAdapter<>(hours));
        wheelMinute.setAdapter(new ArrayWheelAdapter<>(minutes));

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    private void initWheel(WheelView wheelView) {
        wheelView.setCyclic(false);
        wheelView.setDividerColor(getContext().getResources().getColor(R.color.transparent));
        wheelView.setTextSize(16);
        wheelView.setDividerType(WheelView.DividerType.WRAP);
    }

    /**
     * Rebuilds the day rows up to today and moves the three wheels to the Calendar's value. A day
     * older than the range shows the oldest row, a later one shows today.
     */
    private void refreshWheels() {
        // Cleared so each show starts a fresh list instead of appending another 31 days.
        mDays.clear();
        List<String> dayLabels = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        // Counts down from 30 to 0, so mDays[0] is 30 days ago and mDays[30] is today.
        for (int i = DAY_COUNT - 1; i >= 0; i--) {
            Calendar day = Calendar.getInstance();
            // Each day starts as a copy of now and only steps back whole days; its time of day is
            // never read.
            day.setTimeInMillis(today.getTimeInMillis());
            day.add(Calendar.DAY_OF_MONTH, -i);
            mDays.add(day);
            dayLabels.add(CalendarUtil.genDateToTimeFormat5(day.getTime()) + " "
                    + CalendarUtil.getDayOfWeekNewFormat(day.get(Calendar.DAY_OF_WEEK)));
        }
        wheelDay.setAdapter(new ArrayWheelAdapter<>(dayLabels));

        int dayPos;
        // Both checks together mean strictly before the oldest day: a Calendar 40 days back shows
        // row 0.
        if (isSameDayOrBefore(mCalendar, mDays.get(0)) && !isSameDay(mCalendar, mDays.get(0))) {
            dayPos = 0;
        } else {
            // Defaults to today's row, which also covers any later date.
            dayPos = mDays.size() - 1;
            for (int i = 0; i < mDays.size(); i++) {
                if (isSameDay(mCalendar, mDays.get(i))) {
                    dayPos = i;
                    break;
                }
            }
        }
        wheelDay.setCurrentItem(dayPos);
        // The hour and minute fields map straight to rows because of the label order built in
        // initView.
        wheelHour.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
        wheelMinute.setCurrentItem(mCalendar.get(Calendar.MINUTE));
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Year decides first, so the last day of one year counts as before the first day of the next,
     * even though its day-of-year is larger.
     */
    private static boolean isSameDayOrBefore(Calendar a, Calendar b) {
        if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
            return a.get(Calendar.YEAR) < b.get(Calendar.YEAR);
        }
        return a.get(Calendar.DAY_OF_YEAR) <= b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public void showPopupWindow() {
        // Rebuilding here keeps the day range current if the popup lives across days, and moves
        // the wheels to the Calendar, which the owner may have changed since the last show.
        refreshWheels();
        super.showPopupWindow();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_supple_card_time);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                dismiss();
                // mDays is empty only if refreshWheels never ran for this show; rebuilding then
                // gives rows to read.
                if (mDays.isEmpty()) {
                    refreshWheels();
                }
                // Clamps to 0..30: a wheel index of 35 picks row 30, today.
                int dayPos = Math.max(0, Math.min(wheelDay.getCurrentItem(), mDays.size() - 1));
                Calendar day = mDays.get(dayPos);
                mCalendar.set(Calendar.YEAR, day.get(Calendar.YEAR));
                mCalendar.set(Calendar.MONTH, day.get(Calendar.MONTH));
                mCalendar.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH));
                mCalendar.set(Calendar.HOUR_OF_DAY, Math.max(0, Math.min(wheelHour.getCurrentItem(), 23)));
                mCalendar.set(Calendar.MINUTE, Math.max(0, Math.min(wheelMinute.getCurrentItem(), 59)));
                // Seconds and milliseconds are zeroed, so the result is an exact minute.
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                if (sureListener != null) {
                    // No argument: the listener reads the updated Calendar it handed in.
                    sureListener.onSureListener();
                }
                break;
        }
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public interface SureListener {
        void onSureListener();
    }
}
