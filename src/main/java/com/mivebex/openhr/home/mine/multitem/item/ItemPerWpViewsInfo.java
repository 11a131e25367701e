/*
 * Carries one record as a mutable bean: two enterprise names, an enterprise head picture, a
 * company id, a modify time and a user id. Getters and setters pass values through unchanged, and
 * nothing validates or relates the fields to each other. String fields default to null and int
 * fields to 0.
 */
package com.mivebex.openhr.home.mine.multitem.item;

public class ItemPerWpViewsInfo {

    private String beenEnterpriseName;
    private String beingEnterpriseHeadPic;
    private String beingEnterpriseName;
    private int companyId;
    /**
     * Kept as a raw String with no parsing or format check here, so callers decide how to read it.
     */
    private String modifyTime;
    private int userId;

    public String getBeenEnterpriseName() {
        return beenEnterpriseName;
    }

    public void setBeenEnterpriseName(String beenEnterpriseName) {
        this.beenEnterpriseName = beenEnterpriseName;
    }

    public String getBeingEnterpriseHeadPic() {
        return beingEnterpriseHeadPic;
    }

    public void setBeingEnterpriseHeadPic(String beingEnterpriseHeadPic) {
        this.beingEnterpriseHeadPic = beingEnterpriseHeadPic;
    }

    public String getBeingEnterpriseName() {
        return beingEnterpriseName;
    }

    public void setBeingEnterpriseName(String beingEnterpriseName) {
        this.beingEnterpriseName = beingEnterpriseName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
