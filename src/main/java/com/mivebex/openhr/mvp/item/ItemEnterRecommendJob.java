/*
 * Holds a single recommended job name, read-only and null when unset.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 企业推荐职位名称。
 */
public class ItemEnterRecommendJob {
    private String name;

    public String getName() {
        return name;
    }
}
