/*
 * Checks that the work tabs' web rows open WebViewActivity on a URL carrying the signed-in user's
 * token and id. tab hosts a work fragment in IndexHostActivity. openedUrl taps one row, inspects
 * the intent it started and returns that intent's url extra. One test covers the person tab's rows
 * and the other the enterprise tab's.
 */
package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivebex.openhr.home.index.IndexHostActivity;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.webview.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The work tabs' H5 rows open the web screen on the page of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WorkH5RowsJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Builds IndexHostActivity on the named fragment and runs it to resumed.
     */
    private static Activity tab(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexHostActivity.class);
        intent.putExtra(IndexHostActivity.EXTRA_FRAGMENT, fragment.getName());
        return Robolectric.buildActivity(IndexHostActivity.class, intent).setup().get();
    }

    /**
     * Reads the intent a row tap started without launching it. It requires WebViewActivity with
     * type 1, where a missing type reads as 0 and fails, and it returns the url extra.
     */
    private static String openedUrl(Activity from, int row) {
        AbookTestKit.tap(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        return next.getStringExtra("url");
    }

    @Test
    public void personReportTaskAndGradeRows() {
        final int me = AppTestSupport.loginAs(1, 2, "H5员工F6");
        // Hiring the employee into a company is part of the person tab's setup before the rows are
        // tapped.
        AbookTestKit.hire(AbookTestKit.user(2, "H5公司F6"), me, "文员");
        final Activity work = tab(STPerWorkFragment.class);
        // Waits for the person tab to finish loading before tapping its rows.
        assertTrue(AbookTestKit.waitFor(() -> work.findViewById(R.id.scrollView).isShown()));
        // The token is read after login, so it is the current session's.
        String token = ConstantData.getToken();
        for (int row : new int[]{R.id.rl_report, R.id.rl_task, R.id.rl_grade}) {
            String url = openedUrl(work, row);
            // Each URL must contain both the session token and the user's id.
            assertTrue(url, url.contains(token) && url.contains(String.valueOf(me)));
        }
    }

    @Test
    public void enterpriseStaffToolRows() {
        // The enterprise's own id is what each enterprise-row URL must contain.
        int enp = AppTestSupport.loginAs(2, 2, "H5企业G8");
        Activity work = tab(STEnpWorkFragment.class);
        String token = ConstantData.getToken();
        for (int row : new int[]{R.id.rel_new_staff_enter, R.id.rel_employee_outwork, R.id.rel_employee_attendance,
                R.id.rel_grade, R.id.rel_task, R.id.rel_viewed}) {
            String url = openedUrl(work, row);
            // Each URL must contain both the session token and the enterprise's id.
            assertTrue(url, url.contains(token) && url.contains(String.valueOf(enp)));
        }
    }
}
