package com.mivebex.openhr.data.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 行业表：一级行业（level 1）及其下的二级行业。
 * Rows come from the bundled shr_resume_hangye.sql asset (columns id, parent_id, level, name); level 1 rows are
 * the top of the tree and the others point to their parent through parent_id. status is not a
 * column: it only marks the row as selected in a picker.
 */
@DatabaseTable(tableName = "shr_resume_hangye")
public class ShrIndustry {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int level;
    @DatabaseField
    private int parent_id;

    private boolean status;

    /**
     * ORMLite needs this no-arg constructor to build rows from query results.
     */
    public ShrIndustry() {
    }

    public ShrIndustry(int id, String name, int level, int parent_id, boolean status) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.parent_id = parent_id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getParent_id() {
        return parent_id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
