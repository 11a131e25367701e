/*
 * Sets up a company's invitation to the signed-in person's resume through the invitation route. It
 * then opens the received-invitations list and the row for the job, and refuses the invitation.
 * The reason is picked from the popup that the reject button shows. The test passes when the
 * interview record's reply becomes INVITE_REFUSED and its refuse content holds that reason.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.invitation.PerIntevInvitedActivity;
import com.mivebex.openhr.home.mine.activity.invitation.PerPostInvitedDetailActivity;
import com.mivebex.openhr.server.routes.MineRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A person opens an interview invitation a company sent and refuses it with a ready reason. */
@RunWith(RobolectricTestRunner.class)
public class InvitationReceivedJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void personRefusesInvitation() {
        int person = AppTestSupport.loginAs(1, 2, "孙丽I4");
        int company = MineKit.user(2, "星海科技I4");
        int sheet = MineKit.sheet(person, "前端开发");
        // invite returns the id of the last interview record in the store, which is the one this
        // call just added.
        final int applyId = MineKit.invite(company, sheet, MineKit.station(company, "前端工程师I4"));

        Activity list = Robolectric.buildActivity(PerIntevInvitedActivity.class).setup().get();
        Activity detail = MineKit.openRow(list, "前端工程师I4");
        assertTrue(detail instanceof PerPostInvitedDetailActivity);
        assertTrue(MineKit.shows(detail, "星海科技I4"));

        detail.findViewById(R.id.tv_reject).performClick();
        // popup() lets pending requests answer first, so the reasons may still be loading; the
        // wait retries until the reason text is inside the popup.
        assertTrue(MineKit.waitFor(() -> MineKit.popup() != null
                && MineKit.findText(MineKit.popup(), "已找到合适的工作") != null));
        assertTrue(MineKit.clickRow(MineKit.popup(), "已找到合适的工作"));
        assertTrue(MineKit.waitFor(() -> MineKit.reply(applyId) == MineRoutes.INVITE_REFUSED));
        assertEquals("已找到合适的工作", MineKit.store().get(MineRoutes.INTERVIEW, applyId).get("persionRefuseContent"));
    }
}
