/*
 * Signs a user in, builds the about screen and checks that its version label is the fixed prefix,
 * a space and a dotted number, then taps the new-version row and waits for the toast saying the
 * installed version is the latest.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.setup.SetAboutActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen shows the installed version and checks for an update; with no newer version the user is told so. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void updateCheckSaysLatest() {
        AppTestSupport.loginAs(1, 2, "曹洁N4");
        Activity about = Robolectric.buildActivity(SetAboutActivity.class).setup().get();
        String version = ((android.widget.TextView) about.findViewById(R.id.tv_version)).getText().toString();
        // Accepts forms such as 1, 1.2 or 1.2.3, and passes the label as the failure message so a
        // mismatch shows what was read.
        assertTrue(version, version.matches("示例 \\d+(\\.\\d+)*"));
        about.findViewById(R.id.rl_new_version).performClick();
        assertTrue(MineKit.waitFor(() -> "当前已是最新版本".equals(MineKit.lastToast())));
    }
}
