/*
 * Checks the rules the account screens rely on without opening any screen. The first test covers
 * the Validator and KeyboardUtil input checks. The second covers the fields HttpParamsUtils builds
 * for login, registration and code requests, read through field. The third sends a request with an
 * unknown token and checks that the status-1030 reply clears the login and starts STLoginActivity,
 * and that a second such reply after logout starts nothing.
 */
package com.mivebex.openhr.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.LoginTokenUtils;
import com.mivebex.openhr.utils.Validator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** The rules the account screens rest on: input checks, the posted fields, the token-invalid log-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Returns the first value posted under the name, or null when the field is absent, so tests
     * can tell an omitted field from an empty one.
     */
    private static String field(HttpParams params, String name) {
        return params.urlParamsMap.containsKey(name) ? params.urlParamsMap.get(name).get(0) : null;
    }

    /** What decides between a mobile code, an e-mail code and "format wrong", and the password rule. */
    @Test
    public void accountAndPasswordChecks() {
        assertTrue(Validator.isMobile("13912345678"));
        // These two numbers differ only in the second digit, so "12" is rejected as a mobile
        // prefix where "13" is accepted.
        assertFalse(Validator.isMobile("12912345678"));
        assertTrue(Validator.isEmail("a.b@mail.example.cn"));
        assertFalse(Validator.isEmail("a@b"));
        assertFalse(Validator.isEmail(""));
        assertTrue(Validator.checkPhoneNumber("0532-88886666"));
        // The two ID numbers differ only in the last character, so the final check character
        // decides validity, and "X" is the accepted one here.
        assertTrue(Validator.isIDCard("11010519491231002X"));
        assertFalse(Validator.isIDCard("110105194912310021"));

        // A password must mix letters and digits, and a space makes it fail even when both are
        // present.
        assertTrue(KeyboardUtil.isLetterDigit("abc123"));
        assertFalse(KeyboardUtil.isLetterDigit("abcdef"));
        assertFalse(KeyboardUtil.isLetterDigit("123456"));
        assertFalse(KeyboardUtil.isLetterDigit("abc 123"));
    }

    /** Passwords leave the app hashed; the token goes along only when logged in; an empty invite code is left out. */
    @Test
    public void postedAccountFields() {
        // Clearing local data first means basic params are built while logged out.
        LoginTokenUtils.clearLocalData();
        HttpParams login = HttpParamsUtils.genLoginParams("13912345678", "abc123", 1, "", "1.0", "model");
        assertEquals("13912345678", field(login, "userName"));
        // The password is posted as the value LoginTestUsers.posted gives, which is 32 characters
        // long, not the plain text.
        assertEquals(LoginTestUsers.posted("abc123"), field(login, "password"));
        assertEquals(32, field(login, "password").length());
        // Forgot-password posts the same transformed password as login does for the same input.
        assertEquals(field(login, "password"),
                field(HttpParamsUtils.genForgetPasswordParams("x", "abc123", "1"), "password"));
        assertNull(field(HttpParamsUtils.genBasicParams(), "token"));

        HttpParams register = HttpParamsUtils.genRegisterParams("a@b.cn", "abc123", "n", "123456", 2, "", 1, "", "1.0", "m");
        // An empty invite code is left out entirely, while "42" below is sent as given.
        assertNull(field(register, "inviteCode"));
        assertEquals("2", field(register, "userType"));
        assertEquals("42", field(HttpParamsUtils.genRegisterParams("a@b.cn", "abc123", "n", "1", 1, "42", 1, "", "1.0", "m"),
                "inviteCode"));
        // The scene argument is posted as its number in text form.
        assertEquals("1", field(HttpParamsUtils.genSendMobileCodeParams("13912345678", 1), "scene"));
        assertEquals("2", field(HttpParamsUtils.genSendEmailCodeParams("a@b.cn", 2), "scene"));

        AppTestSupport.loginAs(1, 0, "params-user");
        // After login, basic params carry the current session token.
        assertEquals(ConstantData.getToken(), field(HttpParamsUtils.genBasicParams(), "token"));
    }

    /** A reply of status 1030 to a logged-in app clears the login and opens the login screen; once logged out it does nothing. */
    @Test
    public void tokenInvalidLogsOut() {
        final Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginAs(1, 0, "stale-token-user");
        // An unknown token makes the server reply with the token-invalid status.
        ConstantData.setToken("no-such-token");
        final AtomicBoolean answered = new AtomicBoolean();
        JsonCallBack<ItemCommon> callback = new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                // super.onSuccess runs the base handling, which the assertions below expect to log
                // out, before the flag is set.
                super.onSuccess(response);
                // The flag is set only when the reply's status is the token-invalid code.
                answered.set(response.body().getStatus() == JsonCallBack.STATUS_TOKEN_INVALID);
            }
        };
        OkGo.<ItemCommon>post(Url.URL_FIRST_LOGIN).params(HttpParamsUtils.genBasicParams()).execute(callback);
        // Polls until the reply has been handled, giving up after the limit of 10000 passed as the
        // second argument.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered.get();
            }
        }, 10000));
        // The login flag and token are cleared by the reply.
        assertFalse(ConstantData.getIsLogin());
        assertNull(ConstantData.getToken());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(STLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is started carrying the token-invalid status.
        assertEquals(JsonCallBack.STATUS_TOKEN_INVALID, intent.getIntExtra("status", 0));

        // The flag is reset, and the same callback is sent again while already logged out.
        answered.set(false);
        OkGo.<ItemCommon>post(Url.URL_FIRST_LOGIN).params(HttpParamsUtils.genBasicParams()).execute(callback);
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered.get();
            }
        }, 10000));
        // A second token-invalid reply while logged out starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
