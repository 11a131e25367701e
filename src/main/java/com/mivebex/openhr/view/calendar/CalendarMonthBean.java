/*
 * Mutable holder for one entry of the month picker: its year, 1-based month and whether it is
 * currently selected, all set by the constructor and each with a getter and setter; nothing here
 * checks that the month is in range.
 */
package com.mivebex.openhr.view.calendar;

/**
 * One month of the month picker; month is 1-based.
 */
public class CalendarMonthBean {

    private int year;
    private int month;
    /**
     * Selection state set by whoever builds or updates the list.
     */
    private boolean selected;

    public CalendarMonthBean(int year, int month, boolean selected) {
        this.year = year;
        this.month = month;
        this.selected = selected;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
