/*
 * Holds the detail of one job-seeker card as a read-only bean. Each of its twenty-four private
 * fields is returned unchanged by a getter of the same name, and there are no setters or
 * constructor, so values come from outside the class and any field never filled keeps the Java
 * default (0, 0.0 or null). Location is kept twice, as region codes (province, city, district) and
 * as coordinates (lat, lng).
 */
package com.mivebex.openhr.mvp.item;

/**
 * 求职卡详情。
 */
public class ItemSheetDetailInfo {
    /**
     * sheetJobTitle and jobTitle, the last field, are separate fields with separate getters;
     * neither falls back to the other when it is empty.
     */
    private String sheetJobTitle;
    private int userId;
    private String headPic;
    private String realname;
    private int sheetId;
    private String companyName;
    private int jobType;
    private int display;
    private int education;
    private String birthday;
    private int province;
    private int city;
    private int district;
    private int salary;
    private double lat;
    private double lng;
    private int privacy;
    /**
     * workingExp is a boxed Long and may be null, so unboxing getWorkingExp() to a long throws
     * NullPointerException; the other numeric fields are primitives and read 0 when missing.
     */
    private Long workingExp;
    private String modifyTime;
    private String worktime;
    private String otherRemark;
    private int industry;
    private int jobCategory;
    private String jobTitle;

    public String getSheetJobTitle() {
        return sheetJobTitle;
    }

    public int getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getRealname() {
        return realname;
    }

    public int getSheetId() {
        return sheetId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getJobType() {
        return jobType;
    }

    public int getDisplay() {
        return display;
    }

    public int getEducation() {
        return education;
    }

    public String getBirthday() {
        return birthday;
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

    public int getSalary() {
        return salary;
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

    public Long getWorkingExp() {
        return workingExp;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getOtherRemark() {
        return otherRemark;
    }

    public int getIndustry() {
        return industry;
    }

    public int getJobCategory() {
        return jobCategory;
    }

    public String getJobTitle() {
        return jobTitle;
    }
}
