package com.mivebex.openhr.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date checks for the app's seasonal theme.
 */
public class DateUtil {

    /** How long the festival theme stays on after its start: the Spring Festival's 15 days. */
    public static final int FESTIVAL_DAYS = 15;

    /**
     * Whether today lies in the festival period: from startDate ("yyyy-MM-dd", optionally with a
     * time) for FESTIVAL_DAYS days, or between the two dates of "start,end" / "start~end". False
     * for an empty or unreadable text.
     */
    public static boolean isOnDurationFestival(String startDate) {
        if (TextUtils.isEmpty(startDate)) {
            return false;
        }
        String[] parts = startDate.split("[,~]");
        Date start = parse(parts[0]);
        if (start == null) {
            return false;
        }
        Date end;
        if (parts.length > 1) {
            end = parse(parts[1]);
            if (end == null) {
                return false;
            }
            // The end day counts in full.
            end = new Date(end.getTime() + 24L * 3600 * 1000);
        } else {
            end = new Date(start.getTime() + FESTIVAL_DAYS * 24L * 3600 * 1000);
        }
        long now = System.currentTimeMillis();
        return now >= start.getTime() && now < end.getTime();
    }

    private static Date parse(String text) {
        String value = text.trim();
        if (value.length() > 10) {
            value = value.substring(0, 10);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setLenient(false);
        try {
            return sdf.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
