package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Find talent narrowed by work experience from the floating menu, then by the company's own post (我想要). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FindTalentTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void experienceNarrowsTheTalentList() {
        // the oldest sheet, below the first screen until the filters narrow the list
        int welder = AppTestSupport.loginAs(1, 2, "人才老王");
        IndexKit.sheet(welder, "人才资深焊工");
        IndexKit.add(PageRoutes.WORK, welder, "companyName", "船厂", "jobTitle", "焊工",
                "startTime", "2011-05-01 00:00:00", "endTime", PageRoutes.UNTIL_NOW);
        int senior = AppTestSupport.loginAs(1, 2, "人才老李");
        IndexKit.sheet(senior, "人才资深电工");
        IndexKit.add(PageRoutes.WORK, senior, "companyName", "电力公司", "jobTitle", "电工",
                "startTime", "2012-03-01 00:00:00", "endTime", PageRoutes.UNTIL_NOW);
        int junior = AppTestSupport.loginAs(1, 2, "人才小刘");
        IndexKit.sheet(junior, "人才电工学徒");
        int company = AppTestSupport.loginAs(2, 2, "人才宏达电气");
        IndexKit.station(company, "焊工", "education", 0);

        IndexKit.saveTabs(new com.mivebex.openhr.mvp.item.ItemIndexTabInfo(4, "找人才", 4));
        final com.mivebex.openhr.guide.ShrHomeActivity host = IndexKit.homeOnTab("找人才");
        // the talent tab's own list (the recommend tab next to it shows the same sheets): wait
        // until its first page is on screen, so that its reply cannot land after the filter's
        final android.view.View list = IndexKit.child(host, com.mivebex.openhr.home.index.childfrag.STChildFtalFragment.class)
                .getView().findViewById(R.id.recycleview);
        boolean both = AppTestSupport.waitFor(() -> IndexKit.find(list, "人才资深电工") != null
                && IndexKit.find(list, "人才电工学徒") != null, 8000);
        assertTrue(IndexKit.texts(list) + IndexKit.seen(host), both);

        IndexKit.click(host, R.id.ftalent_fab_experience);
        IndexKit.pick("3-5年");

        boolean narrowed = AppTestSupport.waitFor(() -> IndexKit.find(list, "人才资深电工") != null
                && IndexKit.find(list, "人才资深焊工") != null && IndexKit.find(list, "人才电工学徒") == null, 8000);
        assertTrue(IndexKit.texts(list) + IndexKit.seen(host), narrowed);

        IndexKit.pickOwn(host, R.id.ftalent_fab_iwant, "焊工");
        assertTrue(IndexKit.texts(list), AppTestSupport.waitFor(() -> IndexKit.find(list, "人才资深焊工") != null
                && IndexKit.find(list, "人才资深电工") == null, 8000));
    }
}
