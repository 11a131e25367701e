/*
 * Holds one tag entry with its vote counts and the viewer's own vote flags. The constructor fills
 * only the scene id, tag id and name, so every other field stays at 0 or null until something else
 * sets it.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;

/**
 * 标签（专长、业务、福利等）的使用条目：点赞数 count、反对数 downCount 及本人的点赞/反对状态。
 */
public class ItemCommonTagInfo implements Serializable {
    private int sceneId;
    private String tagName;
    private int tagId;
    private int count;
    private int support;
    private int down;
    private int useId;
    private int downCount;
    private int sourceId;
    private String startTime;
    private int proficiency;

    public String getTagName() {
        return tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Only count, support, down and downCount have setters, so these four are the values that can
     * change in place on a loaded entry. tagId, tagName and the rest are read-only through this
     * class.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public int getUseId() {
        return useId;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getProficiency() {
        return proficiency;
    }

    public ItemCommonTagInfo(int sceneId, int tagId, String tagName) {
        this.sceneId = sceneId;
        this.tagId = tagId;
        this.tagName = tagName;
    }
}
