/*
 * Read-only staff row: person and job details, a date range as strings, evaLuaCount as an int
 * count, and isEval as an int flag rather than a boolean.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 企业诚信：在职/离职员工。
 */
public class ItemEnpWpStaff {
    private String headPic;
    private String userName;
    private int userId;
    private String jobTitle;
    private String endDate;
    private String startDate;
    private int evaLuaCount;
    /**
     * isEval is an int, so test it against a value rather than as a boolean; this class does not
     * define its codes.
     */
    private int isEval;

    public String getHeadPic() {
        return headPic;
    }

    public String getUserName() {
        return userName;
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

    public int getEvaLuaCount() {
        return evaLuaCount;
    }

    public int getIsEval() {
        return isEval;
    }
}
