/*
 * Checks the find-jobs tab of the home screen. Each test loads the local industry, region and
 * position tables, saves a 找工作 tab on the device and opens the home on it through homeOnTab. The
 * first test narrows two job posts by a keyword typed in the floating menu's popup, then by the
 * seeker's own sheet chosen through pickOwn, each time polling the list until one title shows and
 * the other is gone. The second expects that collapsing the industry group after a pick keeps the
 * chosen industry, both in the keyword popup and in the picker the tab's rel_talant4 control
 * opens.
 */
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

/** Find jobs narrowed by a keyword typed in the floating menu's keyword popup, then by the seeker's own sheet (与我相关). */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void keywordNarrowsTheJobList() {
        // Seeds the local tables and hands them to ConstantShrData, where the industry list of the
        // popups below comes from.
        IndexKit.loadHomeData();
        int company = AppTestSupport.loginAs(2, 2, "找工作华建集团");
        IndexKit.station(company, "找工作焊工");
        IndexKit.station(company, "找工作厨师");
        int seeker = AppTestSupport.loginAs(1, 2, "找工作小何");
        // The seeker's sheet; its title 厨师 is the one pickOwn looks for later.
        IndexKit.sheet(seeker, "厨师");

        // Saved on the device before the home opens, so the home lists this tab and homeOnTab can
        // select it.
        IndexKit.saveTabs(new com.mivebex.openhr.mvp.item.ItemIndexTabInfo(5, "找工作", 5));
        com.mivebex.openhr.guide.ShrHomeActivity host = IndexKit.homeOnTab("找工作");
        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "找工作厨师"));

        IndexKit.click(host, R.id.fwork_fab_keyword);
        // The keyword popup is the latest PopupWindow the application's shadow has recorded.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.EditText) popup.getContentView().findViewById(R.id.edit_search)).setText("焊工");
        popup.getContentView().findViewById(R.id.btn_search).performClick();

        // The tab's fragment lives in a child fragment manager of the home, so child() finds it
        // there before the list is looked up.
        android.view.View list = IndexKit.child(host, com.mivebex.openhr.home.index.childfrag.STChildFworkFragment.class)
                .getView().findViewById(R.id.recycleview);
        // Both halves must hold at once, so a list that still shows the 厨师 post keeps the wait
        // going; the message is every text in the list.
        assertTrue(IndexKit.texts(list), AppTestSupport.waitFor(() -> IndexKit.find(list, "找工作焊工") != null
                && IndexKit.find(list, "找工作厨师") == null, 8000));

        // Picks the seeker's own 厨师 sheet, after which only the 厨师 post may stay.
        IndexKit.pickOwn(host, R.id.fwork_fab_irelated, "厨师");
        assertTrue(IndexKit.texts(list), AppTestSupport.waitFor(() -> IndexKit.find(list, "找工作厨师") != null
                && IndexKit.find(list, "找工作焊工") == null, 8000));
    }

    @Test
    public void collapsingTheChosenIndustryKeepsIt() {
        IndexKit.loadHomeData();
        AppTestSupport.loginAs(1, 2, "找工作小孙");
        IndexKit.saveTabs(new com.mivebex.openhr.mvp.item.ItemIndexTabInfo(5, "找工作", 5));
        com.mivebex.openhr.guide.ShrHomeActivity host = IndexKit.homeOnTab("找工作");

        IndexKit.click(host, R.id.fwork_fab_keyword);
        // First from the keyword popup.
        assertEquals("计算机软件", pickThenCollapseIndustry());
        // Closes the keyword popup before the same industry picker is opened again from the tab's
        // rel_talant4 control.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        IndexKit.child(host, com.mivebex.openhr.home.index.childfrag.STChildFworkFragment.class).getView().findViewById(R.id.rel_talant4).performClick();
        assertEquals("计算机软件", pickThenCollapseIndustry());
    }

    /** In the popup shown last: picks 互联网/IT's 计算机软件, reopens the industries, collapses 互联网/IT; the industry shown. */
    private static String pickThenCollapseIndustry() {
        // The industries ListView is fetched once and reused after rel_industry is clicked again,
        // so it must stay the same view across both clicks.
        android.view.View popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView industries = popup.findViewById(R.id.list_industry);
        popup.findViewById(R.id.rel_industry).performClick();
        tapIndustry(industries, "互联网/IT");
        tapIndustry(industries, "计算机软件");
        popup.findViewById(R.id.rel_industry).performClick();
        tapIndustry(industries, "互联网/IT");
        return ((android.widget.TextView) popup.findViewById(R.id.tv_industry)).getText().toString();
    }

    private static void tapIndustry(android.widget.ListView list, String name) {
        // Finds the row whose ShrIndustry item has this name and clicks it through
        // performItemClick with a freshly built row view; any item that is not a ShrIndustry
        // throws ClassCastException, and no matching name throws an AssertionError naming it.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((com.mivebex.openhr.data.orm.ShrIndustry) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
