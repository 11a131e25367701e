/*
 * Holds one item as a plain bean: enterprise name, head picture, job title, kind, user id and
 * creType. Each setter stores its argument unchanged and each getter returns it. Unset Strings are
 * null and unset ints are 0.
 */
package com.mivebex.openhr.home.mine.multitem.item;

public class ItemWpTobeAddedInfo {

    private String enterpriseName;
    private String headPic;
    private String jobTitle;
    /**
     * kind is free text while creType is an int, and the bean neither links nor checks the two.
     */
    private String kind;
    private int userId;
    private int creType;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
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

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCreType() {
        return creType;
    }

    public void setCreType(int creType) {
        this.creType = creType;
    }
}
