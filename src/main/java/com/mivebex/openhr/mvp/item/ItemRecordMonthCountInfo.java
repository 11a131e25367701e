/*
 * Holds six independent attendance counts as plain ints with a getter and setter each. Every count
 * reads 0 until set. Nothing keeps a count non-negative or makes normalCount and abNormalCount add
 * up to any total.
 */
package com.mivebex.openhr.mvp.item;

public class ItemRecordMonthCountInfo {

    private int absenteeismCount;//旷工天数
    private int lateCount;//迟到天数
    private int earlyCount;//早退天数
    private int normalCount;//正常天数
    /**
     * The class never derives this value from the other counts. For example, setting lateCount to
     * 2 and earlyCount to 1 leaves abNormalCount at 0 unless setAbNormalCount is also called with
     * the wanted value.
     */
    private int abNormalCount;//异常天数
    private int offSiteCount;//外出


    public int getAbNormalCount() {
        return abNormalCount;
    }

    public void setAbNormalCount(int abNormalCount) {
        this.abNormalCount = abNormalCount;
    }

    public int getAbsenteeismCount() {
        return absenteeismCount;
    }

    public void setAbsenteeismCount(int absenteeismCount) {
        this.absenteeismCount = absenteeismCount;
    }

    public int getEarlyCount() {
        return earlyCount;
    }

    public void setEarlyCount(int earlyCount) {
        this.earlyCount = earlyCount;
    }

    public int getLateCount() {
        return lateCount;
    }

    public void setLateCount(int lateCount) {
        this.lateCount = lateCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getOffSiteCount() {
        return offSiteCount;
    }

    public void setOffSiteCount(int offSiteCount) {
        this.offSiteCount = offSiteCount;
    }
}
