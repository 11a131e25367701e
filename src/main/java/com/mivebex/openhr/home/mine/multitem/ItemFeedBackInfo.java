/*
 * One feedback entry: its text, up to five image strings in separate fields, and a list of out
 * entries that each hold one reply's content and time.
 */
package com.mivebex.openhr.home.mine.multitem;

import java.util.List;

/**
 * 意见反馈记录：内容、最多5张图片及客服回复 list。
 */
public class ItemFeedBackInfo {
    private String info;
    private String modifyTime;
    private int id;
    /**
     * The images sit in five fixed fields rather than a list, so a caller reads image1 to image5
     * one by one, and any of them may be null.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    /**
     * Null, not empty, when nothing has set it.
     */
    private List<out> list;

    public String getInfo() {
        return info;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public List<out> getList() {
        return list;
    }

    public static class out {
        private String modifyTime;
        private String content;

        public String getModifyTime() {
            return modifyTime;
        }

        public String getContent() {
            return content;
        }
    }
}
