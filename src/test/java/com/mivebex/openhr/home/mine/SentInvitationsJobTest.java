/*
 * Logs in as a company with one post and sends interview invitations to two persons, only one of
 * whom agrees. The sent-invitations list must show the unanswered candidate before any tab is
 * chosen. On the agreed tab, the agreed candidate's row must open the edit screen with that
 * application id and the INVITE_AGREED reply in its extras.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.home.mine.activity.applied.EnpReceiveApplyEditActivity;
import com.mivebex.openhr.home.mine.activity.invitation.EnpIntevInviteActivity;
import com.mivebex.openhr.server.routes.MineRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An enterprise tracks the interview invitations it sent; the candidate's answer moves the row to its tab. */
@RunWith(RobolectricTestRunner.class)
public class SentInvitationsJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void enterpriseSeesSentAndAgreedInvitations() {
        int company = AppTestSupport.loginAs(2, 2, "青山建设G3");
        int station = MineKit.station(company, "施工员G3");
        MineKit.invite(company, MineKit.sheet(MineKit.user(1, "吴刚G3"), "施工员"), station);
        int agreed = MineKit.user(1, "李明G3");
        int applyId = MineKit.invite(company, MineKit.sheet(agreed, "施工员"), station);
        // Only the second invitation is agreed, so its row is the one looked for on the agreed
        // tab.
        MineKit.call("/interview/persionAgreeInterview", "token", MineKit.token(agreed), "applyId", String.valueOf(applyId));

        Activity list = Robolectric.buildActivity(EnpIntevInviteActivity.class).setup().get();
        // Before any tab is clicked, the list shows the invitation nobody answered.
        assertTrue(MineKit.shows(list, "吴刚G3"));
        assertTrue(MineKit.clickTab(list, "已同意"));
        Activity detail = MineKit.openRow(list, "李明G3");
        assertTrue(detail instanceof EnpReceiveApplyEditActivity);
        // The edit screen is opened with both the application id and its reply code in the intent
        // extras, and both are checked.
        assertEquals(applyId, detail.getIntent().getExtras().getInt("applyId"));
        assertEquals(MineRoutes.INVITE_AGREED, detail.getIntent().getExtras().getInt("reply"));
    }
}
