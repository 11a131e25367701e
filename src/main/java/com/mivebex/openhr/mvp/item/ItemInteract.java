/*
 * Holds the other party's id, type, picture and nickname after an interaction, plus tempStatus.
 * All fields are read-only; unset ints read 0 and unset strings read null.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 互动（关注、好友）后返回的对方信息。
 */
public class ItemInteract {
    private int userId;
    private int userType;
    private String headPic;
    private String nickname;
    private int tempStatus;

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTempStatus() {
        return tempStatus;
    }
}
