package com.mivebex.openhr.view.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of one day cell; convertView is the cell's previous view or null.
 */
public interface CaledarAdapter {
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
