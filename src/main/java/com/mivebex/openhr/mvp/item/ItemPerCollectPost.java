/*
 * Describes one job a person has collected, with the poster's picture and name, pay, region and
 * job type codes, and stationId.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 个人收藏的职位。
 */
public class ItemPerCollectPost {
    private String headPic;
    private String jobTitle;
    private String realname;
    private int salary;
    private int province;
    private int city;
    private int jobType;
    private int stationId;
    /**
     * collect can be set, but this class has no getter for it. It starts false unless filled.
     */
    private boolean collect;

    public String getHeadPic() {
        return headPic;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getRealname() {
        return realname;
    }

    public int getSalary() {
        return salary;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getJobType() {
        return jobType;
    }

    public int getStationId() {
        return stationId;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
