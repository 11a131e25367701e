/*
 * Shared helpers for the wallet tests. Screens are opened through Robolectric with an intent
 * carrying optional extras, and asynchronous work is polled or let run on the main looper. Seeding
 * helpers write a user, an income bill or a bank card straight into the store of the server that
 * AppTestSupport runs, so a test can start mid-flow. walletUser logs in and returns the user id
 * that income, card and records take.
 */
package com.mivebex.openhr.home.mine.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.WalletRoutes;
import com.mivebex.openhr.utils.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers of the wallet tests: screens, waiting, and the wallet state a test starts from. */
final class WalletKit {
    private WalletKit() {
    }

    static RecordStore store() {
        return AppTestSupport.server().store();
    }

    /**
     * Builds the activity with an intent aimed at cls and runs it through setup(), so the screen
     * it returns is already created and resumed. A null extras bundle leaves the intent without
     * extras.
     */
    static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Polls through AppTestSupport.waitFor with a fixed limit of 8000. It returns a boolean so
     * callers can assert on it.
     */
    static boolean until(Callable<Boolean> condition) {
        return AppTestSupport.waitFor(condition, 8000);
    }

    static boolean shows(final Activity activity, final String text) {
        return until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.visibleTexts(activity).contains(text);
            }
        });
    }

    static String text(Activity activity, int id) {
        // The cast requires that id names a TextView or one of its subclasses.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Lets delayed main-thread work (e.g. a 500 ms handler) run on the paused looper. */
    static void pass(long millis) {
        // Advancing the paused main looper's clock by millis runs the messages that fall due in
        // that span. The extra 100 of idling lets the work those messages start settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppTestSupport.idleFor(100);
    }

    /** The payment password as the app posts it. */
    static String hashed(String password) {
        // Assertions compare the stored payPassword with this value. A typed password therefore
        // matches only if the app hashes it with the same key.
        return MD5.md5("GXRC", password);
    }

    /** A user who already set a payment password. */
    static int walletUser(String nickname, String payPassword) {
        // Seeds the password record, the caibaoStatus on the server's user row and the same status
        // in the app's cached user info, so the server and the app agree that a password is set.
        int me = AppTestSupport.loginAs(1, 2, nickname);
        Map<String, Object> pwd = new LinkedHashMap<>();
        pwd.put("payPassword", hashed(payPassword));
        store().add(WalletRoutes.PWD, me, pwd);
        store().set("user", me, "caibaoStatus", 1);
        ConstantData.getUserInfo().setCaibaoStatus(1);
        return me;
    }

    /** Test-only money: a settled income (an invitation reward), as no stand-in ever pays. */
    static void income(int userId, String amount) {
        // The bill is stored settled, and the withdraw test's 500.00 balance comes from it.
        WalletRoutes.addBill(store(), userId, 5, new BigDecimal(amount), BigDecimal.ZERO, 1, null);
    }

    static int card(int userId, String number) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardNumber", number);
        card.put("bankName", WalletRoutes.bankOf(number));
        card.put("cardType", "DC");
        card.put("mobile", "13800001111");
        // The bank name comes from WalletRoutes.bankOf(number), which the withdraw screen later
        // shows beside the last four digits. Returns the id of the new card record.
        return RecordStore.toInt(store().add(WalletRoutes.CARD, userId, card).get(RecordStore.ID));
    }

    static List<Map<String, Object>> records(String table, int userId) {
        return store().byUser(table, userId);
    }
}
