/*
 * Maps bill status codes 1 to 8 to Chinese status text; the static getCompanyType scans the
 * constants for a matching code.
 */
package com.mivebex.openhr.data.enumdata;

/**（1:充值成功、2：提现、3：实名认证、4：交易成功、5：交易成功、6：退款成功、7：处理中、8：等待服务）*/
public enum EnumBillStrType {

    COMPANY_TYPE1(1, "充值成功"),
    COMPANY_TYPE2(2, "提现"),
    COMPANY_TYPE3(3, "实名认证"),
    COMPANY_TYPE4(4, "交易成功"),
    /**
     * Codes 4 and 5 carry identical text, so the text cannot be mapped back to a single code.
     */
    COMPANY_TYPE5(5, "交易成功"),
    COMPANY_TYPE6(6, "退款成功"),
    COMPANY_TYPE7(7, "处理中"),
    COMPANY_TYPE8(8, "等待服务");
    ;

    int type;
    String companyType;

    EnumBillStrType(int type, String payment) {
        this.type = type;
        this.companyType = payment;
    }
    /**
     * Unmatched codes, for example 0 or 9, return COMPANY_TYPE1's text "充值成功".
     */
    public static String getCompanyType(int typeId){
        for (EnumBillStrType enumBillStrType : EnumBillStrType.values()) {
            if (typeId==enumBillStrType.type){
                return enumBillStrType.companyType;
            }
        }
        return EnumBillStrType.COMPANY_TYPE1.companyType;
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

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }
}
