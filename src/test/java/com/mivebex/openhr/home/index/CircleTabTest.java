/*
 * Checks a circle's own tab, shown alone in IndexHostActivity with the circle id as its argument.
 * The first test seeds two circles with one dynamic each and expects only the chosen circle's
 * dynamic. The second shows the tab, then adds another user's dynamic, pulls to refresh and
 * expects the new row with its iv_delete control visible. Store and static state are reset before
 * each test.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;
import com.mivebex.openhr.home.index.childfrag.STChildOthersFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A circle's tab shows the dynamics posted in that circle only. */
@RunWith(RobolectricTestRunner.class)
public class CircleTabTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void circleTabShowsItsDynamics() {
        int author = AppTestSupport.loginAs(1, 2, "圈子小罗");
        // add returns the new record's id, which is then used as circleId both in the dynamics and
        // in the tab's arguments.
        int circle = IndexKit.add(IndexRoutes.CIRCLE, author, "circleName", "圈子摄影圈");
        int other = IndexKit.add(IndexRoutes.CIRCLE, author, "circleName", "圈子钓鱼圈");
        // Both dynamics are written with msgType 0; only circleId differs between them.
        IndexKit.add(IndexRoutes.MSG, author, "msgType", 0, "circleId", circle, "content", "圈子今天拍了日落");
        IndexKit.add(IndexRoutes.MSG, author, "msgType", 0, "circleId", other, "content", "圈子钓到一条鲤鱼");
        // The tab is viewed by a second user, not by the author.
        AppTestSupport.loginAs(1, 2, "圈子小白");

        IndexHostActivity host = IndexKit.tab(STChildOthersFragment.class, IndexKit.extras("circleId", circle));

        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "圈子今天拍了日落"));
        // Not waited for: shows() above already saw the list loaded, so the other circle's dynamic
        // must be absent.
        assertFalse(IndexKit.has(host, "圈子钓到一条鲤鱼"));
    }

    @Test
    public void anotherUsersNewDynamicCanBeReportedAfterAPullToRefresh() {
        int other = AppTestSupport.loginAs(1, 2, "圈子老孙");
        // The viewer logs in last, after the other user exists.
        int me = AppTestSupport.loginAs(1, 2, "圈子小周");
        int circle = IndexKit.add(IndexRoutes.CIRCLE, me, "circleName", "圈子爬山圈");
        IndexKit.add(IndexRoutes.MSG, me, "msgType", 0, "circleId", circle, "content", "圈子我爬了香山");
        IndexHostActivity host = IndexKit.tab(STChildOthersFragment.class, IndexKit.extras("circleId", circle));
        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "圈子我爬了香山"));

        // Added after the first load, so only the refresh can bring this dynamic in.
        IndexKit.add(IndexRoutes.MSG, other, "msgType", 0, "circleId", circle, "content", "圈子我爬了泰山");
        IndexKit.pullDown(host);
        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "圈子我爬了泰山"));

        // Climbs from the matching text view up to its row, the direct child of the RecyclerView,
        // so that iv_delete is looked up in that row only.
        View row = IndexKit.find(host.getWindow().getDecorView(), "圈子我爬了泰山");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The row of another user's dynamic shows iv_delete.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());
    }
}
