/*
 * Describes one notification entry: background colour, image, title, count, a position string and
 * a deletable flag. These are stored as plain serializable fields with getters and setters. The
 * constructor sets only the first four, so mPosition starts null and mDelete starts false until
 * their setters are called.
 */
package com.mivebex.openhr.home.message.item;

import java.io.Serializable;

public class ItemNotify implements Serializable {
    /**
     * 背景色
     */
    private int mBackColor;
    /**
     * 图标
     */
    private int mImage;
    /**
     * 标题
     */
    private String mTitle;
    /**
     * 消息数量
     */
    private int mNum;
    private String mPosition;
    /**
     * 是否可删除
     */
    private boolean mDelete;

    /**
     * mBackColor and mImage are stored as the ints given; nothing here checks or resolves them.
     */
    public ItemNotify(int mBackColor, int mImage, String mTitle, int mNum) {
        this.mBackColor = mBackColor;
        this.mImage = mImage;
        this.mTitle = mTitle;
        this.mNum = mNum;
    }

    public boolean getmDelete() {
        return mDelete;
    }

    public void setmDelete(boolean mDelete) {
        this.mDelete = mDelete;
    }

    public String getmPosition() {
        return mPosition;
    }

    public void setmPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public int getmBackColor() {
        return mBackColor;
    }

    public void setmBackColor(int mBackColor) {
        this.mBackColor = mBackColor;
    }

    public int getmImage() {
        return mImage;
    }

    public void setmImage(int mImage) {
        this.mImage = mImage;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getmNum() {
        return mNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }
}
