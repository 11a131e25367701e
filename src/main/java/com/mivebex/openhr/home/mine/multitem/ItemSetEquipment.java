/*
 * Pairs a device description with a time string; both are set once in the constructor and only
 * read after that.
 */
package com.mivebex.openhr.home.mine.multitem;

/**
 * 登录设备条目。
 */
public class ItemSetEquipment {
    private String equipment;
    private String time;

    public String getEquipment() {
        return equipment;
    }

    public String getTime() {
        return time;
    }

    public ItemSetEquipment(String equipment, String time) {
        this.equipment = equipment;
        this.time = time;
    }
}
