/*
 * Tests an off-site punch with a remark for an employee whose company has a rule. The check-in
 * home's ViewPager is moved to page 1, and outPage finds the off-site fragment's view there. A
 * remark is entered through the notes popup, the punch is confirmed in a dialog, and the stored
 * WorkRoutes.OFFSITE row must keep the remark and the device's latitude.
 */
package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInHomeActivity;
import com.mivebex.openhr.home.work.checkin.childfrag.PerCheckInWorkOutFragment;
import com.mivebex.openhr.server.routes.WorkRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** An employee checks in off-site with a remark. */
@RunWith(RobolectricTestRunner.class)
public class OffsiteCheckInJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Searches the activity's fragments for the off-site page. It returns null if the pager has
     * not created that page yet, which the assertNotNull below then reports.
     */
    private static View outPage(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PerCheckInWorkOutFragment) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void offsitePunchKeepsPlaceAndRemark() {
        final int me = AppTestSupport.loginAs(1, 2, "蒋四F2");
        int enp = AbookTestKit.user(2, "外勤公司F2");
        AbookTestKit.hire(enp, me, "销售");
        // The rule's site latitude is 22.90, while the stored latitude below must start with
        // 22.817, so the punch records where the device reported rather than the company site.
        WorkRoutes.setRule(AppTestSupport.server().store(), enp, 22.90, 108.40, "总部", "09:00:00", "18:00:00");

        final FragmentActivity home = Robolectric.buildActivity(PerCheckInHomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idles so the pager can create and attach the off-site page before it is searched.
        AppTestSupport.idleFor(300);
        final View page = outPage(home);
        assertNotNull(page);

        page.findViewById(R.id.tv_notes).performClick();
        AppTestSupport.idleFor(100);
        View notes = AbookTestKit.popup();
        assertNotNull(notes);
        ((EditText) notes.findViewById(R.id.edit_notes)).setText("拜访客户");
        notes.findViewById(R.id.tv_submit).performClick();
        // Lets the popup close and pass the remark back to the page before punching.
        AppTestSupport.idleFor(100);

        page.findViewById(R.id.rel_checkin).performClick();
        // The punch asks for confirmation, and only the positive button goes on to send it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(AbookTestKit.waitFor(() -> !AppTestSupport.server().store().byUser(WorkRoutes.OFFSITE, me).isEmpty()));
        List<Map<String, Object>> punches = AppTestSupport.server().store().byUser(WorkRoutes.OFFSITE, me);
        assertEquals("拜访客户", punches.get(0).get("remark"));
        // Compared as a string prefix so the number of stored decimal places does not matter.
        assertTrue(String.valueOf(punches.get(0).get("lat")).startsWith("22.817"));
    }
}
