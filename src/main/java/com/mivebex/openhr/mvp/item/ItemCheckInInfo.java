/*
 * Getter-only wrapper whose single InfoBean carries the punch record; getInfo returns null if it
 * was never filled.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 当天打卡信息：info 为本次上下班打卡记录。
 */
public class ItemCheckInInfo {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Times stay unparsed strings; workStatus and dutyStatus are int codes whose meanings are not
     * defined here.
     */
    public static class InfoBean {
        private String createTime;
        private int workStatus;
        private String modifyTime;
        private int dutyStatus;

        public String getCreateTime() {
            return createTime;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public int getDutyStatus() {
            return dutyStatus;
        }
    }
}
