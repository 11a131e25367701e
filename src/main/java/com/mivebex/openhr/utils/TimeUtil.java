/*
 * Converts text in one fixed year-month-day-hour-minute-second pattern to and from epoch seconds,
 * and normalises yyyy-MM-dd HH:mm strings. It uses android.icu.text.SimpleDateFormat, which exists
 * only from API 24.
 */
package com.mivebex.openhr.utils;

import android.annotation.TargetApi;
import android.icu.text.SimpleDateFormat;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.text.ParseException;
import java.util.Date;

public class TimeUtil {
    //把日期字符串转换成10位（秒级）时间戳，解析失败返回null
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String getTime(String a) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        String c = null;
        try {
            long re_time = simpleDateFormat.parse(a).getTime();
            // Integer division drops the milliseconds, so 1291778220500 becomes "1291778220".
            c = String.valueOf(re_time / 1000);
        } catch (ParseException e) {

        }
        return c;
    }
    @TargetApi(android.os.Build.VERSION_CODES.N)
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        // 例如：cc_time=1291778220
        long lcc_time = Long.valueOf(cc_time);
        // Seconds are scaled back by 1000L; a non-numeric cc_time throws NumberFormatException
        // from Long.valueOf.
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }
    public static String getTimemu(String a) {

        // Below API 24, and also on a parse failure, the input is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = sdf.parse(a);
                return sdf.format(date);
            } catch (ParseException e) {
                return a;
            }


        }
        return a;
    }
}
