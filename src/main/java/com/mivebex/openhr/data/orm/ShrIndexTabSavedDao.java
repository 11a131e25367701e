package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 首页已保存（显示）的标签配置。The table is replaced as a whole: callers deleteAll() and then insert the
 * current list.
 */
public class ShrIndexTabSavedDao {

    private Context context;

    public ShrIndexTabSavedDao(Context context) {
        this.context = context;
    }

    public DatabaseHelper getHelper() {
        return DatabaseHelper.getInstance(context);
    }

    public Dao<ShrIndexTabSaved, Integer> getShrIndexTabSavedDao() throws SQLException {
        return getHelper().getDao(ShrIndexTabSaved.class);
    }

    /**
     * Stores the tabs in list order, so the generated ids keep that order. A null or empty list
     * stores nothing; a tab whose circleId is already stored is skipped (circleId is unique).
     */
    public void insert(List<ItemIndexTabInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            Dao<ShrIndexTabSaved, Integer> dao = getShrIndexTabSavedDao();
            for (int i = 0; i < list.size(); i++) {
                ItemIndexTabInfo info = list.get(i);
                try {
                    dao.create(new ShrIndexTabSaved(info.getCircleId(), info.getCircleName(), info.getTypeId()));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All stored tabs in the order they were inserted, or null after an SQLException.
     */
    public List<ShrIndexTabSaved> queryAll() {
        try {
            return getShrIndexTabSavedDao().queryBuilder().orderBy(ShrIndexTabSaved.COLUMN_NAME_ID, true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清空所有
     */
    public void deleteAll() {
        try {
            getShrIndexTabSavedDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
