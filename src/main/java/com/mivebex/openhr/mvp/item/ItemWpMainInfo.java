/*
 * Holds a user's summary as seven int counters and status codes plus a name and an image string,
 * each with a plain getter and setter. No field is derived from another, so applyNum and viewsNum,
 * for example, must each be set separately. Unset ints read 0 and unset strings read null.
 */
package com.mivebex.openhr.mvp.item;

public class ItemWpMainInfo {

    private int colleagueNum;//同事圈子数量
    private int applyNum;//申请数量
    private int evaNum;//同事评价数量
    private int aviNum;
    /**
     * creditStatus is a raw int code, and the class defines no constants for its values, so
     * setCreditStatus accepts any int.
     */
    private int creditStatus;//认证状态
    private int hasNum;//我有岗位
    /**
     * viewsNum is stored as given without any increment logic here, so a view count only changes
     * through an explicit setViewsNum call.
     */
    private int viewsNum;//浏览量
    private String name;//用户名
    private String headPic;//用户图像

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getAviNum() {
        return aviNum;
    }

    public void setAviNum(int aviNum) {
        this.aviNum = aviNum;
    }

    public int getEvaNum() {
        return evaNum;
    }

    public void setEvaNum(int evaNum) {
        this.evaNum = evaNum;
    }

    public int getHasNum() {
        return hasNum;
    }

    public void setHasNum(int hasNum) {
        this.hasNum = hasNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getViewsNum() {
        return viewsNum;
    }

    public void setViewsNum(int viewsNum) {
        this.viewsNum = viewsNum;
    }

    public int getColleagueNum() {
        return colleagueNum;
    }

    public void setColleagueNum(int colleagueNum) {
        this.colleagueNum = colleagueNum;
    }

    public int getCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(int creditStatus) {
        this.creditStatus = creditStatus;
    }
}
