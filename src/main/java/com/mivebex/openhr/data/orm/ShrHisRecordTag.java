/*
 * ORMLite entity for one history tag string in table shr_his_tag, with a database-generated id;
 * the tag column takes the field's name, hisRecordTag.
 */
package com.mivebex.openhr.data.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "shr_his_tag")
public class ShrHisRecordTag {

    // ID
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String hisRecordTag;

    /**
     * Used by ORMLite to instantiate rows it reads.
     */
    public ShrHisRecordTag() {
    }

    public ShrHisRecordTag(String hisRecordTag) {
        this.hisRecordTag = hisRecordTag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHisRecordTag() {
        return hisRecordTag;
    }

    public void setHisRecordTag(String hisRecordTag) {
        this.hisRecordTag = hisRecordTag;
    }
}
