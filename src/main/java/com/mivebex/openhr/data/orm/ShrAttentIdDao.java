/*
 * Reads and writes the shr_attent_id table for ShrAttentId rows. Each call gets the shared
 * DatabaseHelper from the stored context and asks it for the Dao. Lookups and deletes only
 * consider rows with status 1 or 2.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 已关注的职位或者企业
 * 
 */
public class ShrAttentIdDao {
	/**
	 * Column names must equal the ShrAttentId field names, since those fields declare no
	 * columnName.
	 */
	private static final String COLUMN_NAME_ATTENT_ID = "attent_id";
	private static final String COLUMN_NAME_STATUS = "status";

	private Context context;

	public ShrAttentIdDao(Context ctx) {
		context = ctx;
	}

	public DatabaseHelper getHelper() {
		return DatabaseHelper.getInstance(context);
	}

	/**
	 * Asks the helper for the Dao on each call rather than caching it.
	 */
	public Dao<ShrAttentId, Integer> getShrAttentIdDao() throws SQLException {
		return getHelper().getDao(ShrAttentId.class);
	}

	/**
	 * 插入已经关注的id存到本地
	 * 
	 * @param idLst 关注的企业或职位的ID
	 * @param id_status 关注状态
	 * @throws SQLException
	 */
	public void insert(List<Integer> idLst, int id_status) throws SQLException {
		// Uses create, so an id already stored violates the primary key and throws. Rows created
		// before that point stay, because there is no transaction, and the remaining ids are
		// skipped.
		Dao<ShrAttentId, Integer> shrAttentIdDao = getShrAttentIdDao();
		if (idLst != null && idLst.size() > 0) {
			for (int i = 0; i < idLst.size(); i++) {
				ShrAttentId shrAttentId = new ShrAttentId(idLst.get(i), id_status);
				shrAttentIdDao.create(shrAttentId);
			}
		}
	}

	/**
	 * 数据库中不存在则存入，存在则更新
	 * 
	 * @param attentId 关注的企业或职位的ID
	 * @param id_status 关注状态
	 */
	public void insertSimple(int attentId, int id_status) {
		// Keyed on attentId as the primary key: an existing row gets its status overwritten,
		// otherwise a new row is inserted. Errors are only printed.
		ShrAttentId shrAttentId = new ShrAttentId(attentId, id_status);
		try {
			getShrAttentIdDao().createOrUpdate(shrAttentId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询本地关注的某个职位或公司是否存在
	 * 
	 * @param attentId
	 * @return
	 * @throws SQLException
	 */
	public ShrAttentId queryForCertainId(int attentId) throws SQLException {
		// Returns null when the id is absent or its status is neither 1 nor 2.
		return getShrAttentIdDao().queryBuilder().
				where().eq(COLUMN_NAME_ATTENT_ID, attentId).
				and().in(COLUMN_NAME_STATUS, 1, 2)
				// 状态为1或2
				.queryForFirst();
	}

	/**
	 * 根据attentId删除数据库中关注的数据
	 * 
	 * @param attentId
	 */
	public void deleteByAttentId(int attentId) {
		try {
			Dao<ShrAttentId, Integer> shrAttentIdDao = getShrAttentIdDao();
			// Uses the same status filter as queryForCertainId, so a row with another status is
			// left in place.
			List<ShrAttentId> mList = shrAttentIdDao.queryBuilder().
					where().eq(COLUMN_NAME_ATTENT_ID, attentId).
					and().in(COLUMN_NAME_STATUS, 1, 2)
					// 状态为1或2
					.query();
			if (mList != null && mList.size() > 0) {
				shrAttentIdDao.delete(mList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
