/*
 * Opens the feedback home for a signed-in user, waits for one topic row to appear, clicks another
 * topic and checks that the started activity's url extra contains 3.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.home.mine.activity.feedback.FeedbackHomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback home lists the problem topics; a topic opens its help page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void feedbackTopicOpensHelpPage() {
        AppTestSupport.loginAs(1, 2, "严冬N5");
        Activity home = Robolectric.buildActivity(FeedbackHomeActivity.class).setup().get();
        assertTrue(MineKit.shows(home, "功能异常"));
        // clickRow climbs from the matching text up to the RecyclerView's row and clicks that row,
        // so the row's own listener starts the help page.
        assertTrue(MineKit.clickRow(home.getWindow().getDecorView(), "账号问题"));
        Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getExtras().getString("url").contains("3"));
    }
}
