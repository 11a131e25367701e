/*
 * One joined company: name, kind string, head picture and companyId, all read-only and null or 0
 * until set from outside.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 个人诚信：已加入的企业。
 */
public class ItemPerWpHadJoinedInfo {
    private String companyName;
    private String kind;
    private String headPic;
    private int companyId;

    public String getCompanyName() {
        return companyName;
    }

    public String getKind() {
        return kind;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getCompanyId() {
        return companyId;
    }
}
