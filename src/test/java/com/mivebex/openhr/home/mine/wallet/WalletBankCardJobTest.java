/*
 * Runs the wallet's bank card flow. A wallet user enters a card number, has the bank name filled
 * in and requests an SMS code. The user then types the code the server recorded for the phone and
 * adds the card. The card shows in the card list by its last four digits and is unbound after a
 * confirmation dialog. Each server step is awaited on the store or the server, not only on the
 * screen.
 */
package com.mivebex.openhr.home.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.wallet.WalletAddBankCardActivity;
import com.mivebex.openhr.home.mine.activity.wallet.WalletBankCardActivity;
import com.mivebex.openhr.server.routes.WalletRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Add a bank card with an SMS code, see it in the card list, unbind it. */
@RunWith(RobolectricTestRunner.class)
public class WalletBankCardJobTest {

    /**
     * A 19-digit card number; the card list shows its last four digits, 0128.
     */
    private static final String CARD = "6222021234567890128";
    private static final String PHONE = "13912345678";

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void addListAndDeleteCard() {
        final int me = WalletKit.walletUser("银行卡小李", "135790");
        final Activity add = WalletKit.open(WalletAddBankCardActivity.class, null);
        ((EditText) add.findViewById(R.id.edit_card_num)).setText(CARD);
        // Tapping the bank field must bring up 中国工商银行 before the flow goes on.
        add.findViewById(R.id.tv_card_bank).performClick();
        assertTrue(WalletKit.shows(add, "中国工商银行"));
        ((EditText) add.findViewById(R.id.edit_card_phone)).setText(PHONE);
        add.findViewById(R.id.tv_acquire_vericode).performClick();
        // The server records the code per phone number once the send request is handled, so the
        // test waits for it before typing it in.
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.server().lastCode(PHONE) != null;
            }
        }));
        ((EditText) add.findViewById(R.id.ed_code)).setText(AppTestSupport.server().lastCode(PHONE));
        add.findViewById(R.id.tv_add).performClick();
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The add screen finishes itself after the card is saved.
                return add.isFinishing();
            }
        }));
        assertEquals(CARD, WalletKit.records(WalletRoutes.CARD, me).get(0).get("cardNumber"));

        Activity cards = WalletKit.open(WalletBankCardActivity.class, null);
        assertTrue(WalletKit.shows(cards, "0128"));
        // performClick returns true only when a click listener ran, so this also checks that the
        // unbind view has one.
        assertTrue(cards.findViewById(R.id.tv_bankcard_unt).performClick());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Unbinding removes the record, so the user's cards in the store end empty.
                return WalletKit.records(WalletRoutes.CARD, me).isEmpty();
            }
        }));
    }
}
