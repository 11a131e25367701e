/*
 * Holds the employer's summary statistics: counts of positions, offers and signings, plus a list
 * of ItemStatisticsData entries for the positions added each day, all read and written through
 * plain accessors.
 */
package com.mivebex.openhr.home.mine.multitem;

import java.util.List;

/**
 * 信息统计
 */

public class ItemStatistics {

    private int jobCount;//职位数量
    private int offerCount;//offer数量
    private int siginCount;//签约数量
    /**
     * The same list reference is stored and returned, so changes made through it show up in this
     * object; it is null until set.
     */
    private List<ItemStatisticsData> jobList;//每日添加的职位列表

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getSiginCount() {
        return siginCount;
    }

    public void setSiginCount(int siginCount) {
        this.siginCount = siginCount;
    }

    public List<ItemStatisticsData> getJobList() {
        return jobList;
    }

    public void setJobList(List<ItemStatisticsData> jobList) {
        this.jobList = jobList;
    }
}
