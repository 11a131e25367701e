/*
 * One collected company: name, head picture string, an int companyType code, and companyId as the
 * int key, all read-only.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 个人诚信：收藏的企业。
 */
public class ItemPerWpCollCompanyInfo {
    private String headPic;
    private String companyName;
    private int companyType;
    private int companyId;

    public String getHeadPic() {
        return headPic;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public int getCompanyId() {
        return companyId;
    }
}
