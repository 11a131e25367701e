/*
 * Serializable pair describing enterprises: now holds a single ItemEnterPrise and all holds a list
 * of them. Both are plain fields with getters and setters.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;
import java.util.List;

/**
 * 显示当前认证员工的企业
 */

public class ItemEnterPriseCurrent implements Serializable {

    /**
     * {
     *             "company_user_id":6101,
     *             "company_name":"企业5",
     *             "company_logo":"",
     *             "industry_id":109
     *
     *             "company_user_id":6106,
     *                  "company_name":"企业10",
     *                  "company_logo":"",
     *                  "industry_id":109
     *         }
     */

    private ItemEnterPrise now;
    /**
     * setAll stores the given list reference and getAll returns that same reference, so changes to
     * the list are seen through both.
     */
    private List<ItemEnterPrise> all;

    public ItemEnterPrise getNow() {
        return now;
    }

    public void setNow(ItemEnterPrise now) {
        this.now = now;
    }

    public List<ItemEnterPrise> getAll() {
        return all;
    }

    public void setAll(List<ItemEnterPrise> all) {
        this.all = all;
    }
}
