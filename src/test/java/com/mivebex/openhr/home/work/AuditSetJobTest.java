/*
 * Drives the enterprise approval-settings screen under Robolectric and checks what it saves in the
 * server's store. Each test logs in as an enterprise, hires a staff member through AbookTestKit,
 * and opens the work tab inside IndexHostActivity. It then taps through to EnpAuditSetActivity,
 * chooses an approval type on the wheel popup and submits. The saved rows are read back under
 * WorkRoutes.AUDIT_SET. The second test seeds a saved setting for another type first, so it can
 * check that switching type loads that type's own settings instead of carrying the previous
 * approver along.
 */
package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivebex.openhr.home.index.IndexHostActivity;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.home.work.audit.activity.EnpAuditSetActivity;
import com.mivebex.openhr.home.work.audit.activity.PerAuditerSelectActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.WorkRoutes;
import com.contrarywind.view.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The enterprise picks the supplement approval type and an approver from its staff, and saves. */
@RunWith(RobolectricTestRunner.class)
public class AuditSetJobTest {

    @BeforeClass
    public static void startServer() {
        // Called before any test so that the store read later through AppTestSupport.server() is
        // in place; the return value is not needed here.
        AppTestSupport.server();
    }

    @Test
    public void enterpriseSavesSupplementApprover() {
        // Kept final because the waitFor lambda near the end reads it to look up this enterprise's
        // rows.
        final int enp = AppTestSupport.loginAs(2, 2, "流程公司G7");
        int boss = AbookTestKit.user(1, "许主管G7");
        // Hiring makes the boss one of the enterprise's staff, and the approver picker is later
        // expected to list that name.
        AbookTestKit.hire(enp, boss, "主管");

        // IndexHostActivity hosts whichever fragment class is named in EXTRA_FRAGMENT; setup()
        // runs the activity through to resumed so its views can be clicked.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), IndexHostActivity.class);
        tab.putExtra(IndexHostActivity.EXTRA_FRAGMENT, STEnpWorkFragment.class.getName());
        Activity work = Robolectric.buildActivity(IndexHostActivity.class, tab).setup().get();
        work.findViewById(R.id.rel_audit).performClick();
        // AppTestSupport.next returns the activity started from the work tab, and the assertion
        // checks that it is the settings screen.
        final Activity settings = AppTestSupport.next(work);
        assertTrue(settings instanceof EnpAuditSetActivity);

        // With no type chosen yet, the monthly-count row is hidden.
        assertFalse(settings.findViewById(R.id.tv_supply_count).isShown());
        settings.findViewById(R.id.rel_audit).performClick();
        // Gives the type popup time to appear before AbookTestKit.popup() looks it up.
        AppTestSupport.idleFor(100);
        View types = AbookTestKit.popup();
        ((WheelView) types.findViewById(R.id.wheelView)).setCurrentItem(8);
        // Item 8 of the wheel is confirmed here, and below it is saved as applicantType 9.
        types.findViewById(R.id.tv_sure).performClick();
        AppTestSupport.idleFor(200);
        assertTrue(AppTestSupport.visibleTexts(settings).contains("补卡审批"));
        // only the supplement type asks for the monthly count
        assertTrue(settings.findViewById(R.id.tv_supply_count).isShown());

        // The add tile lives inside the approver RecyclerView, so it is found through
        // recy_auditer.
        settings.findViewById(R.id.recy_auditer).findViewById(R.id.rel_append_add).performClick();
        final Activity picker = AppTestSupport.next(settings);
        assertTrue(picker instanceof PerAuditerSelectActivity);
        // Polls until the picker's staff list has loaded; if it times out, the failure message
        // lists the texts that were visible.
        assertTrue(String.valueOf(AppTestSupport.visibleTexts(picker)), AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(picker).contains("许主管G7")));
        assertTrue(AbookTestKit.clickRow(picker.getWindow().getDecorView(), "许主管G7"));
        // Picking a row finishes the picker with a result.
        assertTrue(picker.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // result code and intent are passed to the settings screen.
        shadowOf(settings).receiveResult(picker.getIntent(),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestSupport.idleFor(100);
        assertTrue(AppTestSupport.visibleTexts(settings).contains("许主管G7"));

        settings.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous, so the test polls the store until a row for this enterprise
        // exists.
        assertTrue(AbookTestKit.waitFor(() -> !AppTestSupport.server().store().byUser(WorkRoutes.AUDIT_SET, enp).isEmpty()));
        List<Map<String, Object>> saved = AppTestSupport.server().store().byUser(WorkRoutes.AUDIT_SET, enp);
        // RecordStore.toInt reads the value whether it was stored as a number or as text. With one
        // approver picked, applyIds holds just the boss's id.
        assertEquals(9, RecordStore.toInt(saved.get(0).get("applicantType")));
        assertEquals(boss, RecordStore.toInt(saved.get(0).get("applyIds")));
    }

    @Test
    public void otherTypeDoesNotKeepLastTypesApprover() {
        // A fresh enterprise login, so the rows seeded and counted below belong to this test
        // alone.
        final int enp = AppTestSupport.loginAs(2, 2, "流程公司G7b");
        int boss = AbookTestKit.user(1, "沈主管G7b");
        AbookTestKit.hire(enp, boss, "主管");
        // the expense approval (type 6, the row the wheel opens on) already has its approver
        Map<String, Object> set = new java.util.LinkedHashMap<>();
        // Type 6 with a count of 3 and the boss as sole approver; this is the setting the screen
        // should show first.
        set.put("applicantType", 6);
        set.put("applicantCount", 3);
        set.put("applyIds", String.valueOf(boss));
        set.put("applicantCC", "");
        // Written straight into the store under the enterprise's id, as if it had been saved
        // earlier.
        AppTestSupport.server().store().add(WorkRoutes.AUDIT_SET, enp, set);

        Intent tab = new Intent(RuntimeEnvironment.getApplication(), IndexHostActivity.class);
        tab.putExtra(IndexHostActivity.EXTRA_FRAGMENT, STEnpWorkFragment.class.getName());
        Activity work = Robolectric.buildActivity(IndexHostActivity.class, tab).setup().get();
        work.findViewById(R.id.rel_audit).performClick();
        final Activity settings = AppTestSupport.next(work);
        settings.findViewById(R.id.rel_audit).performClick();
        AppTestSupport.idleFor(100);
        // Confirming without turning the wheel keeps the opening row, so the type-6 approver loads
        // and must appear.
        AbookTestKit.popup().findViewById(R.id.tv_sure).performClick();
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(settings).contains("沈主管G7b")));

