/*
 * Not-joined staff row with one piece of mutable state: isSelected is the only field with a
 * setter, starts as false, and is changed by callers, while the other fields stay read-only.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 企业诚信：未加入的员工（isSelected 标记是否选中）。
 */
public class ItemEnpWpNotJoinInfo {
    private boolean isSelected;
    /**
     * userId is the row's int key; the dates here are named startTime and endTime, not startDate
     * and endDate as in the sibling beans.
     */
    private int userId;
    private String headPic;
    private String realName;
    private String jobTitle;
    private String endTime;
    private String startTime;

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getRealName() {
        return realName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }
}
