/*
 * One staff evaluation record: evaluation text, modifyTime and endDate as strings, the person's
 * name, picture and job title, and crediEvaluaId as its int key.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 员工评价记录。
 */
public class ItemStaffCommentInfo {
    private String modifyTime;
    /**
     * evaluate here is a String field and is separate from the class named evaluate.
     */
    private String evaluate;
    private String headPic;
    private String realName;
    private String endDate;
    private String jobTitle;
    private int crediEvaluaId;

    public String getModifyTime() {
        return modifyTime;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getRealName() {
        return realName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public int getCrediEvaluaId() {
        return crediEvaluaId;
    }
}
