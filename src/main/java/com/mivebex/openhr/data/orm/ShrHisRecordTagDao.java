/*
 * Stores up to 20 history tag strings in ShrHisRecordTag rows, one row per tag when added through
 * insertKeyword. Before creating a row for the text, insertKeyword deletes the existing row with
 * the same text, or deletes one row when the table is full. queryAll and getCount read the table,
 * and deleteAll empties it. SQLException is caught and printed in every method, so failures show
 * up only as null, 0 or an unchanged table.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ShrHisRecordTagDao {

    private static final String COLUMN_NAME_ID = "id";

    /**
     * Must equal ShrHisRecordTag's hisRecordTag column name, since insertKeyword's lookup uses it.
     */
    private static final String COLUMN_NAME_SHNAME = "hisRecordTag";

    private Context context;

    // 最多保留20个记录
    private static final int MAX_COUNT_HISTORY_RECORD = 20;

    public ShrHisRecordTagDao(Context context) {
        this.context = context;
    }

    public DatabaseHelper getHelper() {
        return DatabaseHelper.getInstance(context);
    }

    /**
     * 历史记录标签表
     *
     * @throws SQLException
     */
    public Dao<ShrHisRecordTag, Integer> getShrHisRecordTagDao() throws SQLException {
        Dao<ShrHisRecordTag, Integer> dao = getHelper().getDao(ShrHisRecordTag.class);
        return dao;
    }


    /**
     * 查询所有
     */
    public List<ShrHisRecordTag> queryAll() {
        try {
            Dao<ShrHisRecordTag, Integer> dao = getShrHisRecordTagDao();
            List<ShrHisRecordTag> list = dao.queryForAll();
            if (list != null) {
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // null, not an empty list, signals a SQLException.
        return null;
    }

    /*
     * 获取记录总数
	 */
    public int getCount() {
        try {
            Dao<ShrHisRecordTag, Integer> dao = getShrHisRecordTagDao();
            long count = dao.countOf();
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
            Dao<ShrHisRecordTag, Integer> dao = getShrHisRecordTagDao();
            // Loads every row and deletes them one at a time, one statement per row; a failure
            // partway leaves the remaining rows in place.
            List<ShrHisRecordTag> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ShrHisRecordTag item = list.get(i);
                    dao.delete(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或更新记录
     *
     * @param msg
     */
    public void insertKeyword(String msg) {
        try {
            Dao<ShrHisRecordTag, Integer> dao = getShrHisRecordTagDao();
            ShrHisRecordTag name = dao.queryBuilder().where().eq(COLUMN_NAME_SHNAME, msg).queryForFirst();
            // An existing tag is deleted and then re-created below, giving it a new id while the
            // count stays the same.
            if (name != null) {
                dao.delete(name);
            } else {
                long count = dao.countOf();
                // Example: with 20 rows and a new tag, one row from an unordered queryForFirst is
                // deleted, leaving 19, and the create brings the count back to 20.
                if (count >= MAX_COUNT_HISTORY_RECORD) {
                    ShrHisRecordTag shHisRecordTag = dao.queryBuilder().queryForFirst();
                    if (shHisRecordTag != null) {
                        dao.delete(shHisRecordTag);
                    }
                }
            }
            ShrHisRecordTag newName = new ShrHisRecordTag(msg);
            dao.create(newName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
