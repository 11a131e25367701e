/*
 * Tests both sides of a punch-card supplement request in the 审批 screens. Each test creates a
 * company, a boss and a clerk, hires both, and seeds a waiting request from the clerk to the boss
 * straight into the server's store. The approver opens it from the 已审 tab and agrees; the
 * applicant opens it from the 已提交 tab and withdraws. Each test then checks which buttons the
 * detail shows for that role and the applicantStatus left in the store.
 */
package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.home.work.audit.activity.PerAuditHomeActivity;
import com.mivebex.openhr.home.work.audit.activity.PerAuditSupplyDetailActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.WorkRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The approver finds a supplement in 已审 -> 待处理 and agrees to it; the applicant finds their
 * own request in 已提交 and withdraws it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditApproveJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void resetApp() {
        AppTestSupport.reset();
    }

    /** The request a supplement application leaves: a punch-card supplement (type 9) by the clerk, waiting for boss. */
    private static int supplement(int enp, int clerk, int boss, String cause) {
        // Sets the fields the request needs: applyIds names the approver by id as a string, CC and
        // decisions are empty, and the status starts at 0.
        Map<String, Object> ask = new LinkedHashMap<>();
        ask.put("companyId", enp);
        ask.put("applicantType", 9);
        ask.put("applicantCause", cause);
        ask.put("punchTime", RecordStore.now());
        ask.put("applyIds", String.valueOf(boss));
        ask.put("applicantCC", "");
        ask.put("decisions", "");
        ask.put("applicantStatus", 0);
        // The record is stored under the clerk, and its id is returned through RecordStore.toInt
        // for the later status checks.
        return RecordStore.toInt(AppTestSupport.server().store().add(WorkRoutes.APPLICANT, clerk, ask).get("id"));
    }

    /** Opens 审批, taps the radio button and clicks the list row that names the clerk. */
    private static Activity openRow(int radio, String row) {
        // Built straight from Robolectric with setup, so the home screen is fully started before
        // its tab is tapped.
        final Activity home = Robolectric.buildActivity(PerAuditHomeActivity.class).setup().get();
        AbookTestKit.tap(home.findViewById(radio));
        // The list row title is the clerk's name followed by 的补卡申请.
        final String title = row + "的补卡申请";
        // The list fills asynchronously, so the test waits for the row and, on failure, reports
        // every visible text.
        assertTrue(String.valueOf(AppTestSupport.visibleTexts(home)),
                AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(home).contains(title)));
        assertTrue(AbookTestKit.clickRow(home.getWindow().getDecorView(), title));
        // Tapping the row must start the supplement detail screen.
        Activity detail = AppTestSupport.next(home);
        assertTrue(detail instanceof PerAuditSupplyDetailActivity);
        return detail;
    }

    @Test
    public void approverAgreesFromToDoList() {
        // The boss signs in; the company and the clerk are created as other accounts.
        int boss = AppTestSupport.loginAs(1, 2, "朱主管F5");
        int enp = AbookTestKit.user(2, "审批公司F5");
        int clerk = AbookTestKit.user(1, "秦员工F5");
        AbookTestKit.hire(enp, boss, "主管");
        AbookTestKit.hire(enp, clerk, "文员");
        int id = supplement(enp, clerk, boss, "外出办事");

        final Activity detail = openRow(R.id.rdb_auditted, "秦员工F5");
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(detail).contains("外出办事")));
        // the approver sees agree and disagree, not the applicant's withdraw
        assertTrue(AppTestSupport.visibleTexts(detail).contains("不同意"));
        assertFalse(AppTestSupport.visibleTexts(detail).contains("撤销"));
        // Agreeing must close the detail screen and leave the request with status 1.
        assertTrue(AppTestSupport.clickText(detail.getWindow().getDecorView(), "同意"));
        assertTrue(AbookTestKit.waitFor(detail::isFinishing));
        assertEquals(1, RecordStore.toInt(AppTestSupport.server().store().get(WorkRoutes.APPLICANT, id).get("applicantStatus")));
    }

    @Test
    public void applicantWithdrawsFromCommittedList() {
        // Here the clerk signs in, so the same kind of request is seen from the applicant's side.
        int clerk = AppTestSupport.loginAs(1, 2, "魏员工F5");
        int enp = AbookTestKit.user(2, "撤回公司F5");
        int boss = AbookTestKit.user(1, "蒋主管F5");
        AbookTestKit.hire(enp, boss, "主管");
        AbookTestKit.hire(enp, clerk, "文员");
        int id = supplement(enp, clerk, boss, "设备故障");

        final Activity detail = openRow(R.id.rdb_committed, "魏员工F5");
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(detail).contains("设备故障")));
        // the applicant sees withdraw only: agree and disagree are the approver's
        assertFalse(AppTestSupport.visibleTexts(detail).contains("同意"));
        // isShown is false if the button or any of its parents is not visible.
        assertFalse(detail.findViewById(R.id.btn_disagree).isShown());
        assertTrue(AppTestSupport.visibleTexts(detail).contains("撤销"));
        // Withdraw is triggered by tapping its container view rather than by clicking its text.
        AbookTestKit.tap(detail.findViewById(R.id.rel_cancel));
        assertTrue(AbookTestKit.waitFor(detail::isFinishing));
        // Withdrawing must leave status 3 on the request.
        assertEquals(3, RecordStore.toInt(AppTestSupport.server().store().get(WorkRoutes.APPLICANT, id).get("applicantStatus")));
    }
}
