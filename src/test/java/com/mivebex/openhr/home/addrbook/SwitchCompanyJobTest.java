/*
 * Hires the signed-in person at two companies and opens the company switcher with the second
 * company passed in. It picks the first company from the list and confirms in the dialog. It then
 * waits until the server marks the staff record at the first company as current and the switcher
 * closes.
 */
package com.mivebex.openhr.home.addrbook;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.activity.PersEnterSwitchActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An employee of two companies switches the current one. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCompanyJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void employeeSwitchesToOtherCompany() {
        // The employee signs in; the two companies are created on the server only.
        final int me = AppTestSupport.loginAs(1, 2, "褚三E4");
        final int first = AbookTestKit.user(2, "甲公司E4");
        int second = AbookTestKit.user(2, "乙公司E4");
        AbookTestKit.hire(first, me, "顾问");
        // Hiring at both companies gives the person two staff records to switch between.
        AbookTestKit.hire(second, me, "顾问");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersEnterSwitchActivity.class);
        // The switcher gets the second company's id through companyId, and the first company is
        // expected among the choices it lists.
        intent.putExtra("companyId", second);
        final Activity switcher = Robolectric.buildActivity(PersEnterSwitchActivity.class, intent).setup().get();
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(switcher).contains("甲公司E4")));
        assertTrue(AbookTestKit.clickRow(switcher.getWindow().getDecorView(), "甲公司E4"));
        // Clicking a row brings up a confirm dialog, and its positive button carries out the
        // switch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        // After the switch, the staff record at the first company has current set to 1.
        assertTrue(AbookTestKit.waitFor(() -> RecordStore.toInt(AddrBookRoutes.staffRecord(
                AppTestSupport.server().store(), first, me).get("current")) == 1));
        // The switcher closes once the switch is done.
        assertTrue(AbookTestKit.waitFor(switcher::isFinishing));
    }
}
