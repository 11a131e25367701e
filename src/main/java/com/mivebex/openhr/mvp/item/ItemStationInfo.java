/*
 * Holds the detail of one job posting as a read-only bean. Each of its twenty-nine fields is
 * returned unchanged by a getter of the same name, and none has a setter, so fields that are never
 * filled stay 0, 0.0 or null. It carries region codes, coordinates and a free-text address side by
 * side, plus three image slots and an applyId.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 职位详情。
 */
public class ItemStationInfo {
    private String jobTitle;
    private int userId;
    private int stationId;
    private String companyName;
    private int display;
    private int jobType;
    private int education;
    private int experience;
    private int numbersOfRecruits;
    private int salary;
    private int province;
    private int city;
    private int district;
    /**
     * lat and lng are primitive doubles, so a posting without coordinates reads 0.0, 0.0 rather
     * than null, and callers cannot tell that apart from a real point at those values.
     */
    private double lat;
    private double lng;
    private int privacy;
    private String address;
    private String modifyTime;
    private String worktime;
    private String stationDesc;
    private String jobContent;
    /**
     * images1, images3 and images2 are declared out of order, but each getter returns its own
     * field, so declaration order has no effect on which image a getter gives.
     */
    private String images1;
    private String images3;
    private String images2;
    private int applyId;
    private int industry;
    private int jobCategory;
    private int companyType;
    private String headPic;

    public String getJobTitle() {
        return jobTitle;
    }

    public int getUserId() {
        return userId;
    }

    public int getStationId() {
        return stationId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getDisplay() {
        return display;
    }

    public int getJobType() {
        return jobType;
    }

    public int getEducation() {
        return education;
    }

    public int getExperience() {
        return experience;
    }

    public int getNumbersOfRecruits() {
        return numbersOfRecruits;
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

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getPrivacy() {
        return privacy;
    }

    public String getAddress() {
        return address;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getStationDesc() {
        return stationDesc;
    }

    public String getJobContent() {
        return jobContent;
    }

    public String getImages1() {
        return images1;
    }

    public String getImages3() {
        return images3;
    }

    public String getImages2() {
        return images2;
    }

    public int getApplyId() {
        return applyId;
    }

    public int getIndustry() {
        return industry;
    }

    public int getJobCategory() {
        return jobCategory;
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getHeadPic() {
        return headPic;
    }
}
