/*
 * Logs a person in, marks the user record online, and taps the log-out row on the settings home.
 * The test checks at once that the app's login flag is cleared and that ShrHomeActivity is the
 * next screen started. It then polls until the user record's online field is 0.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.mine.activity.setup.SetupHomeActivity;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user logs out from the settings home; the stand-in notes the exit and the app forgets the login. */
@RunWith(RobolectricTestRunner.class)
public class SetupLogoutJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void userLogsOut() {
        final int id = AppTestSupport.loginAs(1, 2, "林峰N1");
        // Setting online to 1 first means the later check for 0 can only pass because of the
        // log-out.
        MineKit.store().set(Accounts.USERS, id, "online", 1);
        Activity setup = Robolectric.buildActivity(SetupHomeActivity.class).setup().get();
        setup.findViewById(R.id.rl_drop_out).performClick();

        // The flag and the next screen are checked without waiting, so both must be set within the
        // click itself; only the stored online field is awaited.
        assertTrue(!ConstantData.getIsLogin());
        // getNextStartedActivity returns the intent the activity started and takes it off the
        // shadow's queue.
        Intent next = org.robolectric.Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals(ShrHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MineKit.waitFor(() -> RecordStore.toInt(MineKit.store().get(Accounts.USERS, id).get("online")) == 0));
    }
}
