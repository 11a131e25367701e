/*
 * Maps company achievement codes to Chinese names; only codes 1, 2, 3, 4, 6 and 8 exist, and
 * getCompanyAchv is the one declared method.
 */
package com.mivebex.openhr.data.enumdata;

/**
 * 企业成就
 */

public enum  EnumCompanyAchv {


    /**
     * （1:出版作品、2：资格认证、3：专利发明、4：所做项目、6：荣誉奖项、8：参与组织）
     */

    COMPANY_ACHV1(1, "出版作品"),
    COMPANY_ACHV2(2, "资格认证"),
    COMPANY_ACHV3(3, "专利发明"),
    COMPANY_ACHV4(4, "所做项目"),
    COMPANY_ACHV6(6, "荣誉奖项"),
    COMPANY_ACHV8(8, "参与组织"),
    ;

    int type;
    String companyAchv;

    EnumCompanyAchv(int type, String payment) {
        this.type = type;
        this.companyAchv = payment;
    }
    /**
     * The gap codes 5 and 7, like any other unlisted code, return COMPANY_ACHV1's name "出版作品".
     */
    public static String getCompanyAchv(int typeId){
        for (EnumCompanyAchv enumCompanyAchv : EnumCompanyAchv.values()) {
            if (typeId==enumCompanyAchv.type){
                return enumCompanyAchv.companyAchv;
            }
        }
        return EnumCompanyAchv.COMPANY_ACHV1.companyAchv;
    }

   }
