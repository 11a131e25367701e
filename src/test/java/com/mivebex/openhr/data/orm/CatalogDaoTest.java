/*
 * Seeds the industry and position tables from the bundled SQL assets before each test, then checks
 * the picker DAOs. Industries form two levels linked by parent_id, and positions form three
 * levels. The keyword search returns only level-3 rows whose name contains the word. The reset
 * drops the database helper singleton, so each test's assets go into that test's own database
 * files.
 */
package com.mivebex.openhr.data.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivebex.openhr.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The industry and position pickers walk the seeded trees; the keyword popups search positions. */
@RunWith(RobolectricTestRunner.class)
public class CatalogDaoTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        AppTestSupport.reset();
        // Runs after reset, so DatabaseHelper.getInstance builds a new helper on this test's
        // application, not on the one left by a previous test.
        DaoKit.loadAssets(RuntimeEnvironment.getApplication(), "shr_resume_hangye.sql", "shr_resume_zhiwei.sql");
    }

    @Test
    public void industriesAreTwoLevelsUnderTheirParent() {
        ShrIndustryDao dao = new ShrIndustryDao(RuntimeEnvironment.getApplication());
        List<ShrIndustry> top = dao.queryLevel1();
        assertFalse(top.isEmpty());
        for (ShrIndustry industry : top) {
            assertEquals(1, industry.getLevel());
        }
        ShrIndustry it = dao.query(1);
        assertEquals("互联网/IT", it.getName());
        List<ShrIndustry> children = dao.queryLevel2ByParentId(1);
        assertFalse(children.isEmpty());
        for (ShrIndustry child : children) {
            assertEquals(2, child.getLevel());
            assertEquals(1, child.getParent_id());
        }
        // An unknown parent gives an empty list, but querying an unknown id gives null, so callers
        // of query must check for null.
        assertTrue(dao.queryLevel2ByParentId(-5).isEmpty());
        assertNull(dao.query(-5));
        // queryAll should hold exactly the top-level rows plus the children of each, so every row
        // is either level 1 or a child of one.
        assertEquals(top.size() + countChildren(dao, top), dao.queryAll().size());
    }

    /**
     * Counts children one parent at a time, with one DAO query per top-level industry.
     */
    private static int countChildren(ShrIndustryDao dao, List<ShrIndustry> top) {
        int n = 0;
        for (ShrIndustry industry : top) {
            n += dao.queryLevel2ByParentId(industry.getId()).size();
        }
        return n;
    }

    @Test
    public void positionsAreThreeLevelsAndTheKeywordSearchFindsOnlyLevelThree() {
        Context context = RuntimeEnvironment.getApplication();
        ShrPositionDao dao = new ShrPositionDao(context);
        List<ShrPosition> level1 = dao.queryAllLevel1();
        assertEquals("技术", level1.get(0).getName());
        // In the seeded data, level-1 id 1 holds level-2 id 101, which holds three level-3 rows,
        // including 10101.
        List<ShrPosition> level2 = dao.queryLevel2ByLevel1Id(1);
        assertEquals("后端开发", level2.get(0).getName());
        List<ShrPosition> level3 = dao.queryLevel3ByLevel2Id(101);
        assertEquals(3, level3.size());
        assertEquals(3, level3.get(0).getLevel());
        assertEquals("Java开发工程师", dao.query(10101).getName());

        // "开发" also names the level-2 "后端开发"; the search gives level-3 positions only
        List<ShrPosition> found = dao.queryByKeywordSearch("开发");
        assertFalse(found.isEmpty());
        for (ShrPosition position : found) {
            assertEquals(3, position.getLevel());
            assertTrue(position.getName().contains("开发"));
        }
        assertTrue(dao.queryByKeywordSearch("无此职位").isEmpty());
        // An empty keyword yields null rather than an empty list, unlike a keyword with no
        // matches.
        assertNull(dao.queryByKeywordSearch(""));
    }
}
