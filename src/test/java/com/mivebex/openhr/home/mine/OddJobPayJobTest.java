package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobPayActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MineRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** I7: paying an odd job's wages creates an order; the pay stand-in never pays it, so the check fails. */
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

    @Test
    public void wageOrderIsCreatedAndStaysUnpaid() {
        final int person = AppTestSupport.loginAs(1, 2, "何平I7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OddJobPayActivity.class);
        intent.putExtra("userId", 31);
        intent.putExtra("amount", 150.5);
        Robolectric.buildActivity(OddJobPayActivity.class, intent).setup();

        assertTrue(MineKit.waitFor(() -> !MineKit.store().byUser(MineRoutes.ODD_PAY, person).isEmpty()));
        java.util.Map<String, Object> order = MineKit.store().byUser(MineRoutes.ODD_PAY, person).get(0);
        assertEquals(31, RecordStore.toInt(order.get("demandId")));
        assertEquals("150.5", order.get("amount"));
        try {
            MineKit.call("/shared/pay/check", "token", MineKit.token(person), "outTradeNo", (String) order.get("outTradeNo"));
            throw new AssertionError("an unpaid order passed the check");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("订单未支付"));
        }
    }
}
