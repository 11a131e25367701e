/*
 * Holds two URL strings, imageUrl and signUrl, with plain getters and setters; both stay null
 * until set.
 */
package com.mivebex.openhr.mvp.item;

public class ImageNameItem {
    private String imageUrl;
    private String signUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
