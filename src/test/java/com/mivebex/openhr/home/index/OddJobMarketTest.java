/*
 * Checks the odd-job market tab against the test server: one user publishes a demand and another
 * logs in and sees it in the list. It also checks that a demand deleted on the server disappears
 * after a pull-to-refresh. Finally, a refresh is held in flight, the tab's fragment is removed,
 * and the request is then failed; the error toast must still appear for both the odd-job and the
 * sharing tab. While it runs, that last check swaps the shared OkGo client and puts the original
 * back in a finally block.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;
import com.mivebex.openhr.home.index.childfrag.STChildOddJobFragment;
import com.mivebex.openhr.home.index.childfrag.STChildSharingFragment;

import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/** The odd-job market lists the demands users published. */
@RunWith(RobolectricTestRunner.class)
public class OddJobMarketTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void oddJobTabListsDemands() {
        // The author logs in and publishes first; a second user logs in after, so the list is read
        // as someone other than the author.
        int author = AppTestSupport.loginAs(2, 2, "零工装修队");
        IndexKit.add(IndexRoutes.ODD_JOB, author, "demandName", "零工粉刷两居室", "budget", 800, "secondCategory", "装修");
        AppTestSupport.loginAs(1, 2, "零工小邓");

        // The circleId extra of 36 is what opens the odd-job market in the tab.
        IndexHostActivity host = IndexKit.tab(STChildOddJobFragment.class, IndexKit.extras("circleId", 36));

        // The first argument of assertTrue is only the failure message, so seen(host) describes
        // the screen when the check on the title fails.
        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "零工粉刷两居室"));
    }

    @Test
    public void aWithdrawnDemandLeavesTheMarketOnAPullToRefresh() {
        int author = AppTestSupport.loginAs(2, 2, "零工搬家队");
        int demand = IndexKit.add(IndexRoutes.ODD_JOB, author, "demandName", "零工搬一趟家", "budget", 300, "secondCategory", "搬家");
        AppTestSupport.loginAs(1, 2, "零工小米");
        IndexHostActivity host = IndexKit.tab(STChildOddJobFragment.class, IndexKit.extras("circleId", 36));
        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "零工搬一趟家"));

        // The demand is deleted straight in the server store, so the app can learn about it only
        // through the refresh.
        IndexKit.store().delete(IndexRoutes.ODD_JOB, demand);
        IndexKit.pullDown(host);

        // The refresh has to be answered, and the UI given time to settle, before the list is
        // checked again.
        assertTrue(AppTestSupport.answered());
        AppTestSupport.idleFor(300);
        assertFalse(IndexKit.seen(host), IndexKit.has(host, "零工搬一趟家"));
    }

    @Test
    public void aRefreshThatFailsAfterTheUserLeftTheTabShowsTheErrorWithoutACrash() {
        AppTestSupport.loginAs(1, 2, "零工小周");
        // Both market tabs go through the same helper, each opened with its own extras.
        refreshFailsAfterLeaving(IndexKit.tab(STChildOddJobFragment.class, IndexKit.extras("circleId", 36)));
        // the sharing market's tab fails the same way
        refreshFailsAfterLeaving(IndexKit.tab(STChildSharingFragment.class, IndexKit.extras("circleId", 107, "type", 2)));
    }

    /**
     * Fails a pull-to-refresh only after its fragment is gone, and expects the error toast without
     * a crash.
     */
    private static void refreshFailsAfterLeaving(IndexHostActivity host) {
        // Lets the tab's first load finish, so the only request that meets the failing client is
        // the pull-down.
        assertTrue(AppTestSupport.answered());
        AppTestSupport.idleFor(300);
        // The latch holds the request inside the interceptor, which fixes the order: request in
        // flight, fragment removed, then the failure.
        final CountDownLatch left = new CountDownLatch(1);
        // The client in use is kept here and put back in the finally block, so later tests go
        // online again even if an assertion fails.
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        // The builder copies the current client's settings and only adds an interceptor that
        // blocks on the latch and then throws.
        OkGo.getInstance().setOkHttpClient(online.newBuilder().addInterceptor(chain -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the request still fails with the IOException below.
                Thread.currentThread().interrupt();
            }
            throw new IOException("offline");
        }).build());
        try {
            IndexKit.pullDown(host);
            // Waits up to 8000 for a running call, so the fragment is removed only once the
            // request is actually blocked in the interceptor.
            assertTrue(AppTestSupport.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0, 8000));
            // the user leaves the tab (the pager drops its fragment) while the refresh is pending
            host.getSupportFragmentManager().beginTransaction().remove(host.fragment()).commitNow();
            // Releases the interceptor, which now throws and fails the request after the fragment
            // is gone.
            left.countDown();
            assertTrue(AppTestSupport.answered());
            // The toast uses the application context's string, since the fragment that started the
            // request no longer exists.
            assertTrue(IndexKit.toasted(RuntimeEnvironment.getApplication().getString(R.string.str_req_error)));
        } finally {
            OkGo.getInstance().setOkHttpClient(online);
        }
    }
}
