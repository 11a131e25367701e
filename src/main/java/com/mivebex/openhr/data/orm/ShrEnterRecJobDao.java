/*
 * Keeps up to 12 job titles in ShrEnterRecJob rows, with insertJobTitle storing each title once.
 * Before creating a row for a title, insertJobTitle removes the existing row with the same text,
 * or removes one row when the table is full. queryAll, getCount and deleteAll read or clear the
 * table. Each method catches SQLException itself and only prints it.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class ShrEnterRecJobDao {

    private static final String COLUMN_NAME_ID = "id";

    /**
     * Column looked up by insertJobTitle; it must match the jobTitle column of ShrEnterRecJob.
     */
    private static final String COLUMN_NAME_JOBTITLE = "jobTitle";

    private Context context;

    // 最多保留12个记录
    private static final int MAX_COUNT_ENTER_REC_JOB = 12;

    public ShrEnterRecJobDao(Context context) {
        this.context = context;
    }

    public DatabaseHelper getHelper() {
        return DatabaseHelper.getInstance(context);
    }

    /**
     * 企业推荐职位记录表
     *
     * @throws SQLException
     */
    public Dao<ShrEnterRecJob, Integer> getShrEnterRecJobDao() throws SQLException {
        Dao<ShrEnterRecJob, Integer> dao = getHelper().getDao(ShrEnterRecJob.class);
        return dao;
    }

    /**
     * 查询所有
     */
    public List<ShrEnterRecJob> queryAll() {
        try {
            Dao<ShrEnterRecJob, Integer> dao = getShrEnterRecJobDao();
            List<ShrEnterRecJob> list = dao.queryForAll();
            if (list != null) {
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // null, not an empty list, signals that the query threw.
        return null;
    }

    /*
     * 获取记录总数
	 */
    public int getCount() {
        try {
            Dao<ShrEnterRecJob, Integer> dao = getShrEnterRecJobDao();
            long count = dao.countOf();
            // The long count is cast to int; on failure the method returns 0, the same value as an
            // empty table.
            return (int) count;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 清空所有
     */
    public void deleteAll() {
        try {
            Dao<ShrEnterRecJob, Integer> dao = getShrEnterRecJobDao();
            DeleteBuilder<ShrEnterRecJob, Integer> builder = dao.deleteBuilder();
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或更新记录
     *
     * @param jobTitle
     */
    public void insertJobTitle(String jobTitle) {
        try {
            Dao<ShrEnterRecJob, Integer> dao = getShrEnterRecJobDao();
            ShrEnterRecJob jobTitlevar = dao.queryBuilder().where().eq(COLUMN_NAME_JOBTITLE, jobTitle).queryForFirst();
            // A repeated title is deleted and re-created below, so it gets a new generated id
            // while the count stays the same.
            if (jobTitlevar != null) {
                dao.delete(jobTitlevar);
            } else {
                long count = dao.countOf();
                // Only a new title can grow the table, so at 12 rows one row is removed first.
                // Example: 12 rows plus a new title gives 11, then 12 again after the create.
                if (count >= MAX_COUNT_ENTER_REC_JOB) {
                    // queryForFirst without an orderBy deletes whichever row the database returns
                    // first.
                    ShrEnterRecJob name = dao.queryBuilder().queryForFirst();
                    if (name != null) {
                        dao.delete(name);
                    }
                }
            }
            // Runs after either branch, so the title is stored whether it was new or repeated.
            ShrEnterRecJob newName = new ShrEnterRecJob(jobTitle);
            dao.create(newName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
