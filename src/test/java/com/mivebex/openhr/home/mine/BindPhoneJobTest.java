/*
 * Signs a user in, types a new number on the bind-phone screen and asks for a code. It then waits
 * until the server has recorded a code for that number, enters that code and submits. The test
 * passes once the user's record on the server holds the new mobile.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.setup.SecurityBindPhoneActivity;
import com.mivebex.openhr.server.Accounts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user binds a new phone number with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void userBindsNewPhone() {
        final int id = AppTestSupport.loginAs(1, 2, "罗琳N2");
        Activity bind = Robolectric.buildActivity(SecurityBindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edit_new_phone)).setText("13712345678");
        bind.findViewById(R.id.tv_verification_code).performClick();
        // The code request is answered asynchronously, so lastCode stays null until the server has
        // handled it; the request and the lookup must use the same number.
        assertTrue(MineKit.waitFor(() -> AppTestSupport.server().lastCode("13712345678") != null));

        ((EditText) bind.findViewById(R.id.edit_verification_code)).setText(AppTestSupport.server().lastCode("13712345678"));
        bind.findViewById(R.id.tv_submit).performClick();
        assertTrue(MineKit.waitFor(() -> "13712345678".equals(MineKit.store().get(Accounts.USERS, id).get("mobile"))));
    }
}
