/*
 * ORMLite entity for table shr_attent_id. Each row pairs a followed position or company id with a
 * follow status, written and queried by ShrAttentIdDao.
 */
package com.mivebex.openhr.data.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 关注的职位或企业Id表
 * 
 */
@DatabaseTable(tableName = "shr_attent_id")
public class ShrAttentId {
	/**
	 * Primary key, so one row exists per id and createOrUpdate and delete match on it.
	 */
	@DatabaseField(id = true)
	private int attent_id;// 关注的职位或企业Id
	@DatabaseField
	private int status;// 关注状态

	/**
	 * ORMLite needs a no-argument constructor to build objects from query rows.
	 */
	public ShrAttentId() {

	}

	public ShrAttentId(int attent_id, int status) {
		this.attent_id = attent_id;
		this.status = status;
	}

	public int getAttent_id() {
		return attent_id;
	}

	public void setAttent_id(int attent_id) {
		this.attent_id = attent_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
