/*
 * ORMLite entity for table shr_connect_id. It records a favorite status against a sheetId and a
 * stationId, and ShrConnectIdDao matches rows by those columns rather than by the generated key.
 */
package com.mivebex.openhr.data.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "shr_connect_id")
public class ShrConnectId {
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_SHEETID = "sheetId";
	public static final String COLUMN_NAME_STATIONID = "stationId";
	public static final String COLUMN_NAME_FAVORITESTATUS = "favoriteStatus";
	/**
	 * Database-assigned key. useGetSet makes ORMLite read and write it through getId and setId.
	 */
	@DatabaseField(columnName = COLUMN_NAME_ID, useGetSet = true, generatedId = true, unique = true)
	private int id;

	/**
	 * Not unique, so several rows may share a sheetId. The DAO queries act on the first match or
	 * on all matches.
	 */
	@DatabaseField(columnName = COLUMN_NAME_SHEETID, useGetSet = true)
	private int sheetId;

	@DatabaseField(columnName = COLUMN_NAME_STATIONID, useGetSet = true)
	private int stationId;

	@DatabaseField(columnName = COLUMN_NAME_FAVORITESTATUS, useGetSet = true)
	private int favoriteStatus;

	public ShrConnectId() {
		super();
	}

	/**
	 * favoriteStatus comes first, before the two ids. id is left at 0 so that create lets the
	 * database assign it.
	 */
	public ShrConnectId(int favoriteStatus, int sheetId, int stationId) {
		super();
		this.sheetId = sheetId;
		this.stationId = stationId;
		this.favoriteStatus = favoriteStatus;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFavoriteStatus() {
		return favoriteStatus;
	}

	public void setFavoriteStatus(int favoriteStatus) {
		this.favoriteStatus = favoriteStatus;
	}

	public int getSheetId() {
		return sheetId;
	}

	public void setSheetId(int sheetId) {
		this.sheetId = sheetId;
	}

	public int getStationId() {
		return stationId;
	}

	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

}
