/*
 * Opens the collection account screen as a new person, taps the binding row and waits until an
 * Alipay account record appears under that user. The record holds the auth state the server handed
 * out and no Alipay user id, because the flow stops at the SDK call.
 */
package com.mivebex.openhr.home.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.setup.CollectAccountActivity;
import com.mivebex.openhr.server.routes.WalletRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Binding an Alipay collection account asks the stand-in for an auth string, which goes to
 * the Alipay SDK's AuthTask (it cannot reach Alipay here, so the test stops at that call).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectAccountJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void bindingAsksForAnAuthString() {
        final int me = AppTestSupport.loginAs(1, 2, "收款小吴");
        Activity screen = WalletKit.open(CollectAccountActivity.class, null);
        AppTestSupport.idleFor(300);
        // A click on a hidden view would still run its listener, so the row's visibility is
        // checked on its own.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_binding).getVisibility());
        screen.findViewById(R.id.ly_binding).performClick();
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !WalletKit.records(WalletRoutes.ALI, me).isEmpty();
            }
        }));
        List<Map<String, Object>> accounts = WalletKit.records(WalletRoutes.ALI, me);
        // The auth state starts with u, then the user id, then t; nothing after t is checked.
        assertTrue(String.valueOf(accounts.get(0).get("authState")).startsWith("u" + me + "t"));
        // aliPayUserId is still empty, because only the auth step was reached.
        assertEquals("", accounts.get(0).get("aliPayUserId"));
    }
}
