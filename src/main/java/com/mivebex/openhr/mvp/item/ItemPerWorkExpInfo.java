/*
 * Holds one work record: start and end times as raw strings, the company's user id, name and
 * picture, a job title, region codes, two credit codes, a userId and workId. Every field is
 * read-only and is an int or a String, so Java serialization writes the object whole.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;

/**
 * 工作经历（creditStatus/creType 为诚信认证状态）。
 */
public class ItemPerWorkExpInfo implements Serializable {
    private String startTime;
    private String endTime;
    private int companyUserId;
    private String headPic;
    private String companyName;
    private String jobTitle;
    private int province;
    private int city;
    /**
     * creditStatus and creType are separate int codes. This class neither checks nor relates them,
     * and both read 0 when absent.
     */
    private int creditStatus;
    private int creType;
    private int userId;
    private int district;
    private int workId;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getCreditStatus() {
        return creditStatus;
    }

    public int getCreType() {
        return creType;
    }

    public int getUserId() {
        return userId;
    }

    public int getDistrict() {
        return district;
    }

    public int getWorkId() {
        return workId;
    }
}
