/*
 * Carries the details of an offer invitation shown in a chat: job, entry time, address, contact
 * name and mobile, remark and a reply status. The class has getters only, so values come from
 * outside these methods.
 */
package com.mivebex.openhr.home.message.item;

/**
 * 聊天中的 offer 邀请详情。
 */
public class ItemOfferInviteInfo {
    private String jobTitle;
    private String entryTime;
    private String address;
    private String contactPersonName;
    private String mobile;
    private String remark;
    /**
     * Reads as 0 when unset; this class assigns no meaning to its values.
     */
    private int reply;

    public String getJobTitle() {
        return jobTitle;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public int getReply() {
        return reply;
    }
}
