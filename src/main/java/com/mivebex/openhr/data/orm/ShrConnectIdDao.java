/*
 * Accesses the shr_connect_id table for ShrConnectId rows through the shared DatabaseHelper. Rows
 * are inserted from items or field values, looked up and updated by sheetId or stationId, and
 * deleted by either column or all at once. Most methods catch SQLException and only print it.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mivebex.openhr.mvp.item.ItemConnectId;

import java.sql.SQLException;
import java.util.List;

public class ShrConnectIdDao {
	/**
	 * Values must stay identical to the column names declared in ShrConnectId, or the where
	 * clauses name missing columns.
	 */
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_SHEETID = "sheetId";
	public static final String COLUMN_NAME_STATIONID = "stationId";
	public static final String COLUMN_NAME_FAVORITESTATUS = "favoriteStatus";

	private Context context;

	public ShrConnectIdDao(Context ctx) {
		context = ctx;
	}

	public DatabaseHelper getHelper() {
		return DatabaseHelper.getInstance(context);
	}

	public Dao<ShrConnectId, Integer> getShrConnectIdDao() throws SQLException {
		return getHelper().getDao(ShrConnectId.class);
	}

	/**
	 * Each item becomes a new row through create, with a fresh generated id. Duplicates of an
	 * existing sheetId or stationId are therefore added rather than merged.
	 */
	public void insert(List<ItemConnectId> items) throws SQLException {
		Dao<ShrConnectId, Integer> shrContactDao = getShrConnectIdDao();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				ItemConnectId connectId = items.get(i);
				ShrConnectId shrConnectId = new ShrConnectId(connectId.getFavoriteStatus(), connectId.getSheetId(),
						connectId.getStationId());
				shrContactDao.create(shrConnectId);
			}
		}
	}

	/**
	 * The object's id is unset at 0, so createOrUpdate works on the generated key, not on sheetId
	 * or stationId.
	 */
	public void insert(int favoriteStatus, int sheetId, int stationId) {
		ShrConnectId connectId = new ShrConnectId(favoriteStatus, sheetId, stationId);
		try {
			getShrConnectIdDao().createOrUpdate(connectId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches on sheetId only, and stationId is ignored. When several rows share the sheetId, only
	 * the first one returned gets the new status.
	 */
	public void updataSheet(int favoriteStatus, int sheetId, int stationId) {
		try {
			Dao<ShrConnectId, Integer> shrContactDao = getShrConnectIdDao();
			ShrConnectId shrConnectId = shrContactDao.queryBuilder().where()
					.eq(COLUMN_NAME_SHEETID, sheetId).queryForFirst();
			if (shrConnectId != null) {
				shrConnectId.setFavoriteStatus(favoriteStatus);
				shrContactDao.update(shrConnectId);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches on stationId only, and sheetId is ignored. Only the first matching row is updated.
	 */
	public void updataStation(int favoriteStatus, int sheetId, int stationId) {
		try {
			Dao<ShrConnectId, Integer> shrContactDao = getShrConnectIdDao();
			ShrConnectId shrConnectId = shrContactDao.queryBuilder().where()
					.eq(COLUMN_NAME_STATIONID, stationId).queryForFirst();
			if (shrConnectId != null) {
				shrConnectId.setFavoriteStatus(favoriteStatus);
				shrContactDao.update(shrConnectId);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row with this sheetId, or null if there is none.
	 */
	public ShrConnectId queryCollectSheetId(int sheetId) throws SQLException {
		return getShrConnectIdDao().queryBuilder().where().eq(COLUMN_NAME_SHEETID, sheetId)
				.queryForFirst();
	}

	public ShrConnectId queryCollectStationId(int stationId) throws SQLException {
		return getShrConnectIdDao().queryBuilder().where().eq(COLUMN_NAME_STATIONID, stationId)
				.queryForFirst();
	}

	/**
	 * Removes every row with this sheetId, not only the first.
	 */
	public void deleteCollectSheetId(int sheetId) {
		try {
			Dao<ShrConnectId, Integer> shrContactDao = getShrConnectIdDao();
			List<ShrConnectId> mList = shrContactDao.queryBuilder().where().eq(COLUMN_NAME_SHEETID, sheetId).query();
			if (mList != null && mList.size() > 0) {
				shrContactDao.delete(mList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every row with this stationId.
	 */
	public void deleteCollectStationId(int stationId) {
		try {
			Dao<ShrConnectId, Integer> shrContactDao = getShrConnectIdDao();
			List<ShrConnectId> mList = shrContactDao.queryBuilder().where().eq(COLUMN_NAME_STATIONID, stationId).query();
			if (mList != null && mList.size() > 0) {
				shrContactDao.delete(mList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A DeleteBuilder with no where clause deletes every row in the table.
	 */
	public void deleteAllCollectId() {
		try {
			Dao<ShrConnectId, Integer> shrContactDao = getShrConnectIdDao();
			DeleteBuilder<ShrConnectId, Integer> deleteBuilder = shrContactDao.deleteBuilder();
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
