package com.mivebex.openhr.data.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 企业推荐职位记录：最近输入的职位名称。id is generated on insert, so a newer row has a higher id.
 */
@DatabaseTable(tableName = "shr_enter_rec_job")
public class ShrEnterRecJob {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String jobTitle;

    /**
     * ORMLite needs this no-arg constructor to build rows from query results.
     */
    public ShrEnterRecJob() {
    }

    public ShrEnterRecJob(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getId() {
        return id;
    }

    public String getJobTitle() {
        return jobTitle;
    }
}
