/*
 * Drives the password-reset screen under Robolectric against the shared server from
 * AppTestSupport, making and reading accounts through LoginTestUsers. The main path registers an
 * account, requests a code, reads back the code the server recorded for that number, submits a new
 * password and then logs in with it on STLoginActivity. The refusal path checks two things: the
 * form rejects mismatched passwords before any request, and the server rejects a wrong code while
 * the stored hash stays unchanged. Each test takes a fresh mobile number so accounts never
 * collide, and login state and the last toast are cleared before every test.
 */
package com.mivebex.openhr.login;

import static com.mivebex.openhr.login.LoginTestUsers.click;
import static com.mivebex.openhr.login.LoginTestUsers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.utils.LoginTokenUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Reset a forgotten password on STForgetPassActivity, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class STForgetPassActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is discarded, so this call is made only so that the shared server is
        // ready before any test builds an activity.
        AppTestSupport.server();
    }

    @Before
    public void loggedOut() {
        // Clearing login data and the last toast stops a login or message left by an earlier test
        // from satisfying this test's checks.
        LoginTokenUtils.clearLocalData();
        LoginTestUsers.clearToast();
    }

    @Test
    public void resetsPasswordThenLogsInWithIt() {
        String mobile = LoginTestUsers.newMobile();
        // The account gets the hash of old123 so the later checks can tell the new stored hash
        // from the old one.
        LoginTestUsers.registered(mobile, "old123");
        final STForgetPassActivity activity = Robolectric.buildActivity(STForgetPassActivity.class).setup().get();

        type(activity, R.id.edt_phone_or_email, mobile);
        click(activity, R.id.tv_get_vericode);
        // codeSentTo polls for up to 10 s until the server holds a code for this number; the next
        // line types that recorded code rather than a guessed one.
        assertTrue(LoginTestUsers.codeSentTo(mobile));
        type(activity, R.id.edt_vericode, AppTestSupport.server().lastCode(mobile));
        type(activity, R.id.edt_new_password, "new456");
        type(activity, R.id.edt_new_password_again, "new456");
        click(activity, R.id.btn_commit);
        // The screen finishing is the sign that the reset went through, and it is polled because
        // the reply arrives asynchronously.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 10000));
        // The stored password must equal the hash LoginTestUsers.posted computes for new456, the
        // same form the app posts.
        assertEquals(LoginTestUsers.posted("new456"), LoginTestUsers.user(mobile).get("password"));

        // A fresh login screen proves the new password works end to end; the pass condition is
        // getIsLogin turning true within 10 s.
        final STLoginActivity login = Robolectric.buildActivity(STLoginActivity.class).setup().get();
        type(login, R.id.ed_account, mobile);
        type(login, R.id.ed_password, "new456");
        click(login, R.id.btn_login);
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConstantData.getIsLogin();
            }
        }, 10000));
    }

    /** Mismatched passwords are caught by the form; a wrong code by the stand-in, which keeps the old password. */
    @Test
    public void refusesMismatchAndWrongCode() {
        String mobile = LoginTestUsers.newMobile();
        LoginTestUsers.registered(mobile, "old123");
        STForgetPassActivity activity = Robolectric.buildActivity(STForgetPassActivity.class).setup().get();

        type(activity, R.id.edt_phone_or_email, mobile);
        // No code was requested for this number, and the test expects the server to reject 000000
        // later.
        type(activity, R.id.edt_vericode, "000000");
        type(activity, R.id.edt_new_password, "new456");
        type(activity, R.id.edt_new_password_again, "new457");
        click(activity, R.id.btn_commit);
        // This toast is read at once, without polling, because the form rejects mismatched
        // passwords before sending anything.
        assertEquals("两次密码不一致，请重新输入", LoginTestUsers.lastToast());

        type(activity, R.id.edt_new_password_again, "new456");
        click(activity, R.id.btn_commit);
        // The wrong-code message comes back from the server, so it is polled for.
        assertTrue(LoginTestUsers.toastShows("验证码错误"));
        // After the refusal, the stored hash must still be that of old123 and the screen must stay
        // open.
        assertEquals(LoginTestUsers.posted("old123"), LoginTestUsers.user(mobile).get("password"));
        assertFalse(activity.isFinishing());
    }

    /** An emoji typed into the empty account field is removed; filling all four fields still enables commit. */
    @Test
    public void emojiInEmptyFieldKeepsCommitEnabled() {
        STForgetPassActivity activity = Robolectric.buildActivity(STForgetPassActivity.class).setup().get();

        // A surrogate-pair emoji is typed into the empty account field, and the emoji filter's
        // toast must appear.
        type(activity, R.id.edt_phone_or_email, "\uD83D\uDE00");
        assertEquals("不支持emoji表情", LoginTestUsers.lastToast());
        type(activity, R.id.edt_phone_or_email, LoginTestUsers.newMobile());
        type(activity, R.id.edt_vericode, "123456");
        type(activity, R.id.edt_new_password, "new456");
        type(activity, R.id.edt_new_password_again, "new456");
        // Once the emoji is removed, filling all four fields must still enable commit.
        assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());
    }
}
