/*
 * Maps work type codes 1 and 2 to Chinese names, with getCareerKind looking up the name for a
 * code.
 */
package com.mivebex.openhr.data.enumdata;

/**
 *  1:全职，2:兼职
 */

public enum EnumCareerKind {
    CAREER_KIND1(1, "全职"),
    CAREER_KIND2(2, "兼职");
    ;

    int level; //等级
    String CareerKind;//类型

    EnumCareerKind(int level, String key) {
        this.level = level;
        this.CareerKind = key;
    }
    /**
     * Every code other than 1 or 2, including 0, falls back to CAREER_KIND1's name "全职".
     */
    public static String getCareerKind(int level){
        for (EnumCareerKind enumDegreeLevel : EnumCareerKind.values()) {
            if (level==enumDegreeLevel.level){
                return enumDegreeLevel.CareerKind;
            }
        }
        return EnumCareerKind.CAREER_KIND1.CareerKind;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Mutates the shared constant, so lookups by its old code stop finding it.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public String getCareerKind() {
        return CareerKind;
    }

    public void setCareerKind(String careerKind) {
        this.CareerKind = careerKind;
    }
}
