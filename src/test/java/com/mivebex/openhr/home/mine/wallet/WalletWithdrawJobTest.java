/*
 * Withdraws twice for a seeded user holding 500.00 and one bank card. The wrong payment password
 * must leave the bills and the balance untouched. The right one adds a withdraw bill and moves 200
 * out of the balance into frozen money. payWithPassword walks the withdraw screen to InPayActivity
 * and taps the digits on its grid keyboard.
 */
package com.mivebex.openhr.home.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.wallet.InPayActivity;
import com.mivebex.openhr.home.mine.activity.wallet.WalletWithdrawActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.WalletRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Withdraw to the bank card; a wrong payment password is refused, the right one takes the money. */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void withdrawWithPaymentPassword() {
        int me = WalletKit.walletUser("提现小周", "135790");
        WalletKit.income(me, "500.00");
        WalletKit.card(me, "6222021234567890128");

        payWithPassword("246802");
        // Only the income bill exists, and the balance is still 500.00.
        assertEquals(1, WalletKit.records(WalletRoutes.BILL, me).size());
        assertEquals("500.00", WalletRoutes.balance(WalletKit.store(), me).toPlainString());

        payWithPassword("135790");
        List<Map<String, Object>> bills = WalletKit.records(WalletRoutes.BILL, me);
        assertEquals(2, bills.size());
        // The new bill has billsType 2 and keeps only the card's last four digits.
        assertEquals(2, RecordStore.toInt(bills.get(1).get("billsType")));
        assertEquals("0128", bills.get(1).get("cardNumber"));
        // 500.00 − 200 leaves 300.00 available, and the 200 is held as frozen.
        assertEquals("300.00", WalletRoutes.balance(WalletKit.store(), me).toPlainString());
        assertEquals("200.00", WalletRoutes.frozen(WalletKit.store(), me).toPlainString());
    }

    private static void payWithPassword(String password) {
        Bundle extras = new Bundle();
        extras.putString("money", "500.00");
        extras.putInt("cardAmount", 1);
        Activity withdraw = WalletKit.open(WalletWithdrawActivity.class, extras);
        // Waits until the card row shows the bankOf name with the last four digits of the seeded
        // card.
        assertTrue(WalletKit.shows(withdraw, "中国工商银行(0128)"));
        ((EditText) withdraw.findViewById(R.id.ed_money)).setText("200");
        withdraw.findViewById(R.id.tv_next).performClick();
        // Idles 500 so the click's work runs before the next started activity is taken.
        AppTestSupport.idleFor(500);
        Activity pay = AppTestSupport.next(withdraw);
        assertTrue(pay instanceof InPayActivity);
        GridView keys = pay.findViewById(R.id.gv_keybord);
        for (char c : password.toCharArray()) {
            // Maps a digit to its grid cell: 1–9 sit at cells 0–8 and 0 at cell 10. For example,
            // 135790 taps cells 0, 2, 4, 6, 8 and 10.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(keys.getAdapter().getView(position, null, keys), position, position);
        }
        // Advances the looper by 600 so that delayed work started by the last key can run.
        WalletKit.pass(600);
        final Activity paying = pay;
        assertTrue(WalletKit.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pay screen finishes with the wrong and the right password alike, so only the
                // store assertions tell them apart.
                return paying.isFinishing();
            }
        }));
    }
}
