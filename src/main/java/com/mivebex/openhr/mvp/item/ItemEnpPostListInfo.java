/*
 * Describes one job listed on a company's home page: its pay, job type, region and requirement
 * codes, and stationId to identify it. Every field is read-only through this class, so an int left
 * unset reads 0.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 企业主页的招聘职位条目。
 */
public class ItemEnpPostListInfo {
    private String jobTitle;
    private int salary;
    private int province;
    private int city;
    private int district;
    private int experience;
    private int education;
    private int stationId;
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

    public int getExperience() {
        return experience;
    }

    public int getEducation() {
        return education;
    }

    public int getStationId() {
        return stationId;
    }

    public int getJobType() {
        return jobType;
    }
}
