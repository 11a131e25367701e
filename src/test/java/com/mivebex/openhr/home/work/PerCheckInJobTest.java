/*
 * Walks an employee through a full working day of punches on PerCheckInHomeActivity. The first
 * test enters from the work tab, clocks in after a confirmation dialog, and checks the
 * WorkRoutes.RECORD row. It then clocks out and checks that the button is gone once the day is
 * complete. The second test starts with no rule and expects the load-failed view. It then sets a
 * rule in the store and expects refresh to load the page.
 */
package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mivebex.openhr.home.index.IndexHostActivity;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInHomeActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.WorkRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A person with an employer clocks in at the company's site from the work tab. */
@RunWith(RobolectricTestRunner.class)
public class PerCheckInJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void personClocksInInsideTheArea() {
        final int me = AppTestSupport.loginAs(1, 2, "李四F1");
        int enp = AbookTestKit.user(2, "南宁打卡公司");
        AbookTestKit.hire(enp, me, "文员");
        // the company's attendance page set its site where the device is (the location stand-in's fix)
        WorkRoutes.setRule(AppTestSupport.server().store(), enp, 22.8170, 108.3665, "民族广场", "00:00:00", "23:59:59");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexHostActivity.class);
        intent.putExtra(IndexHostActivity.EXTRA_FRAGMENT, STPerWorkFragment.class.getName());
        final Activity work = Robolectric.buildActivity(IndexHostActivity.class, intent).setup().get();
        // The work tab's scroll view shows once its data has loaded, and only then is the check-in
        // row tapped.
        assertTrue(AbookTestKit.waitFor(() -> work.findViewById(R.id.scrollView).isShown()));
        AbookTestKit.tap(work.findViewById(R.id.rl_checkin));
        final Activity checkIn = AppTestSupport.next(work);
        assertTrue(checkIn instanceof PerCheckInHomeActivity);
        // The company name appears once the rule has loaded.
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(checkIn).contains("南宁打卡公司")));

        // Before any punch, the button offers the on-duty punch.
        assertTrue(AppTestSupport.visibleTexts(checkIn).contains("上班打卡"));
        final View button = checkIn.findViewById(R.id.rel_checkin);
        AbookTestKit.tap(button);
        // Tapping the button opens a confirmation dialog; nothing is sent until its positive
        // button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(AbookTestKit.waitFor(() -> !AppTestSupport.server().store().byUser(WorkRoutes.RECORD, me).isEmpty()));
        // the reply is shown to the user (and handled before the test ends)
        assertTrue(AbookTestKit.waitFor(() -> ShadowToast.shownToastCount() > 0));
        List<Map<String, Object>> records = AppTestSupport.server().store().byUser(WorkRoutes.RECORD, me);
        // The record is tied to the hiring enterprise's id.
        assertEquals(enp, RecordStore.toInt(records.get(0).get("companyId")));
        // day holds the date part of the server's current time.
        assertEquals(RecordStore.now().substring(0, 10), records.get(0).get("day"));

        // the button now asks for the off-duty punch; after it the day is done and the button goes
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(checkIn).contains("下班打卡")));
        AbookTestKit.tap(button);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(checkIn).contains("今日打卡已完成")));
        // After both punches the check-in button is hidden.
        assertFalse(button.isShown());
        assertFalse(AppTestSupport.visibleTexts(checkIn).contains("下班打卡"));
    }

    /** No rule yet: the page offers refresh; once the company sets one, refresh (standing still) loads it. */
    @Test
    public void refreshLoadsRuleSetLater() {
        int me = AppTestSupport.loginAs(1, 2, "王五F1");
        int enp = AbookTestKit.user(2, "南宁补设公司");
        AbookTestKit.hire(enp, me, "文员");
        final Activity checkIn = Robolectric.buildActivity(PerCheckInHomeActivity.class).setup().get();
        // With no rule set yet, loading fails and this view is expected to show.
        final View failed = checkIn.findViewById(R.id.rel_load_failed);
        assertTrue(AbookTestKit.waitFor(() -> failed.isShown()));

        // The rule is written straight into the store while the page is already open.
        WorkRoutes.setRule(AppTestSupport.server().store(), enp, 22.8170, 108.3665, "民族广场", "00:00:00", "23:59:59");
        AbookTestKit.tap(checkIn.findViewById(R.id.btn_refresh));
        // The company name showing after refresh means the newly set rule was loaded.
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(checkIn).contains("南宁补设公司")));
    }
}
