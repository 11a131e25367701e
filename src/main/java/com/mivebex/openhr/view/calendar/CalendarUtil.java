package com.mivebex.openhr.view.calendar;

import android.content.res.Resources;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers of the calendar views.
 */
public class CalendarUtil {

    /**
     * {year, month (1-based), day} of the date.
     */
    public static int[] getYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * dp to px with the screen density.
     */
    public static int px(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The 42 cells (6 weeks, Sunday first) of the month grid: the month's days with the end of the
     * previous month before and the start of the next one after. month is 1-based.
     */
    public static List<CalendarBean> getMonthOfDayList(int year, int month) {
        List<CalendarBean> list = new ArrayList<>();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        Calendar cursor = (Calendar) first.clone();
        cursor.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < 42; i++) {
            CalendarBean bean = new CalendarBean(cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH) + 1,
                    cursor.get(Calendar.DAY_OF_MONTH));
            bean.week = cursor.get(Calendar.DAY_OF_WEEK);
            int cmp = compareMonth(bean.year, bean.moth, year, month);
            bean.mothFlag = cmp < 0 ? -1 : (cmp > 0 ? 1 : 0);
            list.add(bean);
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static int compareMonth(int y1, int m1, int y2, int m2) {
        return (y1 * 12 + m1) - (y2 * 12 + m2);
    }
}
