/*
 * Pending-review staff row; isSelected is its only writable field and is false by default, while
 * userId, userName, the head picture, the job title and the date strings are read-only.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 企业诚信：待审核的员工（isSelected 标记是否选中）。
 */
public class ItemEnpWpPendingReview {
    private boolean isSelected;
    private int userId;
    private String headPic;
    /**
     * The name field is called userName here, while the invited and not-joined beans use realName.
     */
    private String userName;
    private String jobTitle;
    private String endDate;
    private String startDate;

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

    public String getUserName() {
        return userName;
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
}
