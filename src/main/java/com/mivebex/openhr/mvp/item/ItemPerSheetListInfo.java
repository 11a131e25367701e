/*
 * Describes one job-seeking card in a list, with pay, job type and region codes, and sheetId to
 * pick the card out. All fields are read-only, and ints left unset read 0.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 个人求职卡列表条目。
 */
public class ItemPerSheetListInfo {
    private String jobTitle;
    private int salary;
    private int province;
    private int city;
    private int district;
    private int sheetId;
    private int jobType;

    public String getJobTitle() {
        return jobTitle;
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

    public int getDistrict() {
        return district;
    }

    public int getSheetId() {
        return sheetId;
    }

    public int getJobType() {
        return jobType;
    }
}
