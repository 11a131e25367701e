/*
 * Read-only company row for the newest evaluations: name and picture, an int companyType code,
 * consultCount and evaLuaCount tallies, companyId as the key, and workStatus as an int code.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 个人诚信：最新评价的企业条目。
 */
public class ItemPerWpNewComment {
    private String headPic;
    private String companyName;
    private int companyType;
    private int consultCount;
    private int evaLuaCount;
    private int companyId;
    /**
     * This class does not define the codes for workStatus or companyType.
     */
    private int workStatus;

    public String getHeadPic() {
        return headPic;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public int getEvaLuaCount() {
        return evaLuaCount;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getWorkStatus() {
        return workStatus;
    }
}
