/*
 * Describes one position a company has posted, with its pay, region, job type and requirement
 * codes, plus a select flag for a picker list. select is the only mutable field and starts false
 * unless the source sets it. All fields are ints, Strings or a boolean, so Java serialization can
 * write the object whole.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;

/**
 * 企业发布的职位，用于职位选择列表（select 标记是否选中）。
 */
public class ItemEnpPositionPost implements Serializable {
    private String jobTitle;
    private int salary;
    private int city;
    private int district;
    private int jobType;
    private boolean select;
    private int experience;
    private int education;
    private int province;

    public String getJobTitle() {
        return jobTitle;
    }

    public int getSalary() {
        return salary;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public int getJobType() {
        return jobType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getExperience() {
        return experience;
    }

    public int getEducation() {
        return education;
    }

    public int getProvince() {
        return province;
    }
}
