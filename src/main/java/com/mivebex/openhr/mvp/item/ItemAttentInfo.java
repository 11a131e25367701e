/*
 * Getter-only data of the followed user: a numeric id, avatar and nickname strings, and a user
 * type code whose values are not defined here.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 关注用户后返回的对方信息，用于写入本地联系人表。
 */
public class ItemAttentInfo {
    private int friendId;
    private String headPic;
    private String nickname;
    private int userType;

    public int getFriendId() {
        return friendId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserType() {
        return userType;
    }
}
