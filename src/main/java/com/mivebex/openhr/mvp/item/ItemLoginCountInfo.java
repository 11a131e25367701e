/*
 * Wraps one read-only int count, which reads 0 when the reply omits it.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 登录统计：today 为今日登录次数。
 */
public class ItemLoginCountInfo {
    private int today;

    public int getToday() {
        return today;
    }
}
