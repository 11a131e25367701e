/*
 * Drives the splash screen under Robolectric through three launches. On a first run it shows the
 * consent dialog and a "go enable" prompt, then the system permission request, and it opens the
 * guide once the permissions are granted. On a later run it logs in again from the stored login,
 * which picks up a nickname changed on the server, and opens home after the countdown. A pause and
 * resume during that countdown still leads home. The server is started once for the class and app
 * state is reset before each test.
 */
package com.mivebex.openhr.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** Launch the app from the splash. */
@RunWith(RobolectricTestRunner.class)
public class ShrSplashActivityTest {
    /**
     * Runs once for the class, so all three tests share one server.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /**
     * The first test sets no is_first_in value and still expects the first-run path, so it depends
     * on this per-test reset.
     */
    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    @Test
    public void firstRunAsksConsentAndPermissionsThenOpensTheGuide() {
        // setup() takes the activity through create, start and resume, so the consent dialog is
        // already showing when it is read on the next line.
        final ShrSplashActivity splash = Robolectric.buildActivity(ShrSplashActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Accepting consent here is what leads on to the permission prompt that the next line
        // confirms.
        consent.findViewById(R.id.tv_true).performClick();
        // "go enable" prompt, then the system permission request
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // Lets work posted by the prompt's click run, so that the permission request has been made
        // before it is read.
        AppTestSupport.idleFor(100);
        // The shadow records the activity's last requestPermissions call, with its permissions and
        // request code.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.CAMERA"));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not answer the request itself, so the grant is recorded on the
        // application and the result callback is then invoked by hand.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED result per requested permission, in the same order, as
        // onRequestPermissionsResult expects.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        AppTestSupport.idleFor(100);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShrGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A device id is stored in preferences by the end of the first run.
        assertNotNull(SharedPreferenceUtil.get(splash, "deviceId", null));
    }

    @Test
    public void laterRunRefreshesTheLoginSilentlyAndOpensHomeAfterTheCountdown() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a signed-in login and returns the user's id, which the next lines use to change
        // the account on the server.
        int userId = AppTestSupport.loginAs(1, 2, "splash-user");
        // Marking the app as already opened selects the later-run path with the countdown instead
        // of consent.
        SharedPreferenceUtil.put(app, "is_first_in", false);
        // the name changed on the server since the last run: the splash's login by key brings it in
        AppTestSupport.server().store().set(Accounts.USERS, userId, "nickname", "renamed-user");

        final ShrSplashActivity splash = Robolectric.buildActivity(ShrSplashActivity.class).setup().get();
        // waitFor polls the condition until it holds or 5000 ms pass, and returns whether it held.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "renamed-user".equals(ConstantData.getUserInfo().getNickname());
            }
        }, 5000));
        // Finishing comes only after the countdown, so this second wait covers the delay after the
        // login refresh.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        }, 5000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShrHomeActivity.class.getName(), next.getComponent().getClassName());
        // The silent login leaves the app signed in.
        assertTrue(ConstantData.getIsLogin());
    }

    @Test
    public void leavingDuringTheCountdownAndComingBackStillOpensHome() {
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "is_first_in", false);
        // The activity is fully resumed here, so the countdown has already started.
        ActivityController<ShrSplashActivity> controller = Robolectric.buildActivity(ShrSplashActivity.class).setup();
        // the user switches to another app at once and comes back
        controller.pause().stop();
        // restart() before resume() follows the order Android uses when a stopped activity returns
        // to the foreground.
        controller.restart().resume();
        final ShrSplashActivity splash = controller.get();
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        }, 5000));
        // Home is still the next screen even though the countdown was interrupted.
        assertEquals(ShrHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
