/*
 * Checks liking a dynamic from a circle tab. An author posts in a circle, then a second user opens
 * that tab and clicks the str_appreciate text. The test then expects a like record owned by the
 * liker whose lineId is the dynamic's id, a count of 1 on screen, and a notice to the author
 * naming the liker and the dynamic.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.MessageRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;
import com.mivebex.openhr.home.index.childfrag.STChildOthersFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A user likes a dynamic in the feed; the like is stored and counted, and its author is told. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLikeTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void likeADynamic() {
        int author = AppTestSupport.loginAs(1, 2, "点赞小马");
        int circle = IndexKit.add(IndexRoutes.CIRCLE, author, "circleName", "点赞跑步圈");
        int msg = IndexKit.add(IndexRoutes.MSG, author, "msgType", 0, "circleId", circle, "content", "点赞今天跑了十公里");
        // The liker logs in last, so the tab is viewed and the like is made as this user.
        int me = AppTestSupport.loginAs(1, 2, "点赞小杨");

        IndexHostActivity host = IndexKit.tab(STChildOthersFragment.class, IndexKit.extras("circleId", circle));
        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "点赞今天跑了十公里"));
        // click returns false when no view shows that text, which fails here with the screen's
        // texts as the message.
        assertTrue(IndexKit.seen(host), IndexKit.click(host, host.getString(R.string.str_appreciate)));

        // waitRecords polls up to 8000 ms for one like owned by me; this size check fails if it
        // never came.
        assertEquals(IndexKit.seen(host), 1, IndexKit.waitRecords(IndexRoutes.MSG_LIKE, me, 1).size());
        assertEquals(msg, IndexKit.store().byUser(IndexRoutes.MSG_LIKE, me).get(0).get("lineId"));
        // Only checks that some visible text contains the digit 1.
        assertTrue(IndexKit.seen(host), IndexKit.shows(host, "1"));
        // the author is told (赞和评论): from the liker, about this dynamic
        Map<String, Object> notice = IndexKit.store().findFirst(MessageRoutes.NOTICE, RecordStore.USER_ID, author);
        assertEquals(2, RecordStore.toInt(notice.get("notificationCategory")));
        assertEquals(me, RecordStore.toInt(notice.get("originId")));
        assertEquals(msg, RecordStore.toInt(notice.get("resourceId")));
    }
}
