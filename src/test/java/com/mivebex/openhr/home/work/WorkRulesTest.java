package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.server.routes.WorkRoutes;
import com.mivebex.openhr.utils.CalendarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The rules check-in and the attendance records rest on. */
@RunWith(RobolectricTestRunner.class)
public class WorkRulesTest {

    @Test
    public void attendanceRangeAndPunchStatus() {
        // the check-in screen counts 100 m or less from the site as inside the range
        assertTrue(WorkRoutes.distance(22.8170, 108.3665, 22.8170, 108.3665) < 1);
        assertTrue(WorkRoutes.distance(22.8170, 108.3665, 22.8178, 108.3665) <= 100);
        assertTrue(WorkRoutes.distance(22.8170, 108.3665, 22.8200, 108.3665) > 100);
        // late after the shift start, early before the off-duty time; on the minute is on time
        assertEquals(0, WorkRoutes.workStatus("09:00:00", "09:00"));
        assertEquals(1, WorkRoutes.workStatus("09:00:01", "09:00:00"));
        assertEquals(2, WorkRoutes.dutyStatus("17:59:59", "18:00:00"));
        assertEquals(0, WorkRoutes.dutyStatus("18:00:00", "18:00"));
    }

    @Test
    public void recordKindsOfTheMonthLists() {
        Map<String, Object> late = new HashMap<>();
        late.put("workStatus", 1);
        late.put("dutyTime", "2026-03-05 18:10:00");
        late.put("dutyStatus", 0);
        assertTrue(WorkRoutes.inKind(late, 1));
        assertFalse(WorkRoutes.inKind(late, 0));
        Map<String, Object> noOffDuty = new HashMap<>();
        noOffDuty.put("workStatus", 0);
        noOffDuty.put("dutyTime", "");
        assertTrue(WorkRoutes.inKind(noOffDuty, 3));
        assertFalse(WorkRoutes.inKind(noOffDuty, 0));
    }

    @Test
    public void dateFormatsOfRecordRequests() {
        // the day and month screens send "yyyy-MM-dd"; the off-site list sends timestamps
        assertEquals("2026-03-05", WorkRoutes.dayOf("2026-3-5", false));
        assertEquals("2026-03", WorkRoutes.dayOf("2026-03-05", true));
        assertEquals("2026-03-05", WorkRoutes.dayOf("2026-03-05 10:20:30", false));
        assertNull(WorkRoutes.dayOf("today", false));
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 5, 12, 0, 0);
        assertEquals("2026-03-05", WorkRoutes.dayOf(String.valueOf(c.getTimeInMillis()), false));
        assertEquals("2026-03-05", WorkRoutes.dayOf(CalendarUtil.genMonthToTimeFormat(2026, 3, 5), false));
        // a time of day from the rule counts on today
        long stamp = CalendarUtil.genDateToTimeStamp("09:30:00");
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(stamp);
        assertEquals(9, t.get(Calendar.HOUR_OF_DAY));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), t.get(Calendar.DAY_OF_YEAR));
    }
}
