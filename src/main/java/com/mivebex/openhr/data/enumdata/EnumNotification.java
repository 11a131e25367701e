/*
 * Maps lowercase device brand names to path strings made of a slash plus the same name;
 * getCompanyType looks up the path for a brand and falls back to the android entry.
 */
package com.mivebex.openhr.data.enumdata;

/**
 * （1:samsung、2：vivo、3：oppo、4：xiaomi、
 * 5：huawei、6：meizu、7：oneplus、8：android）
 */

public enum EnumNotification {

    COMPANY_TYPE1("samsung", "/samsung"),
    COMPANY_TYPE2("vivo", "/vivo"),
    COMPANY_TYPE3("oppo", "/oppo"),
    COMPANY_TYPE4("xiaomi", "/xiaomi"),
    COMPANY_TYPE5("huawei", "/huawei"),
    COMPANY_TYPE6("meizu", "/meizu"),
    COMPANY_TYPE7("oneplus", "/oneplus"),
    COMPANY_TYPE8("android", "/android");
    ;
    String type;
    String companyType;

    EnumNotification(String type, String payment) {
        this.type = type;
        this.companyType = payment;
    }
    /**
     * Matching is exact and case sensitive, so "Samsung" returns "/android" while "samsung"
     * returns "/samsung"; a null argument throws NullPointerException at equals.
     */
    public static String getCompanyType(String type){
        for (EnumNotification enumCompanyType : EnumNotification.values()) {
            if (type.equals(enumCompanyType.type)){
                return enumCompanyType.companyType;
            }
        }
        return EnumNotification.COMPANY_TYPE8.companyType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }
}
