/*
 * Drives WalletPaySetPassWordActivity through the modes chosen by its "type" extra. Type 2 takes a
 * first password typed twice. Type 0 checks the current password before taking a new one. Type 1
 * resets the password after an SMS code the server records. Each step sets six digits and then
 * idles, so the screen reacts before the next assertion. Each flow is checked against the hash the
 * server stored.
 */
package com.mivebex.openhr.home.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.mine.activity.wallet.WalletPaySetPassWordActivity;
import com.mivebex.openhr.home.mine.view.PasswordView;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.WalletRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Set the payment password (typed twice), then change it after checking the old one. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayPasswordJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void setThenChangePaymentPassword() {
        final int me = AppTestSupport.loginAs(1, 2, "密码小孙");
        final Activity set = open(2);
        type(set, "135790");
        // After the first six digits the screen moves to the confirmation step, which shows tv_ok.
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_ok).getVisibility());
        type(set, "135790");
        finished(set);
        // The server holds the value from WalletKit.hashed, not the typed digits.
        assertEquals(WalletKit.hashed("135790"), WalletKit.records(WalletRoutes.PWD, me).get(0).get("payPassword"));
        // Setting a password sets caibaoStatus to 1 both in the cached user info and on the
        // server's user row.
        assertEquals(1, ConstantData.getUserInfo().getCaibaoStatus());
        assertEquals(1, RecordStore.toInt(WalletKit.store().get("user", me).get("caibaoStatus")));

        final Activity change = open(0);
        // 975310 is a wrong current password, so after idling the stored hash must still be that
        // of 135790.
        type(change, "975310");
        AppTestSupport.idleFor(300);
        assertEquals("135790 is still the password", WalletKit.hashed("135790"),
                WalletKit.records(WalletRoutes.PWD, me).get(0).get("payPassword"));
        type(change, "135790");
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The right current password moves the screen to its set-new-password step, seen
                // when tv_tvsetpwd shows str_set_setpwd.
                return WalletKit.text(change, R.id.tv_tvsetpwd).equals(change.getString(R.string.str_set_setpwd));
            }
        }));
        type(change, "258036");
        type(change, "258036");
        finished(change);
        assertEquals(WalletKit.hashed("258036"), WalletKit.records(WalletRoutes.PWD, me).get(0).get("payPassword"));
    }

    @Test
    public void forgottenPasswordIsSetAfterAMistypedConfirmation() {
        final int me = WalletKit.walletUser("密码小周", "135790");
        // The server keys the SMS code by this mobile from the cached user info that the login
        // filled in.
        final String mobile = ConstantData.getUserInfo().getMobile();
        final Activity reset = open(1);
        reset.findViewById(R.id.tv_acquire_vericode).performClick();
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.server().lastCode(mobile) != null;
            }
        }));
        ((EditText) reset.findViewById(R.id.ed_code)).setText(AppTestSupport.server().lastCode(mobile));
        // The code in ed_code is the one the server recorded, so tv_next leads to the password
        // entry.
        reset.findViewById(R.id.tv_next).performClick();
        showsPassword(reset);
        type(reset, "258036");
        // 258039 does not match 258036, so the screen returns to the code step and rl_verme
        // becomes visible again.
        type(reset, "258039");
        assertEquals(View.VISIBLE, reset.findViewById(R.id.rl_verme).getVisibility());
        // The code is still in ed_code, so tv_next reopens the password entry without a new SMS.
        reset.findViewById(R.id.tv_next).performClick();
        showsPassword(reset);
        type(reset, "258036");
        type(reset, "258036");
        finished(reset);
        assertEquals(WalletKit.hashed("258036"), WalletKit.records(WalletRoutes.PWD, me).get(0).get("payPassword"));
    }

    private static void showsPassword(final Activity screen) {
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.rl_password).getVisibility() == View.VISIBLE;
            }
        }));
    }

    private static Activity open(int type) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        return WalletKit.open(WalletPaySetPassWordActivity.class, extras);
    }

    /**
     * Sets all six digits on the PasswordView at once, then idles 100 so the input-finished
     * reaction and any request it sends can run.
     */
    private static void type(Activity screen, String digits) {
        ((PasswordView) screen.findViewById(R.id.ed_password)).setText(digits);
        AppTestSupport.idleFor(100);
    }

    /**
     * Every flow counts as done when the screen finishes.
     */
    private static void finished(final Activity screen) {
        assertTrue(WalletKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        }));
    }
}
