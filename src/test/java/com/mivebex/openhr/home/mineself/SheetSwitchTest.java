/*
 * Checks that closing one of a user's job-seeking sheets from its settings screen writes display 1
 * to the store. It also checks that the closed sheet is then hidden from another user viewing the
 * owner's homepage, while the owner's other open sheet stays visible.
 */
package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.activity.SheetDetailSetupSwitchActivitiy;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The owner closes a job-seeking sheet; others then see only their open sheets. */
@RunWith(RobolectricTestRunner.class)
public class SheetSwitchTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void closeSheetHidesItFromOthers() {
        final int me = AppTestSupport.loginAs(1, 2, "求职小许");
        Map<String, Object> sheet = new LinkedHashMap<>();
        sheet.put("jobTitle", "仓储主管");
        sheet.put("jobType", 1);
        // Both seeded sheets start with display 0; closing is expected to set it to 1.
        sheet.put("display", 0);
        final int sheetId = ((Number) PageKit.store().add(PageRoutes.SHEET, me, sheet).get("id")).intValue();
        // The same map is reused with a new title to add a second sheet that stays open.
        sheet.put("jobTitle", "叉车司机");
        PageKit.store().add(PageRoutes.SHEET, me, sheet);

        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        extras.putInt("sheetId", sheetId);
        extras.putInt("showType", 0);
        extras.putString("jobTitle", "仓储主管");
        SheetDetailSetupSwitchActivitiy settings = PageKit.open(SheetDetailSetupSwitchActivitiy.class, extras);
        assertTrue(PageKit.shows(settings, "仓储主管"));
        PageKit.click(settings, R.id.tv_off);
        // The change goes through the server, so the test polls the store for up to 8000 ms
        // instead of reading it once.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Number) PageKit.store().get(PageRoutes.SHEET, sheetId).get("display")).intValue() == 1;
            }
        }, 8000));
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "设置成功".equals(PageKit.lastToast());
            }
        }, 8000));

        // A second user signs in to see the owner's homepage as a visitor.
        AppTestSupport.loginAs(1, 2, "访客小马");
        Bundle page = new Bundle();
        page.putInt("userId", me);
        PagePerHomeActivity home = PageKit.open(PagePerHomeActivity.class, page);
        // The open sheet must be listed while the closed one is absent from every visible text.
        assertTrue(PageKit.shows(home, "叉车司机"));
        assertFalse(AppTestSupport.visibleTexts(home).contains("仓储主管"));
    }
}
