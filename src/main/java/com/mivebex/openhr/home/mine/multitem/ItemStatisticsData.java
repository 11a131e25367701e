/*
 * Holds one entry of the per-day position list kept by ItemStatistics: a creation time string, the
 * everyJob count, an infoType code and a job title, each with a getter and setter.
 */
package com.mivebex.openhr.home.mine.multitem;

/**
 *  每日添加的职位列表
 */

public class ItemStatisticsData {

    /**
     * The time is kept as a String and is never parsed into a date here.
     */
    private String createTime;
    private int everyJob;
    private int infoType;
    private String jobTitle;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEveryJob() {
        return everyJob;
    }

    public void setEveryJob(int everyJob) {
        this.everyJob = everyJob;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
