package com.mivebex.openhr.home.mine.multitem;

/**
 * 个人界面申请公司信息
 */

public class ItemApplicationInfo {
    /**
     * Both ids are plain ints and read 0 until assigned.
     */
    private int applyId;
    private int companyUserId;
    private String headPic; //企业头像
    private String jobTitle;//应聘职位
}
