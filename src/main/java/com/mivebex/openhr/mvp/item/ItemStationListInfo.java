/*
 * Represents a list row for one open posting: the title, region codes and address, read through
 * getters only, with a stationId field of the same name and type as in ItemStationInfo.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 企业在招职位列表条目。
 */
public class ItemStationListInfo {
    private String jobTitle;
    private int stationId;
    private int province;
    private int city;
    private int district;
    private String address;

    public String getJobTitle() {
        return jobTitle;
    }

    public int getStationId() {
        return stationId;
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

    public String getAddress() {
        return address;
    }
}
