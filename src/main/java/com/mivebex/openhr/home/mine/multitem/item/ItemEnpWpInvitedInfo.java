/*
 * Read-only invited-staff row: name, head picture, job title, start and end date strings, userId
 * as the key, and invitatType as an int code whose values this class does not define.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 企业诚信：已邀请的员工。
 */
public class ItemEnpWpInvitedInfo {
    private String headPic;
    private String realName;
    private int userId;
    private String jobTitle;
    private String endDate;
    private String startDate;
    private int invitatType;

    public String getHeadPic() {
        return headPic;
    }

    public String getRealName() {
        return realName;
    }

    public int getUserId() {
        return userId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getInvitatType() {
        return invitatType;
    }
}
