/*
 * Tests two record DAOs on the Robolectric application. One holds recent job titles, capped at
 * twelve distinct entries in insertion order, where a repeat moves to the end. The other holds
 * hidden index tabs in a table separate from the shown tabs, which skips duplicate circle ids and
 * accepts a null list. titles() flattens queryAll into a list of strings in the order the DAO
 * returns them.
 */
package com.mivebex.openhr.data.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The recent job titles of the keyword popups and the hidden index tabs. */
@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    /**
     * Keeps queryAll's order, which the assertions read as oldest first and newest last.
     */
    private static List<String> titles(ShrEnterRecJobDao dao) {
        List<String> out = new ArrayList<>();
        for (ShrEnterRecJob job : dao.queryAll()) {
            out.add(job.getJobTitle());
        }
        return out;
    }

    @Test
    public void recentJobTitlesKeepTwelveDistinctOnes() {
        ShrEnterRecJobDao dao = new ShrEnterRecJobDao(RuntimeEnvironment.getApplication());
        // Thirteen inserts go into a list capped at twelve, so the first title is dropped.
        for (int i = 1; i <= 13; i++) {
            dao.insertJobTitle("职位" + i);
        }
        assertEquals(12, dao.getCount());
        assertFalse(titles(dao).contains("职位1")); // the oldest went
        // Re-inserting a title already present keeps the count at 12 and moves that title to the
        // last position.
        dao.insertJobTitle("职位4");
        List<String> titles = titles(dao);
        assertEquals(12, titles.size());
        assertEquals("职位4", titles.get(titles.size() - 1)); // a repeat moves to the end
        // Equal first and last indexes prove the repeat left only one copy.
        assertEquals(titles.indexOf("职位4"), titles.lastIndexOf("职位4"));
        dao.deleteAll();
        assertEquals(0, dao.getCount());
    }

    @Test
    public void hiddenTabsAreATableOfTheirOwn() {
        Context context = RuntimeEnvironment.getApplication();
        ShrIndexTabNotSavedDao hidden = new ShrIndexTabNotSavedDao(context);
        ShrIndexTabSavedDao shown = new ShrIndexTabSavedDao(context);
        shown.insert(Arrays.asList(new ItemIndexTabInfo(5, "找工作", 5)));
        // Circle 12 appears twice. Only the first, named as in the first item, is kept, so two
        // rows remain in insertion order.
        hidden.insert(Arrays.asList(new ItemIndexTabInfo(12, "读书圈", 7), new ItemIndexTabInfo(3, "摄影圈", 7),
                new ItemIndexTabInfo(12, "重复", 7)));
        // A null list is accepted and adds nothing.
        hidden.insert(null);
        List<ShrIndexTabNotSaved> rows = hidden.queryAll();
        assertEquals(2, rows.size());
        assertEquals("读书圈", rows.get(0).getCircleName());
        assertEquals(3, rows.get(1).getCircleId());
        // Clearing the hidden table leaves the one row of the shown table, proving the tables are
        // separate.
        hidden.deleteAll();
        assertTrue(hidden.queryAll().isEmpty());
        assertEquals(1, shown.queryAll().size());
    }
}
