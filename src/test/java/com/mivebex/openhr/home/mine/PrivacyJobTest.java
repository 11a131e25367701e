/*
 * Opens the privacy settings for a logged-in user and flips the location switch. It then polls the
 * user record until its privacy field holds the value that matches the switch's new state.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.setup.SetPrivacyActivity;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.view.SwitchButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user hides their location in the privacy settings. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void userHidesLocation() {
        final int id = AppTestSupport.loginAs(1, 2, "史明N3");
        Activity privacy = Robolectric.buildActivity(SetPrivacyActivity.class).setup().get();
        SwitchButton location = privacy.findViewById(R.id.sb_location);
        // The starting state is read rather than assumed, so the test holds whichever way the
        // switch opens.
        boolean wasOn = location.isChecked();
        location.performClick();
        // Turning the switch off stores 1 and turning it on stores 0. For example, a switch that
        // started on leads to privacy 1.
        final int expected = wasOn ? 1 : 0;
        // privacy can be absent until the request lands, so it must be present before it is
        // converted and compared.
        assertTrue(MineKit.waitFor(() -> MineKit.store().get(Accounts.USERS, id).get("privacy") != null
                && RecordStore.toInt(MineKit.store().get(Accounts.USERS, id).get("privacy")) == expected));
    }
}
