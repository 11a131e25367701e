/*
 * Holds one text value for a find-talent list item, read through getString.
 */
package com.mivebex.openhr.home.index.multitem;

/**
 * 找人才的条目文字。
 */
public class ItemFindTalent {
    private String string;

    public String getString() {
        return string;
    }
}
