/*
 * Gathers string key names for custom message fields and, in the nested MSG_KIND class, integer
 * codes for message kinds; all of them are compile-time constants.
 */
package com.mivebex.openhr.data.constant;

/**
 * 自定义消息
 */

public class CustomMsgData {

    /**
     * 自定义消息键值
     */
    public static final String KIND = "customKind";
    public static final String SHEETID = "sheetId";
    public static final String SOURCEID = "sourceId";
    public static final String APPLYID = "applyId";
    public static final String OFFERID = "offerId";
    /**
     * type:0拒绝;1赴约
     */
    public static final String REPLY = "reply";
    public static final String STATIONID= "stationId";

    /**
     * 自定义消息key
     */
    public class MSG_KIND{
        /**
         * The nine codes run 1301 to 1309 without repeats, so a new kind needs an unused number or
         * two kinds become indistinguishable.
         */
        public static final int TOP_USER_INFO = 1301;
        public static final int USER_TEST = 1302;//入职测试
        public static final int VIEW_INVITE = 1303;//双选面试
        public static final int VIEW_INVITE_REPLY = 1304;//面试邀请回复
        public static final int OFFER_INVITE = 1305;//入职邀请
        public static final int OFFER_INVITE_REPLY = 1306;//入职回复
        public static final int VIEW_INTEGRITY = 1307;//诚信面试提醒
        public static final int VIEW_RECRUIT = 1308;//招聘会面试
        public static final int VIEW_APPLY = 1309;//面试申请待同意

    }
}
