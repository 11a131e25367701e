/*
 * Maps bill category codes 1 to 8 to Chinese category names through a linear scan in
 * getCompanyType; each constant also exposes its code and name and lets callers replace them.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumBillType {

    /**（1:充值、2：提现、3：实名认证、4：职场诚信、5：邀请奖励、6：退款，7:缴纳社保，8:共享交易）*/
    COMPANY_TYPE1(1, "充值"),
    COMPANY_TYPE2(2, "提现"),
    COMPANY_TYPE3(3, "实名认证"),
    COMPANY_TYPE4(4, "职场诚信"),
    COMPANY_TYPE5(5, "邀请奖励"),
    COMPANY_TYPE6(6, "退款"),
    COMPANY_TYPE7(7, "缴纳社保"),
    COMPANY_TYPE8(8, "共享交易");
    ;

    int type;
    String companyType;

    EnumBillType(int type, String payment) {
        this.type = type;
        this.companyType = payment;
    }
    /**
     * A code with no match, such as 9, yields COMPANY_TYPE1's name "充值" instead of an error or
     * null.
     */
    public static String getCompanyType(int typeId){
        for (EnumBillType enumCompanyType : EnumBillType.values()) {
            if (typeId==enumCompanyType.type){
                return enumCompanyType.companyType;
            }
        }
        return EnumBillType.COMPANY_TYPE1.companyType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompanyType() {
        return companyType;
    }

    /**
     * Changing the name here alters it for every user of this shared constant.
     */
    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }
}
