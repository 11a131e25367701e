package com.mivebex.openhr.view.calendar;

/**
 * One day cell of the month grid. moth is the 1-based month; mothFlag is 0 for a day of the shown
 * month, -1 for the previous month's days and 1 for the next month's that fill the grid.
 */
public class CalendarBean {

    public int year;
    public int moth;
    public int day;
    /** Calendar.DAY_OF_WEEK of the day (1 = Sunday). */
    public int week;
    public int mothFlag;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    public boolean isSameDay(CalendarBean other) {
        return other != null && other.year == year && other.moth == moth && other.day == day;
    }

    @Override
    public String toString() {
        return year + "/" + moth + "/" + day;
    }
}
