/*
 * Pairs an unread count with a notification category code. One instance holds one category's
 * count, and both ints default to 0.
 */
package com.mivebex.openhr.mvp.item;

public class ItemUnNotList {
    private int count;//未读消息数
    private int notificationCategory;//通知类型

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNotificationCategory() {
        return notificationCategory;
    }

    public void setNotificationCategory(int notificationCategory) {
        this.notificationCategory = notificationCategory;
    }
}
