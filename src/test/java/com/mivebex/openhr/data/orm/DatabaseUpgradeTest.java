/*
 * Tests the upgrade path of the database. It first builds a current database with one row in most
 * app tables, then stamps a lower version on the file and closes it. The next
 * DatabaseHelper.getInstance reopens the file, and the tests expect it to come out at version 9.
 * Each test then checks which tables kept their rows and which were emptied or recreated. From
 * version 7 only the contacts are cleared. From version 1 the other tables are emptied too, and
 * the region and position data become available.
 */
package com.mivebex.openhr.data.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** An install with an older shr.db opens it at version 9 through DatabaseHelper.onUpgrade. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    /** Fills the tables of a current database, then marks the file as written by an older version. */
    private static void oldDatabase(Context context, int version, String... extraSql) {
        // One row per table, so a count of 1 afterwards means the table was kept, and 0 means it
        // was emptied or recreated.
        new ShrContactDao(context).insert(new ItemContact(5, 1, "h.png", "旧联系人"));
        new ShrConnectIdDao(context).insert(1, 40, 0);
        new ShrHisRecordTagDao(context).insertKeyword("旧搜索");
        new ShrIndexTabSavedDao(context).insert(Arrays.asList(new ItemIndexTabInfo(5, "找工作", 5)));
        new ShrEnterRecJobDao(context).insertJobTitle("旧职位");
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // extraSql shapes the file like an older install, either by adding a table it had or by
        // dropping one it lacked.
        for (String sql : extraSql) {
            db.execSQL(sql);
        }
        // setVersion writes SQLite's user_version, which SQLiteOpenHelper compares with its own
        // version the next time the file is opened, and that decides whether onUpgrade runs.
        db.setVersion(version);
        // Closed before reset nulls the singleton, so the file is released before a new helper
        // opens it.
        DatabaseHelper.getInstance(context).close();
        AppTestSupport.reset(); // the next getInstance opens the file anew, as after an app update
    }

    private static int count(Context context, String table) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        // The table name is concatenated because names cannot be bound as parameters; only fixed
        // names from this class are passed in.
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void fromVersionSevenOnlyTheContactsAreRebuilt() {
        Context context = RuntimeEnvironment.getApplication();
        // A hand-made position table with one local row. A count of 1 afterwards shows that the
        // upgrade from 7 neither reloaded nor cleared positions.
        oldDatabase(context, 7,
                "CREATE TABLE shr_resume_zhiwei (id INTEGER PRIMARY KEY, name VARCHAR, level INTEGER, parent_id INTEGER)",
                "INSERT INTO shr_resume_zhiwei VALUES (999, '本机职位', 3, 1)");
        assertEquals(9, DatabaseHelper.getInstance(context).getReadableDatabase().getVersion());
        // The old contact is gone, and the insert on the next line shows the table exists again
        // and accepts rows.
        assertNull(new ShrContactDao(context).queryByCertainId(5));
        new ShrContactDao(context).updateMySelfData(1, "me.png", "我", 1); // the rebuilt table takes rows
        assertNotNull(new ShrContactDao(context).queryByCertainId(1));
        assertEquals(1, count(context, "shr_connect_id"));
        assertEquals("旧搜索", new ShrHisRecordTagDao(context).queryAll().get(0).getHisRecordTag());
        assertEquals(1, new ShrIndexTabSavedDao(context).queryAll().size());
        assertEquals(1, new ShrEnterRecJobDao(context).getCount());
        // positions are reloaded only below version 7
        assertEquals(1, count(context, "shr_resume_zhiwei"));
    }

    @Test
    public void fromVersionOneTheTablesAreRebuiltAndTheRegionsAndPositionsLoaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Dropping the recent-job table makes the file look like an install that never had it, so
        // the later insert only works if the upgrade creates that table.
        oldDatabase(context, 1, "DROP TABLE shr_enter_rec_job");
        assertEquals(9, DatabaseHelper.getInstance(context).getReadableDatabase().getVersion());
        assertEquals(0, count(context, "shr_connect_id"));
        assertEquals(0, new ShrHisRecordTagDao(context).getCount());
        assertTrue(new ShrIndexTabSavedDao(context).queryAll().isEmpty());
        assertNull(new ShrContactDao(context).queryByCertainId(5));
        // step 4 to 5 creates the recent job table
        new ShrEnterRecJobDao(context).insertJobTitle("新职位");
        assertEquals(1, new ShrEnterRecJobDao(context).getCount());
        // steps 3 to 4 and 5 to 7 load the region and position assets
        ShrRegionDao regions = new ShrRegionDao(context);
        // Non-empty province and city lists show that the region data was loaded during the
        // upgrade, since the test itself loads no region asset.
        assertFalse(regions.queryProvince().isEmpty());
        assertFalse(regions.queryCityByPro(110000).isEmpty());
        ShrPositionDao positions = new ShrPositionDao(context);
        assertEquals("Java开发工程师", positions.query(10101).getName());
        assertEquals(3, positions.queryLevel3ByLevel2Id(101).size()); // loaded twice, stored once
    }
}
