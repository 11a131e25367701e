package com.mivebex.openhr.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间的转换工具。
 * The server sends times as "yyyy-MM-dd HH:mm:ss" (sometimes only the date, or only the time of
 * day); the methods here parse any of those forms and format them for display or requests.
 */
public class CalendarUtil {

    public static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
    /** The value the server uses for "no time": a filter with it matches every record. */
    public static final String TIME_ANY = "1970-01-01 00:00:01";

    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd", "yyyy.MM.dd", "yyyy-MM", "yyyy.MM"
    };
    private static final String[] CLOCK_PATTERNS = {"HH:mm:ss", "HH:mm"};

    private static String format(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Date parseStrict(String text, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(text);
            // A pattern must use the whole text: "2021-03-05 10:00" is not just "yyyy-MM-dd".
            if (date != null && sdf.format(date).length() == text.length()) {
                return date;
            }
        } catch (ParseException ignored) {
        }
        return null;
    }

    /**
     * Parses a server time. A time of day only ("09:00:00" or "09:00") is placed on today.
     * Returns null when the text is empty or has no known form.
     */
    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // A numeric value is taken as a timestamp: 13 digits in ms, 10 in seconds.
        if (value.matches("\\d{10}")) {
            return new Date(Long.parseLong(value) * 1000L);
        }
        if (value.matches("\\d{13}")) {
            return new Date(Long.parseLong(value));
        }
        // Values such as "2021-03-05T10:00:00" or with a fraction of a second are cut down.
        value = value.replace('T', ' ');
        int dot = value.indexOf('.');
        if (dot > 10) {
            value = value.substring(0, dot);
        }
        for (String pattern : PARSE_PATTERNS) {
            Date date = parseStrict(value, pattern);
            if (date != null) {
                return date;
            }
        }
        for (String pattern : CLOCK_PATTERNS) {
            Date clock = parseStrict(value, pattern);
            if (clock != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(clock);
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                today.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                today.set(Calendar.SECOND, c.get(Calendar.SECOND));
                today.set(Calendar.MILLISECOND, 0);
                return today.getTime();
            }
        }
        return null;
    }

    private static String reformat(String text, String pattern) {
        Date date = parse(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        return format(date, pattern);
    }

    /**
     * Earliest date the date pickers offer: 1950-01-01 00:00.
     */
    public static Date getPickerStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1950, Calendar.JANUARY, 1, 0, 0, 0);
        return calendar.getTime();
    }

    /**
     * 相对时间: "刚刚", "5分钟前", "3小时前", "昨天 10:20", same year "03-05 10:20", otherwise
     * "2020-03-05". An unknown text is returned as it is.
     */
    public static String genTimeStrToSureTimeStr(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 0) {
            diff = 0;
        }
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < hour) {
            return diff / minute + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (diff < 24 * hour && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
                && now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return diff / hour + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format(date, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * The same relative text for a time in milliseconds (e.g. a chat message's time).
     */
    public static String genTimeStrToSureTimeStr(long timeStamp) {
        return genTimeStrToSureTimeStr(format(new Date(timeStamp), FORMAT_FULL));
    }

    /**
     * Parses a server time into a Date; an empty or unknown text gives the current time.
     */
    public static Date genTimeFormatToDate(String time) {
        Date date = parse(time);
        return date == null ? new Date() : date;
    }

    /**
     * Server time to milliseconds; 0 when empty or unknown. A time of day counts from today.
     */
    public static long genDateToTimeStamp(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Server time to the clock text "HH:mm".
     */
    public static String genDateToTimeClock(String time) {
        return reformat(time, "HH:mm");
    }

    /**
     * Date to the request format "yyyy-MM-dd HH:mm:ss"; null for null.
     */
    public static String genDateToTimeFormat1(Date date) {
        return format(date, FORMAT_FULL);
    }

    /**
     * Date to the display format "yyyy.MM".
     */
    public static String genDateToTimeFormat2(Date date) {
        return format(date, "yyyy.MM");
    }

    /**
     * Date to "yyyy-MM-dd", shown and sent as is.
     */
    public static String genDateToTimeFormat3(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * Date to "MM月dd日".
     */
    public static String genDateToTimeFormat5(Date date) {
        return format(date, "MM月dd日");
    }

    /**
     * Date to "yyyy-MM-dd HH:mm".
     */
    public static String genDateToTimeFormat6(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Date to "yyyy-MM-dd", the day format of the attendance requests.
     */
    public static String genDateToTimeFormat(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * Server time ("yyyy-MM-dd HH:mm:ss") to the display format "yyyy.MM".
     */
    public static String genTimeFormat1ToFormat2(String time) {
        return reformat(time, "yyyy.MM");
    }

    /**
     * Server time to "yyyy-MM-dd HH:mm".
     */
    public static String genCustomTimeFormat1(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Server time to "MM-dd HH:mm".
     */
    public static String genCustomTimeFormat2(String time) {
        return reformat(time, "MM-dd HH:mm");
    }

    /**
     * Server time to "yyyy-MM-dd".
     */
    public static String genCustomTimeFormat5(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /**
     * A work day to "MM月dd日 星期X".
     */
    public static String genCustomTimeFormat(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return format(date, "MM月dd日") + " " + getDayOfWeekNewFormat(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Server time to the clock "HH:mm".
     */
    public static String genCustomTimeFormatMS(String time) {
        return reformat(time, "HH:mm");
    }

    /**
     * Length of time from start to end, compared by time of day: "1小时5分钟", "20分钟". An end
     * before the start gives "0分钟".
     */
    public static String genCustomTimeDistance(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        if (startDate == null || endDate == null) {
            return "0分钟";
        }
        long minutes = (genTm2CurrentDaySeconds(endDate.getTime()) - genTm2CurrentDaySeconds(startDate.getTime())) / 60;
        if (minutes < 0) {
            minutes = 0;
        }
        long hours = minutes / 60;
        long rest = minutes % 60;
        if (hours > 0) {
            return rest > 0 ? hours + "小时" + rest + "分钟" : hours + "小时";
        }
        return rest + "分钟";
    }

    /**
     * Start of the "updated since" filter: 1 today, 2 last three days, 3 last week, 4 last month,
     * 5 last three months; anything else is no limit (TIME_ANY).
     */
    public static String genSelectedTimeById(int updateId) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        switch (updateId) {
            case 1:
                break;
            case 2:
                calendar.add(Calendar.DAY_OF_YEAR, -2);
                break;
            case 3:
                calendar.add(Calendar.DAY_OF_YEAR, -6);
                break;
            case 4:
                calendar.add(Calendar.MONTH, -1);
                break;
            case 5:
                calendar.add(Calendar.MONTH, -3);
                break;
            default:
                return TIME_ANY;
        }
        return format(calendar.getTime(), FORMAT_FULL);
    }

    /**
     * Age in full years from a birthday text; 0 when it can't be read.
     */
    public static int genAgeByBirth(String birthday) {
        Date date = parse(birthday);
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Whole months from the given time to now; 0 when it can't be read or lies ahead.
     */
    public static int genMonthFromToNow(String startTime) {
        Date date = parse(startTime);
        if (date == null) {
            return 0;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return Math.max(months, 0);
    }

    /**
     * "2019.03-2021.05" from two server times; an empty end reads "至今".
     */
    public static String genStartEndToTimeFormat4(String start, String end) {
        return genStartEnd(start, end, "yyyy.MM.dd");
    }

    /**
     * "2019.03-2021.05" from two server times; an empty end reads "至今".
     */
    public static String genStartEndToTimeFormat5(String start, String end) {
        return genStartEnd(start, end, "yyyy.MM");
    }

    private static String genStartEnd(String start, String end, String pattern) {
        String startText = TextUtils.isEmpty(start) ? "" : reformat(start, pattern);
        String endText;
        if (TextUtils.isEmpty(end) || TIME_ANY.equals(end)) {
            endText = "至今";
        } else {
            endText = reformat(end, pattern);
        }
        return startText + "-" + endText;
    }

    /**
     * Milliseconds of the first moment of the given day; month is 1-based and may run over
     * (month 13 is January of the next year).
     */
    public static long genDayToTimeStamp(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * "yyyy-MM-dd" of the given day; month is 1-based.
     */
    public static String genMonthToTimeFormat(int year, int month, int day) {
        return format(genCalendarDayToDate(year, month, day), "yyyy-MM-dd");
    }

    /**
     * Date of the given day at 00:00; month is 1-based.
     */
    public static Date genCalendarDayToDate(int year, int month, int day) {
        return new Date(genDayToTimeStamp(year, month, day));
    }

    public static int genCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1-based month.
     */
    public static int genCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int genCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Folder part of an upload name: "yyyyMMdd/".
     */
    public static String getDataStr() {
        return format(new Date(), "yyyyMMdd") + "/";
    }

    /**
     * Calendar.DAY_OF_WEEK (1 = Sunday) to "周日".."周六".
     */
    public static String getDayOfWeekNewFormat(int dayOfWeek) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return "";
        }
        return weeks[dayOfWeek - 1];
    }

    /**
     * Milliseconds to the clock "HH:mm".
     */
    public static String genTm2TimeClock(long timeStamp) {
        return format(new Date(timeStamp), "HH:mm");
    }

    /**
     * Milliseconds to the request format "yyyy-MM-dd HH:mm:ss".
     */
    public static String genTm2TimeClockFormat1(long timeStamp) {
        return format(new Date(timeStamp), FORMAT_FULL);
    }

    /**
     * Seconds since midnight of the given moment's day, for comparing times of day.
     */
    public static long genTm2CurrentDaySeconds(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L
                + calendar.get(Calendar.SECOND);
    }

    /**
     * Milliseconds of midnight at the start of the given moment's day.
     */
    public static long genTm2CurrentDayZeroTm(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
