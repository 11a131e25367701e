/*
 * One evaluator's vote on a tag: who voted (evaluateUserId, nickname, realname, head picture,
 * userType), that person's company and job, the tag name with count and downCount tallies, and
 * proficiency; all fields are read-only and stay 0 or null unless filled from outside.
 */
package com.mivebex.openhr.home.mineself.item;

/**
 * 专长的点赞/反对详情。
 */
public class ItemPerExperDetail {
    private int evaluateUserId;
    private String nickname;
    /**
     * userType and companyType are int codes whose values this class does not define.
     */
    private int userType;
    private String tagName;
    private int count;
    private int downCount;
    private String headPic;
    private String companyName;
    private String jobTitle;
    private String realname;
    private int companyType;
    /**
     * createTime and startTime are raw strings; nothing here parses them.
     */
    private String createTime;
    private String startTime;
    private int proficiency;

    public int getEvaluateUserId() {
        return evaluateUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserType() {
        return userType;
    }

    public String getTagName() {
        return tagName;
    }

    public int getCount() {
        return count;
    }

    public int getDownCount() {
        return downCount;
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

    public String getRealname() {
        return realname;
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getProficiency() {
        return proficiency;
    }
}
