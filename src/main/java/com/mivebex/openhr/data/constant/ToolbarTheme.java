/*
 * Stores the current toolbar theme code in one static field that starts at 0, equal to NORMAL,
 * until setTHEME changes it.
 */
package com.mivebex.openhr.data.constant;

/**
 * 用于动态设置ToolBar主题的常量类
 */
public class ToolbarTheme {

    /**
     * 不同节日主题
     */
    public static final int NORMAL = 0;//默认
    public static final int FESTIVAL = 1;//春节
    public static final int EPIDEMIC = 2;//疫情期间

    /**
     * Any int is stored, not only the three listed codes.
     */
    private static int THEME;

    /**
     * 设置当前主题
     * @param THEME
     */
    public static void setTHEME(int THEME) {
        ToolbarTheme.THEME = THEME;
    }

    public static int getTHEME() {
        return THEME;
    }
}
