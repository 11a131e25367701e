/*
 * Holds the chat header's summary of the other party: a picture, name, salary, education, latest
 * job and school entries, location, experience and a company name. The class has getters only. No
 * setter or constructor is shown, so each field keeps its Java default (0 or null) unless it is
 * filled from outside these methods.
 */
package com.mivebex.openhr.home.message.item;

/**
 * 聊天顶部的对方简历/职位信息。
 */
public class ItemCustomTopInfoMsg {
    private String headPic;
    private String realname;
    /**
     * The int codes salary, education, city, district and experience read as 0 when unset.
     */
    private int salary;
    private Long workingExp;
    private int education;
    private String birthday;
    private String workCompanyName;
    private String jobTitle;
    private String workStartTime;
    private String workEndTime;
    private String school;
    private String major;
    private String educationStartTime;
    private String educationEndTime;
    private int city;
    private int district;
    private int experience;
    private String companyName;

    public String getHeadPic() {
        return headPic;
    }

    public String getRealname() {
        return realname;
    }

    public int getSalary() {
        return salary;
    }

    /**
     * Boxed Long, unlike the int fields, so callers must handle null before unboxing.
     */
    public Long getWorkingExp() {
        return workingExp;
    }

    public int getEducation() {
        return education;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWorkCompanyName() {
        return workCompanyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getEducationStartTime() {
        return educationStartTime;
    }

    public String getEducationEndTime() {
        return educationEndTime;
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

    public String getCompanyName() {
        return companyName;
    }
}
