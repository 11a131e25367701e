/*
 * Maps education level codes 0 to 8, with 3 absent, to Chinese names, and keeps a selected flag on
 * each constant; getEdu looks up a name by code.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumEducation {

    /**
     * Declaration order, which values() follows, is not numeric: 8 comes second and 2 comes before
     * 1.
     */
    ENUM_EDU0(0, "不限"),
    ENUM_EDU8(8, "初中及以下"),
    ENUM_EDU2(2, "中专/中技"),
    ENUM_EDU1(1, "高中"),
    ENUM_EDU4(4, "大专"),
    ENUM_EDU5(5, "本科"),
    ENUM_EDU6(6, "硕士"),
    ENUM_EDU7(7, "博士");

    /**
     * Boxed; after setEduLevel(null), getEdu and getEduLevel throw NullPointerException when
     * unboxing it.
     */
    private Integer eduLevel;
    private String edu;
    /**
     * Starts false and lives on the shared constant, so there is one flag per level for the whole
     * process.
     */
    private boolean isSelected;//是否处于被选择状态

    EnumEducation(int eduLevel, String edu) {
        this.eduLevel = eduLevel;
        this.edu = edu;
    }

    public static String getEdu(int level){
        for (EnumEducation enumDegreeLevel : EnumEducation.values()) {
            if (level==enumDegreeLevel.eduLevel){
                return enumDegreeLevel.edu;
            }
        }
        return EnumEducation.ENUM_EDU0.edu;
    }

    public int getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(Integer eduLevel) {
        this.eduLevel = eduLevel;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
