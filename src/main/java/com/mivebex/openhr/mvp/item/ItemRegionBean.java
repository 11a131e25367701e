/*
 * Wraps one read-only region name, which is null when absent.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 地区条目名称。
 */
public class ItemRegionBean {
    private String name;

    public String getName() {
        return name;
    }
}
