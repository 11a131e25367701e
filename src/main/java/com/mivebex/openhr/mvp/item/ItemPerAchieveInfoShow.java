/*
 * Holds one achievement summary row. The no-argument constructor leaves type and size at 0 and
 * details null; the other constructor fills all three.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 主页成就栏的一行：同一分类 type 的成就名称以 " · " 连起来的 details 及数量 size。
 */
public class ItemPerAchieveInfoShow {
    private int type;
    private String details;
    private int size;

    public int getType() {
        return type;
    }

    public String getDetails() {
        return details;
    }

    /**
     * details is the only field with a setter, so a row's text can be rebuilt without touching its
     * type or size.
     */
    public void setDetails(String details) {
        this.details = details;
    }

    public int getSize() {
        return size;
    }

    public ItemPerAchieveInfoShow() {
    }

    public ItemPerAchieveInfoShow(int type, String details, int size) {
        this.type = type;
        this.details = details;
        this.size = size;
    }
}
