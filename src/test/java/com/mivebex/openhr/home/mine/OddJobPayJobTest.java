/*
 * Adds two odd-job demands by another user and has the logged-in person bid on one of them. The
 * odd-job list opened with type 2 must then show only that demand. The pay screen is given a user
 * id and an amount, which must leave an order record under the person. The pay check on that order
 * must then throw with the unpaid-order message. The demand helper adds a demand record and
 * returns its id.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobPayActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.MineRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 应零工 lists the odd jobs the person took part in; paying an odd job's wages creates an order;
 * the pay stand-in never pays it, so the check fails.
 */
@RunWith(RobolectricTestRunner.class)
public class OddJobPayJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Stores a demand owned by author with only a name and returns the id the store assigned,
     * converted with RecordStore.toInt.
     */
    private static int demand(int author, String name) {
        java.util.Map<String, Object> d = new java.util.LinkedHashMap<>();
        d.put("demandName", name);
        return RecordStore.toInt(MineKit.store().add(IndexRoutes.ODD_JOB, author, d).get(RecordStore.ID));
    }

    @Test
    public void wageOrderIsCreatedAndStaysUnpaid() {
        final int person = AppTestSupport.loginAs(1, 2, "何平I7");
        // 应零工 lists the odd jobs the person took part in (what the odd-job H5 pages leave), no others
        int author = MineKit.user(2, "发单方I7");
        int joined = demand(author, "搬运货物I7");
        demand(author, "粉刷墙面I7");
        java.util.Map<String, Object> bid = new java.util.LinkedHashMap<>();
        bid.put("demandId", joined);
        // The bid links the person to the first demand only, so the second demand must stay out of
        // the person's list.
        MineKit.store().add(IndexRoutes.ODD_BID, person, bid);
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), OddJobActivity.class);
        mine.putExtra("type", 2);
        // With type 2 the list holds only the demands the person bid on, as the two checks below
        // require.
        Activity list = Robolectric.buildActivity(OddJobActivity.class, mine).setup().get();
        assertTrue(MineKit.shows(list, "搬运货物I7"));
        assertFalse(AppTestSupport.visibleTexts(list).contains("粉刷墙面I7"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OddJobPayActivity.class);
        intent.putExtra("userId", 31);
        intent.putExtra("amount", 150.5);
        Robolectric.buildActivity(OddJobPayActivity.class, intent).setup();

        // The order is not read at once; the store is polled until the pay screen's request has
        // left an order under the person.
        assertTrue(MineKit.waitFor(() -> !MineKit.store().byUser(MineRoutes.ODD_PAY, person).isEmpty()));
        java.util.Map<String, Object> order = MineKit.store().byUser(MineRoutes.ODD_PAY, person).get(0);
        // The userId extra 31 comes back as the order's demandId, and the double 150.5 is stored
        // as the string "150.5".
        assertEquals(31, RecordStore.toInt(order.get("demandId")));
        assertEquals("150.5", order.get("amount"));
        // MineKit.call is expected to throw IllegalStateException on the refused check. The
        // AssertionError is not an IllegalStateException, so it escapes the catch and fails the
        // test.
        try {
            MineKit.call("/shared/pay/check", "token", MineKit.token(person), "outTradeNo", (String) order.get("outTradeNo"));
            throw new AssertionError("an unpaid order passed the check");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("订单未支付"));
        }
    }
}
