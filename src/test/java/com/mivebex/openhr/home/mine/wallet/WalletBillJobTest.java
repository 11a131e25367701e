/*
 * Seeds one income for a wallet user, opens the wallet and waits for the balance. It then follows
 * the bill entry to the bill list and the first row to the bill detail. The detail must show the
 * transaction number the store holds for that bill, read back from the store rather than from the
 * screen.
 */
package com.mivebex.openhr.home.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.wallet.WalletBillActivity;
import com.mivebex.openhr.home.mine.activity.wallet.WalletBillDetailActivity;
import com.mivebex.openhr.home.mine.activity.wallet.WalletJustActivity;
import com.mivebex.openhr.server.routes.WalletRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The wallet shows the balance; its bills of this month open their details. */
@RunWith(RobolectricTestRunner.class)
public class WalletBillJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void balanceAndBillDetails() {
        int me = WalletKit.walletUser("钱包小王", "135790");
        // Adds an income of 520.50, which becomes the balance and the bill the list and the detail
        // show.
        WalletKit.income(me, "520.50");
        final WalletJustActivity wallet = WalletKit.open(WalletJustActivity.class, null);
        // The balance arrives with a reply, so the test polls the text until it reads 520.50.
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "520.50".equals(WalletKit.text(wallet, R.id.tv_Available));
            }
        }));
        // No card has been added, so the card count reads 0张.
        assertEquals("0张", WalletKit.text(wallet, R.id.tv_bankcard));

        wallet.findViewById(R.id.rel_bill).performClick();
        final Activity bills = AppTestSupport.next(wallet);
        assertTrue(bills instanceof WalletBillActivity);
        assertTrue(WalletKit.shows(bills, "+520.50"));
        assertTrue(WalletKit.shows(bills, "邀请奖励"));

        RecyclerView list = bills.findViewById(R.id.cat_recycleview);
        // The list's first child is the row of that bill, and clicking it opens the detail.
        View row = ((ViewGroup) list).getChildAt(0);
        row.performClick();
        Activity detail = AppTestSupport.next(bills);
        assertTrue(detail instanceof WalletBillDetailActivity);
        Object number = WalletKit.records(WalletRoutes.BILL, me).get(0).get("transactionNumber");
        assertNotNull(number);
        assertTrue(WalletKit.shows(detail, number.toString()));
        // The detail writes the amount with a space after the sign, as + 520.50, unlike the list's
        // +520.50.
        assertTrue(WalletKit.shows(detail, "+ 520.50"));
    }
}
