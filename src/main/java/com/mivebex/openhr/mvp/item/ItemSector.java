/*
 * Holds a department's name and id, plus an isok flag that starts false and is the only field with
 * a setter.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 企业部门（isok 标记是否选中）。
 */
public class ItemSector {
    private String sectorName;
    private int sectorId;
    private boolean isok;

    public String getSectorName() {
        return sectorName;
    }

    public int getSectorId() {
        return sectorId;
    }

    public boolean isIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }
}
