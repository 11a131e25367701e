/*
 * Checks that a company opening a person's sheet from the detail screen and tapping the collect
 * icon stores one favorite record on the server for that sheet and shows the success toast.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.activity.SheetDetailActivitiy;
import com.mivebex.openhr.server.routes.IndexRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A company opens a person's job-seeking sheet and collects it. */
@RunWith(RobolectricTestRunner.class)
public class SheetDetailTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void companyCollectsASheet() {
        int person = AppTestSupport.loginAs(1, 2, "简历小周");
        // Besides the title, the sheet is given an otherRemark field.
        int sheetId = IndexKit.sheet(person, "简历平面设计", "otherRemark", "可出差");
        // The company logs in after the sheet exists, so it views and collects as the company
        // user.
        int company = AppTestSupport.loginAs(2, 2, "简历彩虹广告");

        // The extras name the sheet to show, with kind 0 and userType 2.
        SheetDetailActivitiy detail = IndexKit.open(SheetDetailActivitiy.class,
                IndexKit.extras("sheetId", sheetId, "kind", 0, "userType", 2));
        assertTrue(IndexKit.seen(detail), IndexKit.shows(detail, "简历平面设计"));

        IndexKit.click(detail, R.id.rel_iv_twelve);

        // Waits until the company has one favorite record on the server, then reads it back.
        List<Map<String, Object>> favorites = IndexKit.waitRecords(IndexRoutes.FAVORITE, company, 1);
        assertEquals(1, favorites.size());
        // The record's status marks it as a sheet favorite, and showId points at the sheet that
        // was opened.
        assertEquals(IndexRoutes.FAVORITE_SHEET, favorites.get(0).get("status"));
        assertEquals(sheetId, favorites.get(0).get("showId"));
        assertTrue(IndexKit.toasted("收藏成功"));
    }
}
