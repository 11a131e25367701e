/*
 * Holds a tag result with its name, id and scene id, all read-only. Its fields are only ints and a
 * String, so it serializes whole.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;

/**
 * 热门标签/标签搜索结果。
 */
public class ItemHotTagInfo implements Serializable {
    private String tagName;
    private int tagId;
    private int sceneId;

    public String getTagName() {
        return tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public int getSceneId() {
        return sceneId;
    }
}
