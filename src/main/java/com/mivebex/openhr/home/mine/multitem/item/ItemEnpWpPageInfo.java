/*
 * Company-side home page data: a userStatus code, a CountBean holding a name, a head picture and
 * personalCount, and a list of HeadPicBean entries that each wrap one picture string.
 */
package com.mivebex.openhr.home.mine.multitem.item;

import java.util.List;

/**
 * 企业诚信主页信息。
 */
public class ItemEnpWpPageInfo {
    private int userStatus;
    /**
     * count and headPic are null when unset, so check them for null before reading from them.
     */
    private CountBean count;
    private List<HeadPicBean> headPic;

    public int getUserStatus() {
        return userStatus;
    }

    public CountBean getCount() {
        return count;
    }

    public List<HeadPicBean> getHeadPic() {
        return headPic;
    }

    public static class CountBean {
        private String realName;
        private String headPic;
        private int personalCount;

        public String getRealName() {
            return realName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getPersonalCount() {
            return personalCount;
        }
    }

    public static class HeadPicBean {
        private String headPic;

        public String getHeadPic() {
            return headPic;
        }
    }
}
