/*
 * Drives the enterprise side of an invitation. A company signs in, and a person with a resume and
 * a company job placed in a region are created. Then the invite form opens for that resume. A
 * first submit with no job chosen must raise the choose-a-job toast. The test then picks the
 * online method, the job and a time one step on in the first wheel, and submits again. The
 * person's new interview record must point at the job, with the invited reply and online type, and
 * the form must close.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.invitation.EnpInviteViewActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MineRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** From a resume, an enterprise invites the candidate to an online interview for one of its job posts. */
@RunWith(RobolectricTestRunner.class)
public class InviteFromResumeJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void enterpriseInvitesResumeOnline() {
        // Loads the bundled region script into the app database before any screen or job record
        // uses region codes.
        MineKit.loadRegions();
        int company = AppTestSupport.loginAs(2, 2, "南风传媒G3");
        final int person = MineKit.user(1, "高远G3");
        int sheet = MineKit.sheet(person, "视频剪辑");
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("province", 450000);
        place.put("city", 450100);
        place.put("district", 450103);
        int station = MineKit.station(company, "剪辑师G3");
        MineKit.store().update(MineRoutes.STATION, station, place);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnpInviteViewActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("sheetId", sheet);
        intent.putExtra("jobType", 1);
        Activity invite = Robolectric.buildActivity(EnpInviteViewActivity.class, intent).setup().get();
        invite.findViewById(R.id.rel_method).performClick();
        assertTrue(MineKit.clickRow(MineKit.popup(), "线上"));
        // Lets the method popup finish closing so its dismiss handling has run before the form is
        // submitted.
        AppTestSupport.idleFor(500);
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("请选择招聘岗位", MineKit.lastToast());
        invite.findViewById(R.id.rel_position).performClick();
        assertTrue(MineKit.clickRow(MineKit.popup(), "剪辑师G3"));
        invite.findViewById(R.id.rl_time).performClick();
        // Moves the first wheel, the year, one step forward, so the chosen time lies one year
        // after the picker's starting value.
        MineKit.turnWheel(0, 1);
        assertTrue(MineKit.clickDialog("确定"));
        invite.findViewById(R.id.btn_invite).performClick();

        assertTrue(MineKit.waitFor(() -> !MineKit.store().byUser(MineRoutes.INTERVIEW, person).isEmpty()));
        List<Map<String, Object>> made = MineKit.store().byUser(MineRoutes.INTERVIEW, person);
        assertEquals(station, RecordStore.toInt(made.get(0).get("stationId")));
        assertEquals(MineRoutes.INVITED, RecordStore.toInt(made.get(0).get("reply")));
        assertEquals(1, RecordStore.toInt(made.get(0).get("interviewType")));
        assertTrue(MineKit.waitFor(() -> invite.isFinishing()));
    }
}
