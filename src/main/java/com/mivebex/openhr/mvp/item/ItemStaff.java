/*
 * Describes one company staff member in the address book. ItemStaff inherits the pinyin index
 * fields of BaseIndexPinyinBean and hands it the real name through getTarget, so the index library
 * can sort and group entries. It is Serializable, so its fields can be written with Java
 * serialization. selected is the only field with a setter, and it starts false.
 */
package com.mivebex.openhr.mvp.item;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.io.Serializable;

/**
 * 企业员工（通讯录条目，按真实姓名的拼音分组排序）。
 */
public class ItemStaff extends BaseIndexPinyinBean implements Serializable {
    private String headPic;
    private String realname;
    private int userId;
    private int sectorId;
    private boolean selected;
    private String sectorName;
    private int userType;

    public String getHeadPic() {
        return headPic;
    }

    public String getRealname() {
        return realname;
    }

    public int getUserId() {
        return userId;
    }

    public int getSectorId() {
        return sectorId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSectorName() {
        return sectorName;
    }

    public int getUserType() {
        return userType;
    }
    /**
     * The name the address book index sorts and groups by: the real name.
     */
    @Override
    public String getTarget() {
        return realname;
    }
}
