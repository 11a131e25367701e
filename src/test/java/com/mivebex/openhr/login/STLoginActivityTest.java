/*
 * Logs in through STLoginActivity against the shared server and checks two results: what
 * ConstantData holds afterwards and which screen is started next. Accounts are created directly on
 * the server with LoginTestUsers.registered; the test then types into the form, clicks, and polls
 * for the asynchronous results. A successful login must finish the screen, keep the user's id and
 * the token the server holds for that id, and start ShrHomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 * A wrong password must leave nobody logged in and the screen open.
 */
package com.mivebex.openhr.login;

import static com.mivebex.openhr.login.LoginTestUsers.click;
import static com.mivebex.openhr.login.LoginTestUsers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.utils.LoginTokenUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Log in with phone + password on STLoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class STLoginActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is discarded, so this call is made only so that the shared server is
        // ready before any activity is built.
        AppTestSupport.server();
    }

    @Before
    public void loggedOut() {
        // Local login data is cleared first because a login left by a previous test would
        // otherwise make the getIsLogin checks pass on their own.
        LoginTokenUtils.clearLocalData();
        LoginTestUsers.clearToast();
    }

    @Test
    public void logsInAndOpensHome() {
        String mobile = LoginTestUsers.newMobile();
        int userId = LoginTestUsers.registered(mobile, "abc123");
        final STLoginActivity activity = Robolectric.buildActivity(STLoginActivity.class).setup().get();

        type(activity, R.id.ed_account, mobile);
        type(activity, R.id.ed_password, "abc123");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        click(activity, R.id.btn_login);

        // Polls for the screen to finish because the login reply arrives asynchronously; every
        // check below depends on it having finished.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 10000));
        assertTrue(ConstantData.getIsLogin());
        assertEquals(userId, ConstantData.getUserInfo().getUserId());
        // The token saved locally must be exactly the one the server holds for this user id.
        assertEquals(AppTestSupport.server().accounts().tokenOf(userId), ConstantData.getToken());
        // getNextStartedActivity returns the intent the screen started; the bitwise AND confirms
        // CLEAR_TOP is among its flags, whatever other flags are set.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShrHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** The stand-in's refusal of a wrong password is shown, nobody is logged in. */
    @Test
    public void showsWrongPassword() {
        String mobile = LoginTestUsers.newMobile();
        LoginTestUsers.registered(mobile, "abc123");
        STLoginActivity activity = Robolectric.buildActivity(STLoginActivity.class).setup().get();

        type(activity, R.id.ed_account, mobile);
        type(activity, R.id.ed_password, "abc124");
        click(activity, R.id.btn_login);
        // The refusal text comes from the server's reply, so it is polled for rather than read at
        // once.
        assertTrue(LoginTestUsers.toastShows("密码错误"));

        // Neither the login state nor the screen may have changed after the refusal.
        assertFalse(ConstantData.getIsLogin());
        assertFalse(activity.isFinishing());
    }

    /** An emoji typed into the empty account field is removed; filling both fields still enables login. */
    @Test
    public void emojiInEmptyFieldKeepsLoginEnabled() {
        STLoginActivity activity = Robolectric.buildActivity(STLoginActivity.class).setup().get();

        // A surrogate-pair emoji typed into the empty account field must raise the emoji filter's
        // toast at once.
        type(activity, R.id.ed_account, "\uD83D\uDE00");
        assertEquals("不支持emoji表情", LoginTestUsers.lastToast());
        type(activity, R.id.ed_account, LoginTestUsers.newMobile());
        type(activity, R.id.ed_password, "abc123");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
    }
}
