package com.mivebex.openhr.mvp.item;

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
}
