/*
 * Checks the following feed. Two companies each publish one job post and a person follows only one
 * of them. The feed fragment, shown alone in IndexHostActivity, must then list that company's post
 * and not the other's.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;
import com.mivebex.openhr.home.index.childfrag.STChildAttentFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The following feed shows what the users one follows published, and nothing of the others. */
@RunWith(RobolectricTestRunner.class)
public class AttentFeedTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        // Clears the app's static state and the server's records, so posts from earlier tests
        // cannot reach this feed.
        IndexKit.fresh();
    }

    @Test
    public void followingFeedShowsFollowedUsersPosts() {
        int followed = AppTestSupport.loginAs(2, 2, "关注东方酒店");
        IndexKit.station(followed, "关注前台接待");
        int other = AppTestSupport.loginAs(2, 2, "关注西部矿业");
        IndexKit.station(other, "关注矿山技术员");
        int me = AppTestSupport.loginAs(1, 2, "关注小陈");
        // The follow is owned by me and points at the first company only.
        IndexKit.add(PageRoutes.FRIENDSHIP, me, "friendId", followed);

        IndexHostActivity host = IndexKit.tab(STChildAttentFragment.class, null);

        // The first argument is only the failure message: the texts on screen.
        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "关注前台接待"));
        // No wait here: shows() has already waited for the feed to load, so the other company's
        // post must be absent by now.
        assertFalse(IndexKit.has(host, "关注矿山技术员"));
    }
}
