/*
 * Holds one line of text for an option list; it is set only through the constructor and never
 * changes afterwards.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 弹出选项列表中的一项文字。
 */
public class ItemOption {
    private String option;

    public String getOption() {
        return option;
    }

    public ItemOption(String option) {
        this.option = option;
    }
}
