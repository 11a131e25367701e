/*
 * Serializable holder for one entry in the demand selection list. It stores an image reference, a
 * text label and an integer type code, all set together by the one constructor.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;

/**
 * 选择需求列表实体
 */

public class ItemDemand implements Serializable {
    /**
     * Boxed Integer rather than int, so it can hold null.
     */
    private Integer mImg;
    private String mContent;
    private int type;

    public ItemDemand(Integer mImg, String mContent, int type) {
        this.mImg = mImg;
        this.mContent = mContent;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getmImg() {
        return mImg;
    }

    public void setmImg(Integer mImg) {
        this.mImg = mImg;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
