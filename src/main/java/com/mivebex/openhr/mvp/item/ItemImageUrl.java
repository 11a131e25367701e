/*
 * Wraps one read-only image address string, which is null when the reply lacks it.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 图片上传后返回的图片地址。
 */
public class ItemImageUrl {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
