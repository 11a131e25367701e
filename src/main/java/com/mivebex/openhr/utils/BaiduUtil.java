package com.mivebex.openhr.utils;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

/**
 * Texts made from location fixes.
 */
public class BaiduUtil {

    /**
     * Distance for display: below 1000 m in metres ("800米"), otherwise in kilometres with one
     * decimal ("1.5公里").
     */
    public static String genDistance(int distance) {
        if (distance < 0) {
            distance = 0;
        }
        if (distance < 1000) {
            return distance + "米";
        }
        return String.format("%.1f公里", distance / 1000f);
    }

    /**
     * Full address of the fix followed by its place description, e.g.
     * "山东省青岛市市南区香港中路 (在xx大厦附近)". Empty when there is no fix.
     */
    public static String genDetailedLocation(BDLocation location) {
        if (location == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            sb.append(location.getAddrStr());
        } else {
            append(sb, location.getProvince());
            append(sb, location.getCity());
            append(sb, location.getDistrict());
            append(sb, location.getStreet());
        }
        String describe = location.getLocationDescribe();
        if (!TextUtils.isEmpty(describe)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(describe);
        }
        return sb.toString();
    }

    /**
     * Short place text: the place description, else district and street, else the city.
     */
    public static String genBriefLocation(BDLocation location) {
        if (location == null) {
            return "";
        }
        if (!TextUtils.isEmpty(location.getLocationDescribe())) {
            String describe = location.getLocationDescribe();
            // Descriptions read "在xx附近"; the leading 在 is dropped.
            return describe.startsWith("在") ? describe.substring(1) : describe;
        }
        StringBuilder sb = new StringBuilder();
        append(sb, location.getDistrict());
        append(sb, location.getStreet());
        if (sb.length() == 0) {
            append(sb, location.getCity());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            sb.append(part);
        }
    }
}
