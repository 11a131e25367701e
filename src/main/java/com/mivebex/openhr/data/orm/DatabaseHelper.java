/*
 * Owns the single SQLite database file "shr.db" through ORMLite. It creates the entity tables on
 * first install and, on upgrade, applies each version step from the stored version up to 9 in
 * order. Every DAO in this package obtains it through getInstance and builds its Dao objects from
 * it. Some steps drop tables and refill them by running SQL scripts from the application assets
 * inside a transaction.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.utils.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * 数据库操作类
 * 
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Raising this value makes the framework call onUpgrade with the old and new numbers. A
	 * matching step must then be added there.
	 */
	private static final int DATABASE_VERSION = 9;
	/**
	 * Shared instance, created once and reused by every DAO.
	 */
	private static DatabaseHelper sHeler;

	private DatabaseHelper(Context context) {
		super(context, "shr.db", null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so concurrent first calls cannot create two helpers. Only the first caller's
	 * context is used to build the helper.
	 */
	public synchronized static DatabaseHelper getInstance(Context context) {
		if (sHeler == null) {
			sHeler = new DatabaseHelper(context);
		}
		return sHeler;
	}

	/**
	 * Runs only when the database file does not yet exist. It creates the eight entity tables and
	 * does not create ShrRegion or ShrPosition tables, which only onUpgrade drops and refills from
	 * asset scripts.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, ShrConnectId.class);
			TableUtils.createTableIfNotExists(connectionSource, ShrAttentId.class);
			TableUtils.createTableIfNotExists(connectionSource, ShrHisRecordTag.class);
			TableUtils.createTableIfNotExists(connectionSource, ShrContact.class);
			TableUtils.createTableIfNotExists(connectionSource, ShrLocationId.class);
			TableUtils.createTableIfNotExists(connectionSource, ShrIndexTabSaved.class);
			TableUtils.createTableIfNotExists(connectionSource, ShrIndexTabNotSaved.class);
			TableUtils.createTableIfNotExists(connectionSource, ShrEnterRecJob.class);
		} catch (SQLException e) {
			// A failure here is only printed, so tables created before the failing one remain and
			// later ones are skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Steps are cumulative rather than exclusive. For example, oldVersion 5 runs the 5→6, 6→7, 7→8
	 * and 8→9 blocks in that order.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			if (oldVersion < 2) { //版本1到版本2
				TableUtils.dropTable(connectionSource, ShrConnectId.class, true);
				TableUtils.dropTable(connectionSource, ShrAttentId.class, true);
				TableUtils.dropTable(connectionSource, ShrHisRecordTag.class, true);
				TableUtils.dropTable(connectionSource, ShrContact.class, true);
				TableUtils.dropTable(connectionSource, ShrIndexTabSaved.class, true);
				TableUtils.dropTable(connectionSource, ShrIndexTabNotSaved.class, true);
				// Recreates every table listed in onCreate, including ShrLocationId and
				// ShrEnterRecJob, which this step did not drop. createTableIfNotExists leaves
				// those intact if present.
				this.onCreate(database, connectionSource);
			}
			if (oldVersion <= 2) { //版本2到版本3
				TableUtils.dropTable(connectionSource, ShrContact.class, true);
				TableUtils.createTableIfNotExists(connectionSource, ShrContact.class);
			}
			if (oldVersion <= 3) { //版本3到版本4
				// The drop runs before the transaction opens, so it is not rolled back if the
				// script fails.
				TableUtils.dropTable(connectionSource, ShrRegion.class, true);
				InputStream inputStream = null;
				InputStreamReader inputStreamReader;
				BufferedReader bufferedReader;
				String line;
				// Wraps all script statements in one transaction so they commit together.
				database.beginTransaction(); // 开启事务
				try {
					inputStream = MiveBexApplication.getApplication().getAssets().open("shr_region.sql");
					inputStreamReader = new InputStreamReader(inputStream);
					bufferedReader = new BufferedReader(inputStreamReader);
					StringBuffer sb = new StringBuffer("");
					// Joins the whole asset into one string, keeping line breaks so statements
					// split across lines still parse.
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
						sb.append("\n");
					}
					// Splits the script on every ';'. Each non-empty segment is run as one
					// statement, and zero-length segments are skipped.
					String[] sitySql = sb.toString().split(";");
					for (int i = 0; i < sitySql.length; i++) {
						if (!TextUtils.isEmpty(sitySql[i])) {
							database.execSQL(sitySql[i]);
						}
					}
					// Sets the stored version to newVersion inside this step. The framework also
					// records the version once onUpgrade returns.
					database.setVersion(newVersion);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Because this sits in finally, the transaction commits even if reading the
					// asset threw an IOException, keeping any statements already executed.
					database.setTransactionSuccessful(); // 设置提交事务
					database.endTransaction(); // 结束事务
					// Closes the asset stream, which may still be null if open() failed.
					FileUtils.closeQuietly(inputStream);
				}
			}
			if (oldVersion <= 4) { //版本4到版本5
				// Adds the table introduced in version 5 without touching existing data.
				TableUtils.createTableIfNotExists(connectionSource, ShrEnterRecJob.class);
			}
			if (oldVersion <= 5) { //版本5到版本6
				// Same pattern as the 3→4 step, but for the position script.
				TableUtils.dropTable(connectionSource, ShrPosition.class, true);
				InputStream inputStream = null;
				InputStreamReader inputStreamReader;
				BufferedReader bufferedReader;
				String line;
				database.beginTransaction(); // 开启事务
				try {
					inputStream = MiveBexApplication.getApplication().getAssets()
							.open("shr_resume_zhiwei.sql");
					inputStreamReader = new InputStreamReader(inputStream);
					bufferedReader = new BufferedReader(inputStreamReader);
					StringBuffer sb = new StringBuffer("");
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
						sb.append("\n");
					}
					String[] sitySql = sb.toString().split(";");
					for (int i = 0; i < sitySql.length; i++) {
						if (!TextUtils.isEmpty(sitySql[i])) {
							database.execSQL(sitySql[i]);
						}
					}
					database.setVersion(newVersion);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					database.setTransactionSuccessful(); // 设置提交事务
					database.endTransaction(); // 结束事务
					FileUtils.closeQuietly(inputStream);
				}
			}
			if (oldVersion <= 6) { //版本6到版本7
				// Drops ShrPosition again and reloads the same asset, so an upgrade from version 5
				// or lower runs this script twice.
				TableUtils.dropTable(connectionSource, ShrPosition.class, true);
				InputStream inputStream = null;
				InputStreamReader inputStreamReader;
				BufferedReader bufferedReader;
				String line;
				database.beginTransaction(); // 开启事务
				try {
					inputStream = MiveBexApplication.getApplication().getAssets()
							.open("shr_resume_zhiwei.sql");
					inputStreamReader = new InputStreamReader(inputStream);
					bufferedReader = new BufferedReader(inputStreamReader);
					StringBuffer sb = new StringBuffer("");
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
						sb.append("\n");
					}
					String[] sitySql = sb.toString().split(";");
					for (int i = 0; i < sitySql.length; i++) {
						if (!TextUtils.isEmpty(sitySql[i])) {
							database.execSQL(sitySql[i]);
						}
					}
					database.setVersion(newVersion);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					database.setTransactionSuccessful(); // 设置提交事务
					database.endTransaction(); // 结束事务
					FileUtils.closeQuietly(inputStream);
				}
			}
			if (oldVersion <= 7) { //版本7到版本8
				// Drops and recreates the contact table, discarding its rows. The 8→9 step does
				// the same again.
				TableUtils.dropTable(connectionSource, ShrContact.class, true);
				TableUtils.createTableIfNotExists(connectionSource, ShrContact.class);
			}
			if (oldVersion <= 8) { //版本8到版本9
				TableUtils.dropTable(connectionSource, ShrContact.class, true);
				TableUtils.createTableIfNotExists(connectionSource, ShrContact.class);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
