/*
 * Maps integer application status codes 0 to 11 to Chinese display labels; getEnumApplicationType
 * scans the constants and returns the label whose level matches.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumApplicationType {

    CAREER_KIND0(0, "收到的应聘申请"),
    CAREER_KIND1(1, "已发的面试邀请"),
    CAREER_KIND2(2, "已发的offer"),
    CAREER_KIND3(3, "已婉拒的应聘申请"),
    CAREER_KIND4(4, "已婉拒的应聘申请"),
    CAREER_KIND5(5, "对方已婉拒的面试邀请"),
    CAREER_KIND6(6, "对方已同意的面试邀请"),
    CAREER_KIND7(7, "对方已同意的offer"),
    CAREER_KIND8(8, "对方已婉拒的offer"),
    CAREER_KIND9(9, "已撤回"),
    CAREER_KIND10(10, "不合适"),
    /**
     * Codes 3 and 4, and also 10 and 11, share the same label, so a label alone does not identify
     * its code.
     */
    CAREER_KIND11(11, "不合适");
    ;
    int level; //等级
    String CareerKind;//类型

    EnumApplicationType(int level, String CareerKind) {
        this.level = level;
        this.CareerKind = CareerKind;
    }
    /**
     * Any code outside 0 to 11, such as 12, falls back to CAREER_KIND1's label "已发的面试邀请", not
     * CAREER_KIND0's.
     */
    public static String getEnumApplicationType(int level){
        for (EnumApplicationType enumApplicationType : EnumApplicationType.values()) {
            if (level==enumApplicationType.level){
                return enumApplicationType.CareerKind;
            }
        }
        return EnumApplicationType.CAREER_KIND1.CareerKind;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Enum constants are single shared instances, so setLevel changes the code process-wide and
     * thus what the lookup matches.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public String getCareerKind() {
        return CareerKind;
    }

    public void setCareerKind(String careerKind) {
        CareerKind = careerKind;
    }

}
