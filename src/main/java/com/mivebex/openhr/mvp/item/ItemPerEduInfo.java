/*
 * Holds one education record: school and major, start and end times as raw strings, a level code,
 * eduId, and two picture strings. All fields are read-only here, and because they are only ints
 * and Strings, the object serializes whole.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;

/**
 * 教育经历。
 */
public class ItemPerEduInfo implements Serializable {
    private String school;
    private String major;
    private String startTime;
    private String endTime;
    private int education;
    private int eduId;
    private String logo;
    private String headPic;

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEducation() {
        return education;
    }

    public int getEduId() {
        return eduId;
    }

    public String getLogo() {
        return logo;
    }

    public String getHeadPic() {
        return headPic;
    }
}
