/*
 * Robolectric tests that open WebViewActivity with an Intent carrying a url, and in two tests also
 * a type and a title, then run the main looper. Each test finds the WebView with findWebView and
 * takes the AndroidInterface registered under the JavaScript name "android". It then calls that
 * interface's methods directly, as page script would. The checks cover script evaluated back into
 * the WebView, the next started activity and its extras, the login flag in ConstantData, or a
 * shown dialog. AppTestSupport.server() runs once for the class, and AppTestSupport.reset() runs
 * before every test.
 */
package com.mivebex.openhr.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.activity.AbookContactActivity;
import com.mivebex.openhr.home.mine.activity.setup.SetupHomeActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.view.CommonDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An H5 page opened in WebViewActivity (extras as its callers put them) drives native screens
 * through the "android" JavaScript object, as the page's script calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        // Runs before each test, ahead of the loginAs call that every test makes first.
        AppTestSupport.reset();
    }

    @Test
    public void pageOpensNativeScreensAndGetsUserInfo() {
        // The returned id is what the setUserInfo check below expects as its second argument.
        int userId = AppTestSupport.loginAs(1, 2, "网页用户");
        // The HTML base and the page path are joined into one format string, and the token, the
        // user id and 2 fill its placeholders in that order; the WebView must have loaded exactly
        // this string.
        String url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_PER_APPLY, ConstantData.getToken(), userId, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("title", "我的申请");
        intent.putExtra("url", url);
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs any work posted during startup before the checks.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppTestSupport.visibleTexts(activity).contains("我的申请"));
        WebView web = findWebView(activity.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A null here means the activity registered no interface under the name "android".
        AndroidInterface page = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        assertNotNull(page);

        page.getUserInfo();
        // Idles first so that a reply posted to the main thread has been evaluated before the last
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setUserInfo('" + ConstantData.getToken() + "','" + userId + "','2')",
                shadowOf(web).getLastEvaluatedJavascript());

        page.actionSetup();
        assertTrue(AppTestSupport.next(activity) instanceof SetupHomeActivity);

        page.actionMyFriends();
        // peek leaves the intent in the started-activities queue, so the kind extra can be read
        // here and the screen type still checked on the next line.
        Intent friends = shadowOf(activity).peekNextStartedActivity();
        assertEquals(1, friends.getIntExtra("kind", 0));
        assertTrue(AppTestSupport.next(activity) instanceof AbookContactActivity);

        // a number from the page opens the dialer with it; the user places the call there
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.recordPhone("10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The number opens the dialer (ACTION_DIAL), not ACTION_CALL, even though CALL_PHONE was
        // granted just above.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // After this, the login flag must be cleared and the login screen started; the intent is
        // read from the application's shadow, and the status passes through unchanged as its
        // extra.
        page.intentTokenInvalidToLogin(JsonCallBack.STATUS_TOKEN_INVALID);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConstantData.getIsLogin());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(STLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(JsonCallBack.STATUS_TOKEN_INVALID, login.getIntExtra("status", 0));
    }

    /** The page's script calls the bridge on its own thread, as the WebView does. */
    @Test
    public void uncertifiedCompanyTapsIncumbentStaffAndIsAskedToCertify() throws Exception {
        AppTestSupport.loginAs(2, 0, "未认证企业");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ENP_ADDR, ConstantData.getToken(), 2));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final AndroidInterface page = (AndroidInterface) shadowOf(findWebView(activity.getWindow().getDecorView()))
                .getJavascriptInterface("android");
        // A one-element array hands any Throwable back from the bridge thread, because an
        // exception on that thread would not fail the test by itself.
        final Throwable[] failure = new Throwable[1];
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; an exception thrown here, for example from
                    // touching views, is caught below and then fails the test.
                    page.actionIncumbentStaff();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        bridge.start();
        // join makes sure the bridge call has returned before the main looper is idled to run what
        // it posted, such as showing the dialog.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(failure[0]);
        // The cast fails the test with a ClassCastException if the latest dialog is of another
        // type.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppTestSupport.clickText(dialog.getWindow().getDecorView(), "确定"));
        assertTrue(AppTestSupport.next(activity) instanceof EnpCertRealNameActivity);
    }

    /** A page that intercepts the back key keeps doing so after a second page screen has come and gone. */
    @Test
    public void aPageKeepsItsBackInterceptionAfterASecondPageScreen() {
        AppTestSupport.loginAs(1, 2, "网页拦截用户");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", ConstantData.getHtmlUrl() + "/form.html");
        ActivityController<WebViewActivity> first = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView firstWeb = findWebView(first.get().getWindow().getDecorView());
        AndroidInterface page = (AndroidInterface) shadowOf(firstWeb).getJavascriptInterface("android");
        // intercept(1) turns on back-key interception for this page before actionApplyJob starts a
        // second WebViewActivity.
        page.intercept(1);
        page.actionApplyJob();
        shadowOf(Looper.getMainLooper()).idle();

        // Steps run in back-navigation order: pause the first screen, set up the second, press
        // back there, pause it, resume the first, and only then stop and destroy the second. The
        // final destroy must not clear the first page's interception.
        first.pause();
        ActivityController<WebViewActivity> second = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup();
        second.get().onBackPressed();
        // The second page never called intercept, so back closes it normally.
        assertTrue(second.get().isFinishing());
        second.pause();
        first.resume();
        second.stop().destroy();

        // With interception kept, back is not handled natively: the activity stays open, and the
        // WebView is sent onBackPressed() as script.
        first.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.get().isFinishing());
        assertEquals("onBackPressed()", shadowOf(firstWeb).getLastEvaluatedJavascript());
    }

    /**
     * Depth-first search in child order that returns the first WebView it finds, or null when the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
