/*
 * Wraps one server time value, kept as a string and never parsed here.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 服务器当前时间。
 */
public class ItemCurrentTime {
    private String currentTime;

    public String getCurrentTime() {
        return currentTime;
    }
}
