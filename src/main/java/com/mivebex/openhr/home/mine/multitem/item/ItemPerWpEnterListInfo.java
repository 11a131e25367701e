/*
 * Read-only list row pairing a person (userName, userId, head picture) with a company name, a kind
 * string and an evalCount.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 个人诚信：企业列表条目。
 */
public class ItemPerWpEnterListInfo {
    private String headPic;
    private String userName;
    private String companyName;
    /**
     * kind is a String here, while CompanyBean in ItemPerWpPageInfo holds kind as an int.
     */
    private String kind;
    private int evalCount;
    private int userId;

    public String getHeadPic() {
        return headPic;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getKind() {
        return kind;
    }

    public int getEvalCount() {
        return evalCount;
    }

    public int getUserId() {
        return userId;
    }
}
