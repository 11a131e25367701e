/*
 * Holds one notification: who sent it, with their picture and name, the message, and a creation
 * time string. notificationCategory, originId, resourceId and resourceType are plain ints that
 * this class stores without resolving or checking. An absent one reads 0.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 通知详情条目。
 */
public class ItemNotDetailsInfo {
    private int noticeId;
    private int userType;
    private String headPic;
    private String msg;
    private String createTime;
    private int notificationCategory;
    private int originId;
    private int resourceId;
    private String nickname;
    private int resourceType;

    public int getNoticeId() {
        return noticeId;
    }

    public int getUserType() {
        return userType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNotificationCategory() {
        return notificationCategory;
    }

    public int getOriginId() {
        return originId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getResourceType() {
        return resourceType;
    }
}
