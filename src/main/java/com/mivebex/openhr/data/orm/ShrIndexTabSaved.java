package com.mivebex.openhr.data.orm;

import com.google.gson.JsonObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页已保存（显示）的标签配置，与 ShrIndexTabNotSaved（隐藏的标签）同样的列。One row per circle:
 * circleId is unique, so inserting a second row with the same circleId fails with a constraint
 * error instead of adding a duplicate.
 */
@DatabaseTable(tableName = "shr_index_tab_saved")
public class ShrIndexTabSaved {
    /**
     * Set by the database on insert, so an object built with the three-argument constructor keeps
     * id 0 until it is created.
     */
    @DatabaseField(columnName =COLUMN_NAME_ID, useGetSet = true, generatedId = true)
    private int id;
    @DatabaseField(columnName = COLUMN_NAME_CIRCLE_ID, useGetSet = true, canBeNull = false,unique = true)
    private int circleId;
    @DatabaseField(columnName = COLUMN_NAME_CIRCLE_NAME, defaultValue = "", useGetSet = true)
    private String circleName;
    @DatabaseField(columnName = COLUMN_NAME_TYPE_ID, canBeNull = false, useGetSet = true)
    private int typeId;

    /**
     * ORMLite needs this no-argument constructor to build objects for rows it reads.
     */
    public ShrIndexTabSaved(){}

    public ShrIndexTabSaved(int circleId,String circleName,int typeId){
        this.circleId=circleId;
        this.circleName=circleName;
        this.typeId=typeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * The annotations above use these names as column names, so changing one renames the column in
     * the table schema.
     */
    public static final String COLUMN_NAME_ID="id";
    public static final String COLUMN_NAME_CIRCLE_ID="circleId";
    public static final String COLUMN_NAME_CIRCLE_NAME="circleName";
    public static final String COLUMN_NAME_TYPE_ID="typeId";

    /**
     * The tab as a JSON object, so that a list of saved tabs prints as a JSON array: STIndexFragment
     * sends that list's toString() to the server as titleInfo.
     */
    @Override
    public String toString() {
        JsonObject object = new JsonObject();
        object.addProperty(COLUMN_NAME_CIRCLE_ID, circleId);
        object.addProperty(COLUMN_NAME_CIRCLE_NAME, circleName);
        object.addProperty(COLUMN_NAME_TYPE_ID, typeId);
        return object.toString();
    }
}
