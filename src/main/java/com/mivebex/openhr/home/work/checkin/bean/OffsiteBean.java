/*
 * Getter-only record of one punch made away from the office: time and address as text, picture
 * entries, a remark, coordinates and an id. It is Serializable, so it can travel as an Intent or
 * Bundle extra.
 */
package com.mivebex.openhr.home.work.checkin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 外勤打卡记录。
 */
public class OffsiteBean implements Serializable {
    private String punchTime;
    private String address;
    private List<String> picArray;
    private String remark;
    /**
     * Latitude and longitude, named lon here but siteLng in ItemCheckInRuleArea.
     */
    private double lat;
    private double lon;
    private int id;

    public String getPunchTime() {
        return punchTime;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getPicArray() {
        return picArray;
    }

    public String getRemark() {
        return remark;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getId() {
        return id;
    }
}
