/*
 * Maps company ownership type codes 1 to 11 to Chinese names; getCompanyType finds the name by
 * scanning values() for the matching code, and each constant has getters and setters for both
 * fields.
 */
package com.mivebex.openhr.data.enumdata;

/**（1:国有企业、2：集体所有制、3：私营企业、4：有限责任公司、5：股份有限公司，6：有限合伙企业，7：联营企业，8：外商投资企业，9:个人独资企业，10：港、澳、台，11：股份合作企业）*/

public enum  EnumCompanyType {

    COMPANY_TYPE1(1, "国有企业"),
    COMPANY_TYPE2(2, "集体所有制"),
    COMPANY_TYPE3(3, "私营企业"),
    COMPANY_TYPE4(4, "有限责任公司"),
    COMPANY_TYPE5(5, "股份有限公司"),
    COMPANY_TYPE6(6, "有限合伙企业"),
    COMPANY_TYPE7(7, "联营企业"),
    COMPANY_TYPE8(8, "外商投资企业"),
    COMPANY_TYPE9(9, "个人独资企业"),
    COMPANY_TYPE10(10, "港、澳、台"),
    COMPANY_TYPE11(11, "股份合作企业"),
    ;

    int type;
    String companyType;

    EnumCompanyType(int type, String payment) {
        this.type = type;
        this.companyType = payment;
    }
    /**
     * Codes outside 1 to 11, such as 0 or 12, resolve to COMPANY_TYPE1's name "国有企业".
     */
    public static String getCompanyType(int typeId){
        for (EnumCompanyType enumCompanyType : EnumCompanyType.values()) {
            if (typeId==enumCompanyType.type){
                return enumCompanyType.companyType;
            }
        }
        return EnumCompanyType.COMPANY_TYPE1.companyType;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters alter the single shared constant, so every later lookup sees the change.
     */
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
