/*
 * Checks that a logged-in user who picks the picture-post entry of the "+" popup from the odd-job
 * tab starts the web view activity with a URL under the app's HTML base.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;
import com.mivebex.openhr.home.index.childfrag.STChildOddJobFragment;
import com.mivebex.openhr.home.index.popwindow.DemandPopup;
import com.mivebex.openhr.webview.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "+" menu opens the picture-post page for a certified user. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void plusMenuOpensThePicturePostPage() {
        AppTestSupport.loginAs(1, 2, "发帖小龚");
        IndexHostActivity host = IndexKit.tab(STChildOddJobFragment.class, IndexKit.extras("circleId", 36));
        // The popup is built on the host activity and shown directly, without going through the
        // tab's "+" button.
        new DemandPopup(host).showPopupWindow();
        // clickInPopup returns whether an entry with that text was found and clicked.
        assertTrue(IndexKit.clickInPopup("发图文"));

        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getExtras().getString("url");
        // The URL is also the failure message, so a wrong address is printed when the check fails.
        assertTrue(url, url.startsWith(com.mivebex.openhr.data.ConstantData.getHtmlUrl()));
    }
}
