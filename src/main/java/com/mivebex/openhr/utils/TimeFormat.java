/*
 * Turns a timestamp into a short relative label. It formats both the stored time and the report
 * time with the same pattern and cuts fixed character positions out of each result. It then
 * compares year, month, day, hour and minute. The long constructor serves getTime and
 * getDetailTime, which read mTimeStamp. The String constructor serves getBillTime, which parses
 * sTimeStamp first. All three methods share one branch tree and differ only in the pattern
 * resource, the separators and whether the time of day is appended.
 */
package com.mivebex.openhr.utils;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;

import com.mivebex.openhr.R;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class TimeFormat {

	/**
	 * Set only by the String constructor, so it is null when the object is built from a long.
	 */
	private String sTimeStamp;
	private Context mContext;
	/**
	 * Milliseconds since the epoch; it stays 0 when the String constructor is used.
	 */
	private long mTimeStamp;

	public TimeFormat(Context context, long timeStamp){
		this.mContext = context;
		this.mTimeStamp = timeStamp;
	}

	public TimeFormat(Context context, String timeStamp){
		this.mContext = context;
		this.sTimeStamp = timeStamp;
	}

	/**
	 * Picks a label by comparing calendar fields. A different year gives the full date and time.
	 * Within the same month, the same day gives the just-now or today label. The previous day
	 * gives the yesterday label with the time. Any other day gives month-day with the time. When
	 * the month differs, a stored day that ends its month (31, 30, or 28/29 for February) with the
	 * current day equal to 1 gives the yesterday label; 31-day months also need the current month
	 * to be exactly one higher.
	 */
	public String getTime() {
		// The indices below assume the pattern puts a four-digit year at 0-3 and two-digit month,
		// day, hour and minute at 5, 8, 11 and 14; a shorter result throws
		// StringIndexOutOfBoundsException.
		String timeStamp = format(new Date(mTimeStamp), mContext.getString(R.string.jmui_time_format_accuracy));
		String time1 = timeStamp.substring(0, 4);		//年
		int time2 = Integer.parseInt(timeStamp.substring(5, 7));	//月
		int time3 = Integer.parseInt(timeStamp.substring(8, 10));	//日
		String time4 = timeStamp.substring(11, 13);      //时
		String time5 = timeStamp.substring(14, 16);    //分

		// Multiplying by 1000L puts the report time on the same millisecond scale as mTimeStamp,
		// and the L keeps the product in long arithmetic.
		long l = JCoreInterface.getReportTime() * 1000L;
		timeStamp = format(new Date(l), mContext.getString(R.string.jmui_time_format_accuracy));
		String cyear1 = timeStamp.substring(0, 4);
		int cmonth1 = Integer.parseInt(timeStamp.substring(5, 7));
		int cday1 = Integer.parseInt(timeStamp.substring(8, 10));
		String chour1 = timeStamp.substring(11, 13);
		String cmin1 = timeStamp.substring(14, 16);

		String showTime = "";
		// 1000 * 24 * 60 * 60 is evaluated as an int, giving 86,400,000, which is well inside int
		// range before it is widened to long.
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		long ns = 1000;
		long diff = l - mTimeStamp;
		long day = diff / nd;
		long hour = diff / nh;
		long min = diff / nm;
		long sec = diff / ns;

		// Years are compared as text. Month and day were parsed to int, so they print without
		// leading zeros, for example 3-7 rather than 03-07.
		if (!time1.equals(cyear1)) {
			showTime = time1 + "-" + time2 + "-" + time3 + " " + time4 + ":" + time5;
		} else if (time2 == cmonth1) {
			if (time3 == cday1) {
				// Just-now needs the same hour and a current minute less than 3 past the stored
				// minute. For 14:05 against 14:07, 7 - 5 = 2 qualifies. For 14:59 against 15:00,
				// the hours differ, so the result is the today form.
				if (Integer.parseInt(time4) == Integer.parseInt(chour1) && (Integer.parseInt(cmin1) - Integer.parseInt(time5) < 3)) {
					//14:06 -- 14:05::59
					showTime = "刚刚";
				} else {
					//同年同月同日
					showTime = "今天 " + time4 + ":" + time5;
				}
			} else if (cday1 - time3 == 1) {
				//年月连续，日相连
				showTime = "昨天" + time4 + ":" + time5;
			} else {

				//同年同月，日不相邻
				showTime = time2 + "-" + time3 + " " + time4 + ":" + time5;
			}
		} else {
			//同年，月不同
			if (time2 == 1 || time2 == 3 || time2 == 5 || time2 == 7 || time2 == 8 || time2 == 10 || time2 == 12) {
				//大月
				if (cmonth1 - time2 == 1 && cday1 == 1 && time3 == 31) {
					//当前为1号，记录日为月末
					showTime = "昨天";
				} else {
					//同年，月不连续
					showTime = time2 + "-" + time3 + "";
				}
			} else if (time2 == 2) {
				//平月或者闰月二月
				if (cday1 == 1 && time3 == lastDayOfFebruary(time1)) {
					//当前为1号，记录日为月末
					showTime = "昨天";
				} else {
					//同年，月不连续
					showTime = time2 + "-" + time3 + "";
				}
			} else if (time2 == 4 || time2 == 6 || time2 == 9 || time2 == 11) {
				//小月
				if (cday1 == 1 && time3 == 30) {
					//当前为1号，记录日为月末
					showTime = "昨天";
				} else {
					//同年，月不连续
					showTime = time2 + "-" + time3 + " " + time4 + ":" + time5;
				}
			}
		}
		return showTime;
	}

	/**
	 * Same decisions as getTime but with the jmui_time_format_accu pattern and slash separators.
	 * Every yesterday and month-day result here carries hour:minute, including the month-boundary
	 * cases.
	 */
	public String getDetailTime() {
		String timeStamp = format(new Date(mTimeStamp), mContext.getString(R.string.jmui_time_format_accu));
		String time1 = timeStamp.substring(0, 4);		//年
		int time2 = Integer.parseInt(timeStamp.substring(5, 7));	//月
		int time3 = Integer.parseInt(timeStamp.substring(8, 10));	//日
		String time4 = timeStamp.substring(11, 13);      //时
		String time5 = timeStamp.substring(14, 16);    //分

		long l = JCoreInterface.getReportTime() * 1000L;
		timeStamp = format(new Date(l), mContext.getString(R.string.jmui_time_format_accu));
		String cyear1 = timeStamp.substring(0, 4);
		int cmonth1 = Integer.parseInt(timeStamp.substring(5, 7));
		int cday1 = Integer.parseInt(timeStamp.substring(8, 10));
		String chour1 = timeStamp.substring(11, 13);
		String cmin1 = timeStamp.substring(14, 16);

		String showTime = "";
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		long ns = 1000;
		long diff = l - mTimeStamp;
		long day = diff / nd;
		long hour = diff / nh;
		long min = diff / nm;
		long sec = diff / ns;

		if (!time1.equals(cyear1)) {
			showTime = time1 + "/" + time2 + "/" + time3 + " " + time4 + ":" + time5;
		} else if (time2 == cmonth1) {
			if (time3 == cday1) {
				if (Integer.parseInt(time4) == Integer.parseInt(chour1) && (Integer.parseInt(cmin1) - Integer.parseInt(time5) < 3)) {
					//14:06 -- 14:05::59
					showTime = "刚刚";
				} else {
					//同年同月同日
					showTime = "今天 " + time4 + ":" + time5;
				}
			} else if (cday1 - time3 == 1) {
				//年月连续，日相连
				showTime = "昨天 " + time4 + ":" + time5;
			} else {

				//同年同月，日不相邻
				showTime = time2 + "/" + time3 + " " + time4 + ":" + time5;
			}
		} else {
			//同年，月不同
			if (time2 == 1 || time2 == 3 || time2 == 5 || time2 == 7 || time2 == 8 || time2 == 10 || time2 == 12) {
				//大月
				if (cmonth1 - time2 == 1 && cday1 == 1 && time3 == 31) {
					//当前为1号，记录日为月末
					showTime = "昨天 " + time4 + ":" + time5;
				} else {
					//同年，月不连续
					showTime = time2 + "/" + time3 + " " + time4 + ":" + time5;
				}
			} else if (time2 == 2) {
				//平月或者闰月二月
				if (cday1 == 1 && time3 == lastDayOfFebruary(time1)) {
					//当前为1号，记录日为月末
					showTime = "昨天 " + time4 + ":" + time5;
				} else {
					//同年，月不连续
					showTime = time2 + "/" + time3 + " " + time4 + ":" + time5;
				}
			} else if (time2 == 4 || time2 == 6 || time2 == 9 || time2 == 11) {
				//小月
				if (cday1 == 1 && time3 == 30) {
					//当前为1号，记录日为月末
					showTime = "昨天 " + time4 + ":" + time5;
				} else {
					//同年，月不连续
					showTime = time2 + "/" + time3 + " " + time4 + ":" + time5;
				}
			}
		}
		return showTime;
	}

	/**
	 * Works from sTimeStamp, so it requires the String constructor. The parsed value is formatted
	 * again with the same pattern, and the fields are then compared exactly as in getDetailTime,
	 * using dash separators.
	 */
	public String getBillTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(mContext.getString(R.string.jmui_time_format_accu));
		Date date = null;
		try {
			// The last three characters are dropped before parsing, so a string of length n is
			// parsed from its first n - 3 characters.
			date = new Date(formatter.parse(sTimeStamp.substring(0, sTimeStamp.length() - 3)).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure, the caller gets the input string back unchanged instead of a
			// relative label.
			return sTimeStamp;
		}
		String timeStamp = format(date, mContext.getString(R.string.jmui_time_format_accu));
		String time1 = timeStamp.substring(0, 4);		//年
		int time2 = Integer.parseInt(timeStamp.substring(5, 7));	//月
		int time3 = Integer.parseInt(timeStamp.substring(8, 10));	//日
		String time4 = timeStamp.substring(11, 13);      //时
		String time5 = timeStamp.substring(14, 16);    //分

		long l = JCoreInterface.getReportTime() * 1000L;
		timeStamp = format(new Date(l), mContext.getString(R.string.jmui_time_format_accu));
		String cyear1 = timeStamp.substring(0, 4);
		int cmonth1 = Integer.parseInt(timeStamp.substring(5, 7));
		int cday1 = Integer.parseInt(timeStamp.substring(8, 10));
		String chour1 = timeStamp.substring(11, 13);
		String cmin1 = timeStamp.substring(14, 16);

		String showTime = "";
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		long ns = 1000;
		long diff = l - mTimeStamp;
		long day = diff / nd;
		long hour = diff / nh;
		long min = diff / nm;
		long sec = diff / ns;

		if (!time1.equals(cyear1)) {
			showTime = time1 + "-" + time2 + "-" + time3 + " " + time4 + ":" + time5;
		} else if (time2 == cmonth1) {
			if (time3 == cday1) {
				if (Integer.parseInt(time4) == Integer.parseInt(chour1) && (Integer.parseInt(cmin1) - Integer.parseInt(time5) < 3)) {
					//14:06 -- 14:05::59
					showTime = "刚刚";
				} else {
					//同年同月同日
					showTime = "今天 " + time4 + ":" + time5;
				}
			} else if (cday1 - time3 == 1) {
				//年月连续，日相连
				showTime = "昨天 " + time4 + ":" + time5;
			} else {

				//同年同月，日不相邻
				showTime = time2 + "-" + time3 + " " + time4 + ":" + time5;
			}
		} else {
			//同年，月不同
			if (time2 == 1 || time2 == 3 || time2 == 5 || time2 == 7 || time2 == 8 || time2 == 10 || time2 == 12) {
				//大月
				if (cmonth1 - time2 == 1 && cday1 == 1 && time3 == 31) {
					//当前为1号，记录日为月末
					showTime = "昨天 " + time4 + ":" + time5;
				} else {
					//同年，月不连续
					showTime = time2 + "-" + time3 + " " + time4 + ":" + time5;
				}
			} else if (time2 == 2) {
				//平月或者闰月二月
				if (cday1 == 1 && time3 == lastDayOfFebruary(time1)) {
					//当前为1号，记录日为月末
					showTime = "昨天 " + time4 + ":" + time5;
				} else {
					//同年，月不连续
					showTime = time2 + "-" + time3 + " " + time4 + ":" + time5;
				}
			} else if (time2 == 4 || time2 == 6 || time2 == 9 || time2 == 11) {
				//小月
				if (cday1 == 1 && time3 == 30) {
					//当前为1号，记录日为月末
					showTime = "昨天 " + time4 + ":" + time5;
				} else {
					//同年，月不连续
					showTime = time2 + "-" + time3 + " " + time4 + ":" + time5;
				}
			}
		}
		return showTime;
	}

	/** 29 in a leap year, else 28. */
	private static int lastDayOfFebruary(String year) {
		// GregorianCalendar.isLeapYear applies the century rule, so a year divisible by 100 but
		// not by 400 gets 28.
		return new GregorianCalendar().isLeapYear(Integer.parseInt(year)) ? 29 : 28;
	}

	public static String format(Date date, String pattern) {
		// A new formatter is built for each call, using the default locale and time zone. The
		// argument is a java.sql.Date, but the formatter uses its full millisecond value, so hour
		// and minute still appear.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
}
