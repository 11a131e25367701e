/*
 * Wraps one read-only search term string, which is null when absent.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 热门搜索词。
 */
public class ItemSearchHot {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