        // the supplement type has no approver yet
        settings.findViewById(R.id.rel_audit).performClick();
        // Lets the popup show again before it is looked up.
        AppTestSupport.idleFor(100);
        View types = AbookTestKit.popup();
        ((WheelView) types.findViewById(R.id.wheelView)).setCurrentItem(8);
        // Switches to item 8, the supplement type, which has no saved row.
        types.findViewById(R.id.tv_sure).performClick();
        // the settings of the supplement type have come back (its default count)
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(settings).contains("3次/月")));
        // The type-6 approver must be gone after the switch.
        assertFalse(AppTestSupport.visibleTexts(settings).contains("沈主管G7b"));

        settings.findViewById(R.id.btn_submit).performClick();
        // The seeded row plus the new one make two, so a size of 2 means the submit has landed.
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.server().store().byUser(WorkRoutes.AUDIT_SET, enp).size() == 2));
        // Index 1 is taken as the submitted row, with the seeded one at index 0.
        Map<String, Object> saved = AppTestSupport.server().store().byUser(WorkRoutes.AUDIT_SET, enp).get(1);
        assertEquals(9, RecordStore.toInt(saved.get("applicantType")));
        // An empty applyIds means the supplement type was saved with no approver.
        assertEquals("", saved.get("applyIds"));
    }
}
