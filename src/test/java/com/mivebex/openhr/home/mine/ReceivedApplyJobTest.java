/*
 * Logs in as a company and has a person apply to one of its posts. The test opens the
 * received-applications list, then the application's edit screen, and refuses it. The refusal
 * popup must offer the other-reason row. Picking it and typing a reason must set the reply to
 * APPLY_REFUSED and store the typed text as enterpriseRefuseContent in the interview record.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.applied.EnpApplyReceivedActivity;
import com.mivebex.openhr.home.mine.activity.applied.EnpReceiveApplyEditActivity;
import com.mivebex.openhr.server.routes.MineRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An enterprise opens an application it received and turns it down with its own reason. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedApplyJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void enterpriseRefusesApplicationWithOwnReason() {
        // loginAs and MineKit.user take 2 as the first argument for a company and 1 for a person,
        // as in the other tests here.
        int company = AppTestSupport.loginAs(2, 2, "云帆商贸G2");
        int person = MineKit.user(1, "钱进G2");
        MineKit.sheet(person, "销售");
        final int applyId = MineKit.apply(person, MineKit.station(company, "销售代表G2"));

        Activity list = Robolectric.buildActivity(EnpApplyReceivedActivity.class).setup().get();
        assertTrue(MineKit.shows(list, "钱进G2"));
        Activity detail = MineKit.openRow(list, "销售代表G2");
        assertTrue(detail instanceof EnpReceiveApplyEditActivity);

        detail.findViewById(R.id.btn_reject).performClick();
        // The popup and its rows may not exist right after the tap, so both are polled for before
        // the row is clicked.
        assertTrue(MineKit.waitFor(() -> MineKit.popup() != null && MineKit.findText(MineKit.popup(), "其他") != null));
        assertTrue(MineKit.clickRow(MineKit.popup(), "其他"));
        ((android.widget.EditText) MineKit.popup().findViewById(R.id.edit_reason)).setText("岗位要求三年经验");
        MineKit.popup().findViewById(R.id.btn_confirm).performClick();
        assertTrue(MineKit.waitFor(() -> MineKit.reply(applyId) == MineRoutes.APPLY_REFUSED));
        assertEquals("岗位要求三年经验", MineKit.store().get(MineRoutes.INTERVIEW, applyId).get("enterpriseRefuseContent"));
    }
}
