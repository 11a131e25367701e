/*
 * Seeds today's clock-in record and an off-site punch for a hired employee directly in the store.
 * It then opens the month statistics from the check-in home menu and checks the late, off-site and
 * normal counters. The rule's work window runs from 00:00:00 to 00:00:01, and with it the test
 * expects today's seeded clock-in to be counted as late rather than normal.
 */
package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInHomeActivity;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInRecordMonthActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.WorkRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** After a late clock-in and an off-site punch today, the month statistics count them. */
@RunWith(RobolectricTestRunner.class)
public class CheckInRecordsJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void monthStatisticsCountTodaysPunches() {
        int me = AppTestSupport.loginAs(1, 2, "沈五F3");
        int enp = AbookTestKit.user(2, "统计公司F3");
        AbookTestKit.hire(enp, me, "文员");
        RecordStore store = AppTestSupport.server().store();
        // The work window ends one second after midnight, so a clock-in taken at the current time
        // falls after the start.
        WorkRoutes.setRule(store, enp, 22.8170, 108.3665, "民族广场", "00:00:00", "00:00:01");
        // One timestamp serves both records. substring(0, 10) keeps its date part in yyyy-MM-dd
        // form, so both land in the current day and month.
        String now = RecordStore.now();
        Map<String, Object> punch = new LinkedHashMap<>();
        punch.put("companyId", enp);
        punch.put("day", now.substring(0, 10));
        punch.put("workTime", now);
        punch.put("workStatus", 1);
        punch.put("dutyTime", "");
        // An empty dutyTime and a dutyStatus of -1 leave the off-duty punch unrecorded.
        punch.put("dutyStatus", -1);
        store.add(WorkRoutes.RECORD, me, punch);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("punchTime", now);
        out.put("address", "客户公司");
        // The off-site punch is what the off-site counter is expected to count as 1.
        store.add(WorkRoutes.OFFSITE, me, out);

        Activity home = Robolectric.buildActivity(PerCheckInHomeActivity.class).setup().get();
        // The icon opens a menu popup, and idling lets it show before it is looked up.
        home.findViewById(R.id.rel_end_image1).performClick();
        AppTestSupport.idleFor(100);
        AbookTestKit.popup().findViewById(R.id.rel_menu_month).performClick();
        final Activity month = AppTestSupport.next(home);
        assertTrue(month instanceof PerCheckInRecordMonthActivity);
        // The statistics load asynchronously, so the test waits on the late counter before reading
        // the other two.
        assertTrue(AbookTestKit.waitFor(() -> "1".equals(((TextView) month.findViewById(R.id.tv_late_num)).getText().toString())));
        assertEquals("1", ((TextView) month.findViewById(R.id.tv_out_num)).getText().toString());
        assertEquals("0", ((TextView) month.findViewById(R.id.tv_normal_num)).getText().toString());
    }
}
