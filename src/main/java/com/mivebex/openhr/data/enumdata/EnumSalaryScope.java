/*
 * Maps salary band levels 0 to 12 to Chinese range labels in ascending bands; getSalaryScope
 * returns the label for a level by scanning the constants.
 */
package com.mivebex.openhr.data.enumdata;

/**
 * 期望薪水范围
 */

public enum EnumSalaryScope {

    SALARY_LEVEL0(0, "1千以下"),
    SALARY_LEVEL1(1, "1千~2千"),
    SALARY_LEVEL2(2, "2千~4千"),
    SALARY_LEVEL3(3, "4千~6千"),
    SALARY_LEVEL4(4, "6千~8千"),
    SALARY_LEVEL5(5, "8千~1万"),
    SALARY_LEVEL6(6, "1万~1.5万"),
    SALARY_LEVEL7(7, "1.5万~2万"),
    SALARY_LEVEL8(8, "2万~3万"),
    SALARY_LEVEL9(9, "3万~5万"),
    SALARY_LEVEL10(10, "5万~7万"),
    SALARY_LEVEL11(11, "7万~10万"),
    SALARY_LEVEL12(12, "10万以上"),
    ;

    int level; //等级
    String SalaryScope;//类型

    EnumSalaryScope(int level, String key) {
        this.level = level;
        this.SalaryScope = key;
    }
    /**
     * A level outside 0 to 12, e.g. 13 or -1, returns SALARY_LEVEL1's label "1千~2千", not the
     * level-0 label.
     */
    public static String getSalaryScope(int level){
        for (EnumSalaryScope enumDegreeLevel : EnumSalaryScope.values()) {
            if (level==enumDegreeLevel.level){
                return enumDegreeLevel.SalaryScope;
            }
        }
        return EnumSalaryScope.SALARY_LEVEL1.SalaryScope;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Changing the level on the shared constant changes what getSalaryScope matches.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public String getSalaryScope() {
        return SalaryScope;
    }

    public void setSalaryScope(String salaryScope) {
        SalaryScope = salaryScope;
    }
}
