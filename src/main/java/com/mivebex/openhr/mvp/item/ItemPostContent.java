/*
 * Carries the poster's name and picture, two user ids (userId and memberUserId), a modify time
 * string, pay and job type codes, applyId and a reply code. All fields are read-only through this
 * class; an absent int reads 0 and an absent String reads null.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 投递/面试/offer 列表中的职位条目。
 */
public class ItemPostContent {
    private String realname;
    private String headPic;
    private int userId;
    private String modifyTime;
    private String jobTitle;
    private int jobType;
    private int salary;
    private int applyId;
    private int reply;
    private int memberUserId;

    public String getRealname() {
        return realname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getUserId() {
        return userId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public int getJobType() {
        return jobType;
    }

    public int getSalary() {
        return salary;
    }

    public int getApplyId() {
        return applyId;
    }

    public int getReply() {
        return reply;
    }

    public int getMemberUserId() {
        return memberUserId;
    }
}
