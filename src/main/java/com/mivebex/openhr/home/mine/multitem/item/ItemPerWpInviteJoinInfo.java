/*
 * One join invitation: inviter name, head picture and modifyTime string, plus companyId and workId
 * as two separate int keys.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 个人诚信：企业的加入邀请。
 */
public class ItemPerWpInviteJoinInfo {
    private String headPic;
    private String realName;
    private String modifyTime;
    private int companyId;
    private int workId;

    public String getHeadPic() {
        return headPic;
    }

    public String getRealName() {
        return realName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getWorkId() {
        return workId;
    }
}
