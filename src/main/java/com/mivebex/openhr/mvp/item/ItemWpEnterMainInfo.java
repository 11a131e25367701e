/*
 * Holds counts, a name and two image strings for one summary screen as plain fields with
 * accessors. No method computes, checks or links any value, so unset ints read 0 and unset strings
 * read null.
 */
package com.mivebex.openhr.mvp.item;

public class ItemWpEnterMainInfo {

    private int applynum;//申请数量
    /**
     * behcecord is an int with no range check, and it reads 0 until setBehcecord is called.
     */
    private int behcecord;//出勤
    private int worknum;//受邀请数量
    private int creditStatus;//认证状态
    private String name;//名称
    /**
     * This field is separate from the headPic field declared further down. setHead_pc and
     * setHeadPic each change only their own field, so a reader must use whichever one was filled.
     */
    private String head_pc;//头像
    private int invitedToJoin;//收到入职邀请数量
    private int notJoined;//待入职申请数量


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNotJoined() {
        return notJoined;
    }

    public void setNotJoined(int notJoined) {
        this.notJoined = notJoined;
    }

    public int getInvitedToJoin() {
        return invitedToJoin;
    }

    public void setInvitedToJoin(int invitedToJoin) {
        this.invitedToJoin = invitedToJoin;
    }



    /**
     * Although it is declared among the methods, this is an ordinary instance field like the
     * others, and it starts as null.
     */
    private String headPic;


    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getHead_pc() {
        return head_pc;
    }

    public void setHead_pc(String head_pc) {
        this.head_pc = head_pc;
    }

    public int getApplynum() {
        return applynum;
    }

    public void setApplynum(int applynum) {
        this.applynum = applynum;
    }

    public int getBehcecord() {
        return behcecord;
    }

    public void setBehcecord(int behcecord) {
        this.behcecord = behcecord;
    }

    /**
     * The getter and setter for worknum are split apart by the creditStatus accessors, but both
     * still read and write the same field.
     */
    public int getWorknum() {
        return worknum;
    }

    public int getCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(int creditStatus) {
        this.creditStatus = creditStatus;
    }

    public void setWorknum(int worknum) {
        this.worknum = worknum;
    }
}
