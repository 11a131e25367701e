/*
 * Runs the first-run guide activity under Robolectric and checks both the screen and what it
 * writes to shr.db. The first test pages the two-page pager, taps finish, and expects the home
 * screen to start and the guide to close. It then polls the database until the positions table has
 * rows, because the import finishes off the main thread. The second test pre-creates a conflicting
 * table and expects the region table to stay empty.
 */
package com.mivebex.openhr.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrPositionDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** Page through the first-run guide, which seeds the local region, industry and position data. */
@RunWith(RobolectricTestRunner.class)
public class ShrGuideActivityTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    @Test
    public void pagingToTheLastPageShowsFinishWhichOpensHomeAndTheLocalDataIsSeeded() {
        final ShrGuideActivity guide = Robolectric.buildActivity(ShrGuideActivity.class).setup().get();
        // Opening the guide already stores is_first_in as false. The default true would come back
        // only if the key were absent.
        assertFalse((Boolean) SharedPreferenceUtil.get(guide, "is_first_in", true));
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View finish = guide.findViewById(R.id.btn_guide_over);
        assertEquals(2, pager.getAdapter().getCount());
        // The finish button shows only on the second page, and going back to the first hides it
        // again.
        assertEquals(View.GONE, finish.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, finish.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, finish.getVisibility());
        pager.setCurrentItem(1);
        finish.performClick();
        // The started intent names ShrHomeActivity, and the guide is finishing itself.
        assertEquals(ShrHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // the scripts run in one transaction on a pool thread; the positions script is the last
        final String db = guide.getDatabasePath("shr.db").getPath();
        // Polls for up to 10000 ms until shr_resume_zhiwei has a row. An open or query that throws
        // because the file or table is not ready yet counts as not yet.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY);
                     Cursor rows = read.rawQuery("SELECT count(*) FROM shr_resume_zhiwei", null)) {
                    return rows.moveToFirst() && rows.getInt(0) > 0;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        }, 10000));
        ShrRegionDao regions = new ShrRegionDao(guide);
        // provinces (level 1) hold cities, cities hold districts: the pickers walk down this way
        ShrRegion province = regions.queryProvince().get(0);
        List<ShrRegion> cities = regions.queryCityByPro(province.getId());
        assertFalse(cities.isEmpty());
        assertFalse(regions.queryAreaByCity(cities.get(0).getId()).isEmpty());
        assertEquals(province.getName(), regions.queryById(province.getId()).getName());
        // Industries and positions are checked only for being non-empty.
        assertFalse(new ShrIndustryDao(guide).queryAll().isEmpty());
        assertFalse(new ShrPositionDao(guide).queryAll().isEmpty());
    }

    @Test
    public void aScriptThatFailsLeavesNoneOfTheImportBehind() {
        // shr.db already holds a positions table of another shape, so the last script's inserts fail
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("shr.db", 0, null);
        old.execSQL("CREATE TABLE shr_resume_zhiwei (id INTEGER PRIMARY KEY, name VARCHAR)");
        // The connection is closed before the guide builds, so the guide opens the file itself.
        old.close();
        final String db = Robolectric.buildActivity(ShrGuideActivity.class).setup().get().getDatabasePath("shr.db").getPath();
        // The pass condition is 3000 ms of polling without ever finding a region row. The regions
        // script ran and was still rolled back with the failed last script, because all scripts
        // share one transaction.
        assertFalse(AppTestSupport.waitFor(() -> {
            try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY);
                 Cursor rows = read.rawQuery("SELECT count(*) FROM shr_region", null)) {
                return rows.moveToFirst() && rows.getInt(0) > 0;
            } catch (RuntimeException e) {
                return false;
            }
        }, 3000));
    }
}
