/*
 * Immutable pair of an achievement name and its remarks, both set in the constructor and only read
 * after that.
 */
package com.mivebex.openhr.home.mineself.item;

/**
 * 添加成就的引导条目：名称和说明。
 */
public class ItemPerAddAchieve {
    private String achievement;
    private String remarks;

    public String getAchievement() {
        return achievement;
    }

    public String getRemarks() {
        return remarks;
    }

    public ItemPerAddAchieve(String achievement, String remarks) {
        this.achievement = achievement;
        this.remarks = remarks;
    }
}
