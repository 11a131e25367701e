/*
 * Gives each notification category a fixed int code, numbered 0 through 12 without gaps, so each
 * value names exactly one category.
 */
package com.mivebex.openhr.data;

public class NotificationCategory {
    public static final int SYSTEM_NOTIFICATION = 0;
    public static final int JOB_INTERVIEW = 1;
    public static final int PRAISE_AND_COMMENT = 2;
    public static final int NEW_CONCERNS = 3;
    public static final int NEW_VISITORS = 4;
    public static final int NEW_FRIENDS = 5;
    public static final int PENDING = 6;
    public static final int APPLY = 7;
    public static final int REPORT = 8;
    public static final int MSG_NOTICE = 9;
    /**
     * Codes 10 to 12 were appended after 9; a new category would take 13.
     */
    public static final int TASK = 10;//任务通知
    public static final int ODDJOB = 11;//酬劳接单通知
    public static final int PUNCH_REMINDER = 12;//签到提醒
}
