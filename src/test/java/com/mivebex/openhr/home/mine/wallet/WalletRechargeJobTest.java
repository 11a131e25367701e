/*
 * Checks that a WeChat top-up makes one unpaid bill and hands over to a pay screen without
 * changing the balance. The test waits for the app's network calls to drain, enters 88.5, and
 * confirms the pay method in a popup. It then reads the next started intent, whose out_trade_no
 * must equal the bill's transactionNumber.
 */
package com.mivebex.openhr.home.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.wallet.WalletRechargeActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.WalletRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A top-up by WeChat goes to the pay screen as an unpaid order; the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class WalletRechargeJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void topUpStaysUnpaid() {
        final int me = WalletKit.walletUser("充值小赵", "135790");
        final Activity screen = WalletKit.open(WalletRechargeActivity.class, null);
        // the pay methods arrive by their own request; the popup needs them
        final okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // Counts both running and queued calls on OkGo's OkHttp dispatcher. Zero means every
        // request, the pay-method list included, has returned.
        assertTrue(WalletKit.until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0));
        ((EditText) screen.findViewById(R.id.ed_money)).setText("88.5");
        screen.findViewById(R.id.rl_mode_payment).performClick();
        // Robolectric keeps the latest popup window shown, so a missing or hidden pay-method popup
        // fails the next check.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // Confirming without picking a row keeps the default method, which the label then shows as
        // WeChat Pay.
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals("微信支付", WalletKit.text(screen, R.id.tv_mode_payment));
        screen.findViewById(R.id.tv_next).performClick();

        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent queued so that getNextStartedActivity
                // can take it below.
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        }));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals("0", pay.getStringExtra("code"));
        List<Map<String, Object>> bills = WalletKit.records(WalletRoutes.BILL, me);
        assertEquals(1, bills.size());
        assertEquals(pay.getStringExtra("out_trade_no"), bills.get(0).get("transactionNumber"));
        // payStatus 0 marks the bill unpaid, and the 88.5 has not reached the balance, which is
        // still 0.00.
        assertEquals(0, RecordStore.toInt(bills.get(0).get("payStatus")));
        assertEquals("0.00", WalletRoutes.balance(WalletKit.store(), me).toPlainString());
    }
}
