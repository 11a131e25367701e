/*
 * Immutable chat message set only through its constructor; the id passed in is stored but has no
 * getter, so nothing outside can read it.
 */
package com.mivebex.openhr.home.mine.multitem;

/**
 * 反馈聊天列表的一条消息：contentType 1 文字、2 图片；direct 区分发出与收到。
 */
public class ItemMsgInfo {
    private int id;
    private int contentType;
    private int direct;
    /**
     * createTime is a long, unlike the string times in the other beans, so it can be compared and
     * sorted numerically.
     */
    private long createTime;
    private String content;
    private String imgUrl;

    public int getContentType() {
        return contentType;
    }

    public int getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ItemMsgInfo(int id, int contentType, int direct, long createTime, String content, String imgUrl) {
        this.id = id;
        this.contentType = contentType;
        this.direct = direct;
        this.createTime = createTime;
        this.content = content;
        this.imgUrl = imgUrl;
    }
}
