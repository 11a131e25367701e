/*
 * Maps personal achievement codes 1 to 8 to Chinese names; getPersonAchv scans the constants and
 * returns the name for a code.
 */
package com.mivebex.openhr.data.enumdata;

/**
 * 个人成就
 */

public enum  EnumPersonAchv {


    /**
     * （1:出版作品、2：资格认证、3：专利发明、4：所做项目、5：所学课程、6：荣誉奖励、7：语言能力、8：参与组织）
     */
    PERSON_ACHV1(1, "出版作品"),
    PERSON_ACHV2(2, "资格认证"),
    PERSON_ACHV3(3, "专利发明"),
    PERSON_ACHV4(4, "所做项目"),
    PERSON_ACHV5(5, "所学课程"),
    PERSON_ACHV6(6, "荣誉奖励"),
    PERSON_ACHV7(7, "语言能力"),
    PERSON_ACHV8(8, "参与组织");

    int type;
    String personAchv;

    EnumPersonAchv(int type, String personAchv) {
        this.type = type;
        this.personAchv = personAchv;
    }
    /**
     * Codes outside 1 to 8, such as 0 or 9, return PERSON_ACHV1's name "出版作品".
     */
    public static String getPersonAchv(int typeId){
        for (EnumPersonAchv enumPersonAchv : EnumPersonAchv.values()) {
            if (typeId==enumPersonAchv.type){
                return enumPersonAchv.personAchv;
            }
        }
        return EnumPersonAchv.PERSON_ACHV1.personAchv;
    }


   }
