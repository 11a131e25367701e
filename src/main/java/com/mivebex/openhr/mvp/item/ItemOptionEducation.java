/*
 * Serializable pair of an education level code and a major name, both required by the only
 * constructor.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;

/**
 * description: 已选学历，专业实体
 */

public class ItemOptionEducation implements Serializable {
    /**
     * A plain int with no range check in this class.
     */
    private int eduLevel;
    private String eduValue;//专业名称

    public ItemOptionEducation(int eduLevel, String eduValue) {
        this.eduLevel = eduLevel;
        this.eduValue = eduValue;
    }

    public int getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(int eduLevel) {
        this.eduLevel = eduLevel;
    }

    public String getEduValue() {
        return eduValue;
    }

    public void setEduValue(String eduValue) {
        this.eduValue = eduValue;
    }
}
