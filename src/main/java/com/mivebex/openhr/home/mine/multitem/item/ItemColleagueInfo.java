/*
 * Holds one colleague entry as a plain mutable bean. Each setter stores its argument unchanged,
 * and each getter returns it with no checks. The String fields stay null and userId stays 0 until
 * a setter runs, so readers must handle a partly filled record.
 */
package com.mivebex.openhr.home.mine.multitem.item;

public class ItemColleagueInfo {

    private String companyName;
    private String headPic;
    private String jobTitle;
    private String miRealName;
    /**
     * Kept as a primitive int, so an id that was never set cannot be told apart from 0.
     */
    private int userId;
    private String workState;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getMiRealName() {
        return miRealName;
    }

    public void setMiRealName(String miRealName) {
        this.miRealName = miRealName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }
}
