/*
 * Describes one shared resource (name, description, picture list, classification, modify time and
 * the poster's profile) and can also wrap a list of further ItemSharingInfo objects, so the same
 * type serves both as the list response and as each row. Only getters exist; fields stay null or 0
 * unless filled by reflection.
 */
package com.mivebex.openhr.home.index.multitem;

import java.util.List;

/**
 * 共享资源列表（list）及其中的一条共享资源。
 */
public class ItemSharingInfo {
    private String sharedName;
    private String modifyTime;
    private String description;
    private List<String> picJsonArray;
    private int userId;
    private String headPic;
    private String nickname;
    private int userType;
    private int sharedId;
    private String classificationName;
    private List<ItemSharingInfo> list;

    public String getSharedName() {
        return sharedName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getPicJsonArray() {
        return picJsonArray;
    }

    public int getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserType() {
        return userType;
    }

    public int getSharedId() {
        return sharedId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public List<ItemSharingInfo> getList() {
        return list;
    }
}
