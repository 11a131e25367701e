/*
 * Checks that the recommended tab lists a company's job post and another person's job-seeking
 * sheet to a third user.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.home.index.childfrag.STChildRecFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommended feed shows what other users published. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void personSeesOthersJobPostsAndSheets() {
        // A company posts a station and a person posts a sheet, each logged in as themselves,
        // before the viewer logs in last.
        int company = AppTestSupport.loginAs(2, 2, "推荐星河科技");
        IndexKit.station(company, "推荐安卓工程师");
        int other = AppTestSupport.loginAs(1, 2, "推荐小赵");
        IndexKit.sheet(other, "推荐会计求职");
        AppTestSupport.loginAs(1, 2, "推荐小王");

        // The recommended tab is opened with no extras.
        IndexHostActivity host = IndexKit.tab(STChildRecFragment.class, null);

        // The post title is expected on screen, while the company name and the sheet only have to
        // be somewhere in the tab.
        assertTrue(IndexKit.shows(host, "推荐安卓工程师"));
        assertTrue(IndexKit.has(host, "推荐星河科技"));
        assertTrue(IndexKit.has(host, "推荐会计求职"));
    }
}
