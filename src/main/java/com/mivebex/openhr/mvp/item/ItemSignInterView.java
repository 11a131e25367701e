/*
 * Groups four int ids (eduId, sheetId, tagId and workId) with plain accessors. Each reads 0 until
 * set, and nothing checks that the four refer to the same record.
 */
package com.mivebex.openhr.mvp.item;

public class ItemSignInterView {
    private int eduId;
    private int sheetId;
    private int tagId;
    private int workId;

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public int getSheetId() {
        return sheetId;
    }

    public void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }
}
