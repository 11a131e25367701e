package com.mivebex.openhr.data.constant;

/**
 * 配置信息
 */

public class Target {
    /**
     * 极光appkey
     */
    public static final String APP_KEY = "YOUR_JPUSH_APP_KEY";
    /**
     * 意见反馈Id
     */
    public static final String FEED_BACK_ID = "YOUR_FEEDBACK_USER_ID";
}
