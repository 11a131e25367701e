package com.mivebex.openhr.mvp.item;

import com.google.gson.JsonObject;

/**
 * 首页顶部的圈子标签：circleId、名称及类型 typeId。
 */
public class ItemIndexTabInfo {
    private int typeId;
    private int circleId;
    private String circleName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public ItemIndexTabInfo(int circleId, String circleName, int typeId) {
        this.circleId = circleId;
        this.circleName = circleName;
        this.typeId = typeId;
    }

    /**
     * The tab as a JSON object, so that a list of tabs prints as a JSON array: ChannelPopup and
     * ChannelAdapter send that list's toString() to the server as titleInfo.
     */
    @Override
    public String toString() {
        JsonObject object = new JsonObject();
        object.addProperty("circleId", circleId);
        object.addProperty("circleName", circleName);
        object.addProperty("typeId", typeId);
        return object.toString();
    }
}
