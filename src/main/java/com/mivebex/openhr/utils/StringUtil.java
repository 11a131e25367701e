/*
 * Static helpers that turn numbers, codes, dates, coordinates and region records into display
 * text, mostly Chinese labels joined with " • ". A part-time schedule is held as comma-separated
 * keys such as "m_1", "a_3" or "e_7": genPartWorkTimeArray turns the string into a 3×7 boolean
 * grid, genPartWorkTimeString turns the grid back into the string, and getContentList builds table
 * rows from it. The methods share only the static key arrays, which nothing here changes. Methods
 * that take a Context use it for string resources or to open a ShrRegionDao; the rest are pure
 * formatting.
 */
package com.mivebex.openhr.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.enumdata.EnumSkillLevel;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.mvp.item.Content;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {

    public static String genNumberJobs(int jobCount, int applicantCount) {
        return String.format("%s个职位 • %s人应聘中", jobCount, applicantCount);
    }

    /**
     * Appends "年" after the experience, so the caller passes a bare number;
     * genStationTalentRequired below expects experience that already carries its own unit.
     */
    public static String genTalentRequired(String prefix, String experience) {
        return String.format("%s • %s年工作经验", prefix, experience);
    }

    public static String genStationTalentRequired(String prefix, String experience) {
        return String.format("%s • %s工作经验", prefix, experience);
    }

    public static String genStationTalentRequired1(String prefix, String experience, int count) {
        return String.format("%s • %s工作经验 • 招%s人", prefix, experience, count);
    }

    /**
     * Maps a duration to one of five EnumWorkExp levels by whole years. For example, a workTime of
     * 30 TIME_MOUNTHOR units gives months 30, years 2 and level 2. A null workTime, 0 years or
     * exactly 1 year all keep level 1, because no branch matches 1.
     */
    public static String genSheetTalentRequired(Long workTime) {
        String workExp = EnumWorkExp.getWorkExp(1);
        int years;

        if (workTime == null) {
            return workExp;
        }

        // The cast truncates, so a partial unit counts as no month; the months remainder kept
        // after this is never read.
        int months = (int) (workTime / ConstantData.TIME_MOUNTHOR);
        if (months >= 12) {
            years = months / 12;
            months = months % 12;
        } else {
            years = 0;
        }
        if (years < 1) {
            workExp = EnumWorkExp.getWorkExp(1);
        } else if (years > 1 && years < 4) {
            workExp = EnumWorkExp.getWorkExp(2);
        } else if (years > 3 && years < 6) {
            workExp = EnumWorkExp.getWorkExp(3);
        } else if (years > 5 && years < 11) {
            workExp = EnumWorkExp.getWorkExp(4);
        } else if (years > 10) {
            workExp = EnumWorkExp.getWorkExp(5);
        }
        return workExp;
    }

    /**
     * The age and experience always appear; the prefix and its separator appear only for a
     * non-empty prefix. For example, ("本科", 25, "3年") gives "本科 • 25岁 • 3年工作经验", while a null
     * prefix gives "25岁 • 3年工作经验".
     */
    public static String genTalentReqWithAge(String prefix, int age, String experience) {
        boolean hasPrefix;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);
            hasPrefix = true;
        } else {
            hasPrefix = false;
        }
        if (hasPrefix) {
            sb.append(" • ");
        }
        sb.append(age).append("岁").append(" • ").append(experience).append("工作经验");
        return sb.toString();
    }

    public static String genTalentSalary(int minSalary) {
        return String.format("%sk", minSalary);
    }

    public static String genTalentSalary(String salary) {
        if ("面谈".equals(salary)) {
            return salary;
        } else {
            return salary;
        }
    }

    /**
     * The unit label is wrapped in font and small HTML tags, so the result only looks styled where
     * the caller renders it as HTML; otherwise the tags show as text.
     */
    public static String genCaibaoB(String amount) {
        return amount + " " + "<font color='#666666'><small>才宝币</small></font>";
    }

    /**
     * The standard* arrays are table rows: index 0 holds the row title and indexes 1 to 7 hold the
     * keys for day 1 to day 7. The header row's first cell is blank.
     */
    private static String[] standardWeekNum = new String[]{"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static String[] standardWeekM = new String[]{"上午", "m_1", "m_2", "m_3", "m_4", "m_5", "m_6", "m_7"};
    private static String[] standardWeekA = new String[]{"下午", "a_1", "a_2", "a_3", "a_4", "a_5", "a_6", "a_7"};
    private static String[] standardWeekE = new String[]{"晚上", "e_1", "e_2", "e_3", "e_4", "e_5", "e_6", "e_7"};
    /**
     * The week* arrays hold the keys alone, so the key for day d is at index d−1, which matches
     * the column index of the boolean grid.
     */
    private static String[] weekM = new String[]{"m_1", "m_2", "m_3", "m_4", "m_5", "m_6", "m_7"};
    private static String[] weekA = new String[]{"a_1", "a_2", "a_3", "a_4", "a_5", "a_6", "a_7"};
    private static String[] weekE = new String[]{"e_1", "e_2", "e_3", "e_4", "e_5", "e_6", "e_7"};

    /**
     * Each row of the grid is one period (0 morning, 1 afternoon, 2 evening) and each column is
     * one day. A cell is set when its key appears anywhere in workTime as a substring, so
     * separators and order do not matter. An empty or null string gives an all-false grid.
     */
    public static boolean[][] genPartWorkTimeArray(String workTime) {
        int index;
        boolean[][] selected = (boolean[][]) Array.newInstance(boolean.class, 3, 7);
        if (!TextUtils.isEmpty(workTime)) {
            index = 0;
            while (true) {
                String[] mornings = weekM;
                if (index >= weekM.length) {
                    break;
                }
                if (workTime.contains(mornings[index])) {
                    selected[0][index] = true;
                }
                index++;
            }

            int afternoonIndex = 0;
            while (true) {
                String[] afternoons = weekA;
                if (afternoonIndex >= weekA.length) {
                    break;
                }
                if (workTime.contains(afternoons[afternoonIndex])) {
                    selected[1][afternoonIndex] = true;
                }
                afternoonIndex++;
            }

            index = 0;
            while (true) {
                String[] evenings = weekE;
                if (index >= weekE.length) {
                    break;
                }
                if (workTime.contains(evenings[index])) {
                    selected[2][index] = true;
                }
                index++;
            }
        }
        return selected;
    }

    /**
     * This is the inverse of genPartWorkTimeArray: it lists mornings first, then afternoons, then
     * evenings, each in day order. For example, a grid with [0][0] and [1][2] set gives "m_1,a_3".
     * Rows past index 2 fall through the switch and are ignored. A row longer than 7 would index
     * past the end of the key arrays.
     */
    public static String genPartWorkTimeString(boolean[][] selected) {
        StringBuilder sb = new StringBuilder();
        for (int period = 0; period < selected.length; period++) {
            for (int day = 0; day < selected[period].length; day++) {
                if (selected[period][day]) {
                    switch (period) {
                        case 0:
                            sb.append(weekM[day]);
                            sb.append(",");
                            break;
                        case 1:
                            sb.append(weekA[day]);
                            sb.append(",");
                            break;
                        case 2:
                            sb.append(weekE[day]);
                            sb.append(",");
                            break;
                    }
                }
            }
        }
        // Drops the trailing comma. With no selected cell the builder stays empty and the result
        // is "".
        return !TextUtils.isEmpty(sb) ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * workTime must be non-null because split is called on it at once. The list always has four
     * rows: the day header, then morning, afternoon and evening rows of 8 cells each. An empty
     * string splits to a single "" that matches no key, so every slot comes out unselected.
     */
    public static List<Content> getContentList(String workTime) {
        List<Content> arrayList = new ArrayList<>();
        String[] selectedKeys = workTime.split(",");
        arrayList.add(new Content(standardWeekNum));
        arrayList.add(new Content(getContentParams(standardWeekM, 8, selectedKeys)));
        arrayList.add(new Content(getContentParams(standardWeekA, 8, selectedKeys)));
        arrayList.add(new Content(getContentParams(standardWeekE, 8, selectedKeys)));
        return arrayList;
    }

    // The first slot keeps the row title; afterwards null marks a selected slot and "" an unselected one.
    private static String[] getContentParams(String[] keys, int size, String[] selectedKeys) {
        // The size passed in is 8, the same as each standard* array, so every slot from 1 to 7
        // gets null or "".
        String[] params = new String[size];
        // Slots are compared by exact equality with the split keys here, unlike the substring test
        // in genPartWorkTimeArray, so stray spaces around commas stop a key from matching.
        for (int index = 0; index < keys.length; index++) {
            if (index != 0) {
                boolean found = false;
                int j = 0;
                while (true) {
                    if (j < selectedKeys.length) {
                        if (selectedKeys[j].equals(keys[index])) {
                            params[index] = null;
                            found = true;
                            break;
                        }
                        j++;
                    } else {
                        break;
                    }
                }
                if (!found) {
                    params[index] = "";
                }
            } else {
                params[index] = keys[0];
            }
        }
        return params;
    }

    /**
     * For the four municipalities the province would repeat the city name, so only city and county
     * are joined. For example, ("北京", "北京市", "朝阳区") gives "北京市朝阳区".
     */
    public static String genDistrictName(String province, String city, String county) {
        if ("北京".equals(province) || "天津".equals(province) || "上海".equals(province) || "重庆".equals(province)) {
            return String.format("%s%s", city, county);
        }
        return String.format("%s%s%s", province, city, county);
    }

    public static String genDistrictNameWithDivide(String province, String city, String county) {
        if ("北京".equals(province) || "天津".equals(province) || "上海".equals(province) || "重庆".equals(province)) {
            return String.format("%s • %s", city, county);
        }
        return String.format("%s • %s • %s", province, city, county);
    }

    public static String genProCityWithDivide(String province, String city) {
        return String.format("%s • %s", province, city);
    }

    /**
     * This counts month boundaries crossed and ignores the day. For example, Jan 31 to Feb 1 gives
     * 1. The result is negative when date2 is earlier.
     */
    public static int getMonthByMinusDate(Date date, Date date2) {
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        Calendar end = Calendar.getInstance();
        end.setTime(date2);
        // YEAR*12+MONTH turns each date into a count of months. Calendar.MONTH is zero-based, but
        // only the difference matters: November of year Y (Y*12+10) to February of Y+1 (Y*12+13)
        // gives 3.
        return end.get(Calendar.YEAR) * 12 + end.get(Calendar.MONTH) - (start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH));
    }

    private static double rad(double degree) {
        return (degree * Math.PI) / 180.0d;
    }

    /**
     * WGS-84 equatorial radius in metres, so the computed distance is in metres.
     */
    private static double EARTH_RADIUS = 6378137.0d;

    // Haversine distance in metres, shown as a rounded-up bucket or, beyond 5 km, as region names.
    public static String getDistance(double lat1, double lng1, double lat2, double lng2,
                                     int shrRegionFindWorkCity, int shrRegionFindWorkCounty, Context context) {
        String str = "";

        // A second point of latitude 91 and longitude 181 lies outside the valid coordinate
        // ranges, and it returns an empty string before any maths or database access.
        if (lat2 == 91.0 && lng2 == 181.0) {
            return str;
        }

        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double latDiff = radLat1 - radLat2;
        double lngDiff = rad(lng1) - rad(lng2);
        // Haversine central angle in radians: 2·asin(√(sin²(Δlat/2) + cos lat1·cos
        // lat2·sin²(Δlng/2))). Multiplying it by the radius gives the arc length.
        double angle = 2.0d * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2.0d), 2.0d) + (Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDiff / 2.0d), 2.0d))));
        // Scaling by 10000, rounding and dividing back keeps the metres to four decimal places.
        double round = Math.round(EARTH_RADIUS * angle * 10000.0d);
        Double.isNaN(round);
        double metres = round / 10000.0d;
        BigDecimal bigDecimal = new BigDecimal(metres);
        bigDecimal.setScale(2, 1);
        // The cast drops the fraction, so 199.9 m counts as 199 and falls in the 100–199 bucket.
        int distance = (int) metres;
        System.out.println(distance);
        // Below 100 m the label is "<100m". Beyond that, each bucket is shown as its upper bound:
        // 250 m gives "300m", 950 m gives "1km" and 4999 m gives "5km". Buckets are 100 m wide
        // below 1 km and 1 km wide up to 5 km.
        if (distance < 100) {
            str = "<100m";
        } else if (distance >= 100 && distance < 200) {
            str = "200m";
        } else if (distance >= 200 && distance < 300) {
            str = "300m";
        } else if (distance >= 300 && distance < 400) {
            str = "400m";
        } else if (distance >= 400 && distance < 500) {
            str = "500m";
        } else if (distance >= 500 && distance < 600) {
            str = "600m";
        } else if (distance >= 600 && distance < 700) {
            str = "700m";
        } else if (distance >= 700 && distance < 800) {
            str = "800m";
        } else if (distance >= 800 && distance < 900) {
            str = "900m";
        } else if (distance >= 900 && distance < 1000) {
            str = "1km";
        } else if (distance >= 1000 && distance < 2000) {
            str = "2km";
        } else if (distance >= 2000 && distance < 3000) {
            str = "3km";
        } else if (distance >= 3000 && distance < 4000) {
            str = "4km";
        } else if (distance >= 4000 && distance < 5000) {
            str = "5km";
        } else if (distance >= 5000) {

            // From 5 km on, the label names regions read from the database instead. The id passed
            // as shrRegionFindWorkCity fills the first name and the one passed as
            // shrRegionFindWorkCounty fills the second.
            ShrRegionDao shrRegionDao = new ShrRegionDao(context);
            ShrRegion shrRegionProvince = shrRegionDao.queryById(shrRegionFindWorkCity);
            ShrRegion shrRegionCity = shrRegionDao.queryById(shrRegionFindWorkCounty);

            // Starts from the str_null_string resource. A non-empty first name replaces it, and a
            // non-empty second name is appended after a space, even when the resource text is
            // still in place.
            str = context.getString(R.string.str_null_string);
            String province = shrRegionProvince == null ? null : shrRegionProvince.getName();
            if (!TextUtils.isEmpty(province)) {
                str = province;
            }
            if (shrRegionCity != null) {
                String city2 = shrRegionCity.getName();
                if (!TextUtils.isEmpty(city2)) {
                    str = str + " " + city2;
                }
            }


        }
        return str;
    }

    public static boolean isHttpUrl(String url) {
        // The pattern must match the whole trimmed input, not just part of it. A null url throws
        // at trim.
        boolean matches = Pattern.compile("(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;一-龥]]+)+)?([.][a-z0-9]{0,}+|/?)".trim()).matcher(url.trim()).matches();
        return matches ? true : matches;
    }

    public static boolean isHttpTitle(String text) {
        // find() looks anywhere in the text. "http:" or "https:" followed by at least one slash is
        // enough, so "see http:/x" counts.
        boolean find = Pattern.compile("(http://*)|(https://*)").matcher(text).find();
        return find ? true : find;
    }

    /**
     * The result is "N个月 • level" when CalendarUtil reports a non-zero month count from startTime
     * to now. An empty startTime, one fixed timestamp string, or a zero count gives the skill
     * level alone. The month count is computed twice, once for the test and once for the text.
     */
    public static String genExperContent(String startTime, int level) {

        if (!TextUtils.isEmpty(startTime)) {
            if (!startTime.equals("1970-01-01 00:00:01")) {
                if (CalendarUtil.genMonthFromToNow(startTime) != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(CalendarUtil.genMonthFromToNow(startTime)).append("个月").append(" • ").append(EnumSkillLevel.getSkillLevel(level));
                    return sb.toString();
                } else {
                    return EnumSkillLevel.getSkillLevel(level);
                }
            }
        }

        return EnumSkillLevel.getSkillLevel(level);
    }

    public static String genLocation(ShrRegion shrRegionProvince, ShrRegion shrRegionCity, ShrRegion shrRegionCounty, Context context) {
        String str;
        // The municipality branch reads city and county names without null checks, so both must be
        // present whenever the province is one of the four.
        if (shrRegionProvince != null && ("北京".equals(shrRegionProvince.getName()) || "天津".equals(shrRegionProvince.getName()) || "上海".equals(shrRegionProvince.getName()) || "重庆".equals(shrRegionProvince.getName()))) {
            str = String.format("%s • %s", shrRegionCity.getName(), shrRegionCounty.getName());
        } else {
            // Otherwise the parts that are present are joined with the str_point resource. A
            // separator goes in only once the builder holds text, so a missing province gives no
            // leading separator. A present region with a null name appends "null".
            StringBuilder sb = new StringBuilder();
            if (shrRegionProvince != null) {
                sb.append(shrRegionProvince.getName());
            }
            if (shrRegionCity != null) {
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(context.getString(R.string.str_point));
                    sb.append(shrRegionCity.getName());
                } else {
                    sb.append(shrRegionCity.getName());
                }
            }

            if (shrRegionCounty != null) {
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(context.getString(R.string.str_point));
                    sb.append(shrRegionCounty.getName());
                } else {
                    sb.append(shrRegionCounty.getName());
                }
            }
            str = String.valueOf(sb);
        }

        return str;
    }

    /**
     * Same joining as the non-municipality branch of genLocation, but for province and city only.
     * With both null the result is "".
     */
    public static String genAddress(ShrRegion shrRegionProvince, ShrRegion shrRegionCity, Context context) {
        StringBuilder sb = new StringBuilder();
        if (shrRegionProvince != null) {
            sb.append(shrRegionProvince.getName());
        }
        if (shrRegionCity != null) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(context.getString(R.string.str_point));
                sb.append(shrRegionCity.getName());
            } else {
                sb.append(shrRegionCity.getName());
            }

        }
        String str = String.valueOf(sb);


        return str;
    }

    /**
     * Joins the two names with no separator at all, so a municipality name appears twice when both
     * records name the same place.
     */
    public static String genAddressFormat(ShrRegion shrRegionProvince, ShrRegion shrRegionCity, Context context) {
        StringBuilder sb = new StringBuilder();
        if (shrRegionProvince != null) {
            sb.append(shrRegionProvince.getName());
        }
        if (shrRegionCity != null) {
            sb.append(shrRegionCity.getName());

        }
        String str = String.valueOf(sb);


        return str;
    }

    /**
     * Maps an application status code to its label. 10 and 11 share the same label, and 3 or any
     * unlisted code gives "未知".
     */
    public static String genStatusOfInviterview(int status) {
        switch (status) {
            case 0:
                return "已申请";
            case 1:
                return "收到面试邀请";
            case 2:
                return "收到offer";
            case 4:
                return "已婉拒的应聘申请";
            case 5:
                return "已婉拒的面试邀请";
            case 6:
                return "已同意的面试邀请";
            case 7:
                return "已同意的offer";
            case 8:
                return "已婉拒的offer";
            case 9:
                return "已撤回";
            case 10:
                return "不合适";
            case 11:
                return "不合适";
            default:
                return "未知";
        }
    }


    /**
     * Maps only 0, 4 and 9; every other code gives "未知".
     */
    public static String genStatusReverseOfInterview(int status) {
        switch (status) {
            case 0:
                return "撤回";
            case 4:
                return "已婉拒的应聘申请";
            case 9:
                return "申请";
            default:
                return "未知";
        }
    }

    /**
     * 1 means online and 2 offline; any other value gives an empty string rather than a
     * placeholder label.
     */
    public static String genTypeOfInterview(int typeOffer) {
        switch (typeOffer) {
            case 1:
                return "线上";
            case 2:
                return "线下";
            default:
                return "";
        }
    }


}
