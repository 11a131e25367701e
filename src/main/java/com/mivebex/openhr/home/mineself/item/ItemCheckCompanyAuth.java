/*
 * Holds one company authentication check as three plain ints: a company id, a credit type and a
 * user id. The constructor sets all three together, and each can be read or replaced through its
 * own getter and setter.
 */
package com.mivebex.openhr.home.mineself.item;

/**
 * 是否企业认证过
 */
public class ItemCheckCompanyAuth {

    /**
     * companyId (integer, optional): 公司id ,
     * creditType (integer, optional): 认证类型（1：营业执照认证 2：法人身份认证 3:无认证） ,
     * userId (integer, optional): 当前用户id
     */
    private int companyId;
    private int creditType;
    private int userId;

    /**
     * Takes the values in field order and does no checking, so a creditType outside the documented
     * 1 to 3 is stored as given.
     */
    public ItemCheckCompanyAuth(int companyId, int creditType, int userId) {
        this.companyId = companyId;
        this.creditType = creditType;
        this.userId = userId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCreditType() {
        return creditType;
    }

    public void setCreditType(int creditType) {
        this.creditType = creditType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
