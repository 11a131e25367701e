/*
 * Registers a new person account through STRegisterActivity against the shared server, then checks
 * both the record the server stored and the state the app keeps afterwards. The main path requests
 * a code, reads it back from the server, submits a nickname and password, and expects several
 * results: the screen finishes, the user is logged in, and PagePerHomeActivity starts for the new
 * id with isRegister set. The refusal test goes through the checks in order. The form's format,
 * password and agreement checks answer at once, while the taken number and the wrong code come
 * back from the server and are polled for. Every test starts logged out with no toast.
 */
package com.mivebex.openhr.login;

import static com.mivebex.openhr.login.LoginTestUsers.click;
import static com.mivebex.openhr.login.LoginTestUsers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.utils.LoginTokenUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

/** Register a person account on STRegisterActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class STRegisterActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is discarded, so this call is made only so that the shared server is
        // ready before any test runs.
        AppTestSupport.server();
    }

    @Before
    public void loggedOut() {
        LoginTokenUtils.clearLocalData();
        LoginTestUsers.clearToast();
    }

    @Test
    public void registersAndOpensOwnHomepage() {
        // final because the Callable at the end of the test reads this number again.
        final String mobile = LoginTestUsers.newMobile();
        final STRegisterActivity activity = Robolectric.buildActivity(STRegisterActivity.class).setup().get();

        type(activity, R.id.edt_mobile_or_emial, mobile);
        click(activity, R.id.tv_acquire_vericode);
        // Polls until the server holds a code for this number; that recorded code is then typed
        // into the form.
        assertTrue(LoginTestUsers.codeSentTo(mobile));
        type(activity, R.id.edt_vericode, AppTestSupport.server().lastCode(mobile));
        type(activity, R.id.edt_nickname, "Nick" + mobile);
        type(activity, R.id.edt_password, "abc123");
        click(activity, R.id.b_register);

        // The screen finishing marks a completed registration; nothing below is checked until it
        // does.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 10000));
        // The new account is looked up with the mobile number as its user name; a null here would
        // mean nothing was stored under it.
        Map<String, Object> user = LoginTestUsers.user(mobile);
        assertNotNull(user);
        assertEquals("Nick" + mobile, user.get("nickname"));
        // userType is read through RecordStore.toInt, the same conversion registered uses for ids,
        // and must be 1, as for the person accounts registered creates.
        assertEquals(1, RecordStore.toInt(user.get("userType")));
        // The stored password must be the hash LoginTestUsers.posted gives for abc123, not the
        // plain text.
        assertEquals(LoginTestUsers.posted("abc123"), user.get("password"));
        int userId = RecordStore.toInt(user.get(RecordStore.ID));
        assertTrue(ConstantData.getIsLogin());
        assertEquals(userId, ConstantData.getUserInfo().getUserId());

        // The started intent must target PagePerHomeActivity, carry the new user's id and set
        // isRegister, whose default here is false.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PagePerHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(userId, page.getIntExtra("userId", 0));
        assertTrue(page.getBooleanExtra("isRegister", false));
        // the first-login call marks the new user
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // firstLogin is polled for up to 10 s because nothing above waits for the call
                // that sets it.
                return RecordStore.toInt(LoginTestUsers.user(mobile).get("firstLogin")) == 1;
            }
        }, 10000));
    }

    /** The form's own checks, then the stand-in's: taken phone, wrong code. */
    @Test
    public void refusesBadInputTakenPhoneAndWrongCode() {
        String taken = LoginTestUsers.newMobile();
        // This account exists before the form is used, so its number must be refused as taken.
        LoginTestUsers.registered(taken, "abc123");
        STRegisterActivity activity = Robolectric.buildActivity(STRegisterActivity.class).setup().get();

        // 1234 is expected to fail the form's phone-or-email format check, which answers before
        // any request.
        type(activity, R.id.edt_mobile_or_emial, "1234");
        click(activity, R.id.tv_acquire_vericode);
        assertEquals("手机或邮箱格式不正确", LoginTestUsers.lastToast());

        type(activity, R.id.edt_mobile_or_emial, taken);
        click(activity, R.id.tv_acquire_vericode);
        // The taken-number message comes from the server, so it is polled for.
        assertTrue(LoginTestUsers.toastShows("该手机号已注册"));

        // A fresh number is used for the rest of the test so the taken-number refusal no longer
        // applies.
        String mobile = LoginTestUsers.newMobile();
        type(activity, R.id.edt_mobile_or_emial, mobile);
        type(activity, R.id.edt_nickname, "Other" + mobile);
        type(activity, R.id.edt_vericode, "000000");
        // abcdef has no digit, so the form's letter-and-digit password rule rejects it before the
        // agreement or code is looked at.
        type(activity, R.id.edt_password, "abcdef");
        click(activity, R.id.b_register);
        assertEquals("密码必须是6-20位字母数字组合", LoginTestUsers.lastToast());

        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(false);
        // With a valid password and the agreement box cleared, the agreement check is the one that
        // answers.
        type(activity, R.id.edt_password, "abc123");
        click(activity, R.id.b_register);
        assertEquals("请先阅读并同意相关注册协议", LoginTestUsers.lastToast());

        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        // With the box checked again every form check passes, so the request reaches the server,
        // which must refuse 000000.
        click(activity, R.id.b_register);
        assertTrue(LoginTestUsers.toastShows("验证码错误"));
        // No account may exist under the new number after the wrong-code refusal.
        assertNull(LoginTestUsers.user(mobile));
        assertFalse(activity.isFinishing());
    }
}
