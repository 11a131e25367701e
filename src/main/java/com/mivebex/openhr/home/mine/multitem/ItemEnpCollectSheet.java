/*
 * Describes one resume an employer has bookmarked: the candidate's avatar, name and job title,
 * location codes, salary, job type, the resume and position ids, and two bookmark fields. It is a
 * plain bean with getters and setters. Implementing Serializable lets instances go through Java
 * serialization, for example as an Android Bundle or Intent extra.
 */
package com.mivebex.openhr.home.mine.multitem;

import java.io.Serializable;

/**企业端收藏简历
 *
 */

public class ItemEnpCollectSheet implements Serializable {

    private String headPic;//头像
    private String jobTitle;//岗位名称
    private String realname;//姓名
    /**
     * city and province are int codes, not names, and are stored as received.
     */
    private int city;//城市
    private int province;
    private int salary;//薪资待遇
    private int jobType;
    private int sheetId;//简历ID
    private int stationId;//岗位ID
    /**
     * Starts true, so every new instance counts as bookmarked until setCollect(false) is called.
     * It is kept apart from favoriteStatus, and nothing here keeps the two in step.
     */
    private boolean isCollect = true;//是否收藏
    private int favoriteStatus;//收藏状态

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getSheetId() {
        return sheetId;
    }

    public void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * The setter drops the is prefix, following the JavaBean naming rule for boolean properties.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }
}
