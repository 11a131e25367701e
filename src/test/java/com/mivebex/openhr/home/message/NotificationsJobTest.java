/*
 * Tests the notification lists on data written straight into the record store with
 * MessageRoutes.notice. The first test checks the unread count of each category on
 * MsgNotifyActivity. It then opens the interview category, deletes its single row and checks that
 * only the praise notice remains. The second test ticks a row, leaves delete mode with back, adds
 * a notice from a second company, and takes the activity through stop and restart so the list
 * reloads. It then deletes only the first company's row and checks that the second company's
 * notice is still there.
 */
package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.NotificationCategory;
import com.mivebex.openhr.home.message.activity.MsgNotifyActivity;
import com.mivebex.openhr.home.message.activity.TCPInterviewActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MessageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** The notification categories show their unread counts; one category's rows are deleted. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
    }

    @Test
    public void categoryCountsThenDeleteInterviewNotices() {
        int company = MsgTestKit.user(2, "D7云帆网络");
        int fan = MsgTestKit.user(1, "D7小赵");
        final int me = AppTestSupport.loginAs(1, 2, "D7小钱");
        RecordStore store = AppTestSupport.server().store();
        // Two interview notices come from the same company and one praise notice comes from
        // another user, so three notices are stored for this user.
        MessageRoutes.notice(store, me, NotificationCategory.JOB_INTERVIEW, company, 11, MessageRoutes.RES_INTERVIEW, "D7云帆网络邀请您参加测试工程师的面试");
        MessageRoutes.notice(store, me, NotificationCategory.JOB_INTERVIEW, company, 12, MessageRoutes.RES_OFFER, "D7云帆网络向您发送了录用邀请");
        MessageRoutes.notice(store, me, NotificationCategory.PRAISE_AND_COMMENT, fan, 5, 6, "赞了你的动态");

        final Activity notify = Robolectric.buildActivity(MsgNotifyActivity.class).setup().get();
        final RecyclerView categories = notify.findViewById(R.id.recyclerview);
        // The counts load asynchronously. The first category shows 2, matching the two interview
        // notices.
        assertTrue(MsgTestKit.waitFor(() -> "2".equals(MsgTestKit.text(MsgTestKit.row(categories, 0), R.id.tv_num))));
        assertEquals("1", MsgTestKit.text(MsgTestKit.row(categories, 1), R.id.tv_num));
        // A category with no notices hides its count view instead of showing 0.
        assertEquals(View.GONE, MsgTestKit.row(categories, 2).findViewById(R.id.tv_num).getVisibility());

        MsgTestKit.row(categories, 0).performClick();
        final Activity interviews = AppTestSupport.next(notify);
        assertTrue(interviews instanceof TCPInterviewActivity);
        final RecyclerView rows = interviews.findViewById(R.id.recyclerview);
        // one row per company, its newest notice
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.visibleTexts(interviews).contains("D7云帆网络")));
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = MsgTestKit.row(rows, 0);
        assertNotNull(row);
        // A long click enters delete mode. The row is looked up again after idling because the
        // list may have rebound it.
        row.performLongClick();
        AppTestSupport.idleFor(50);
        MsgTestKit.row(rows, 0).findViewById(R.id.cb_delete).performClick();
        interviews.findViewById(R.id.btn_delete).performClick();
        // Deleting the company's one row removes both of its notices, so of the three only one is
        // left.
        assertTrue(MsgTestKit.waitFor(() -> store.byUser(MessageRoutes.NOTICE, me).size() == 1));
        List<Map<String, Object>> left = store.byUser(MessageRoutes.NOTICE, me);
        // The notice left has category 2, the praise notice.
        assertEquals(2, RecordStore.toInt(left.get(0).get("notificationCategory")));
        assertFalse(AppTestSupport.visibleTexts(interviews).contains("D7云帆网络"));
    }

    @Test
    public void aTickLeftBehindIsNotDeletedAfterTheListRefreshes() {
        int first = MsgTestKit.user(2, "D7甲公司");
        int second = MsgTestKit.user(2, "D7乙公司");
        final int me = AppTestSupport.loginAs(1, 2, "D7小孙");
        RecordStore store = AppTestSupport.server().store();
        MessageRoutes.notice(store, me, NotificationCategory.JOB_INTERVIEW, first, 21, MessageRoutes.RES_INTERVIEW, "D7甲公司邀请您参加面试");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TCPInterviewActivity.class);
        // Opens the interview list directly, with the category extra that the notification screen
        // would pass.
        open.putExtra("notificationCategory", NotificationCategory.JOB_INTERVIEW);
        ActivityController<TCPInterviewActivity> screen = Robolectric.buildActivity(TCPInterviewActivity.class, open).setup();
        final Activity interviews = screen.get();
        final RecyclerView rows = interviews.findViewById(R.id.recyclerview);
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.visibleTexts(interviews).contains("D7甲公司")));
        // 甲's row is ticked, then the user leaves delete mode with back
        MsgTestKit.row(rows, 0).performLongClick();
        AppTestSupport.idleFor(50);
        MsgTestKit.row(rows, 0).findViewById(R.id.cb_delete).performClick();
        interviews.findViewById(R.id.rel_back_lefttitle_click).performClick();
        // 乙 invites too; leaving the screen and coming back refreshes the list
        MessageRoutes.notice(store, me, NotificationCategory.JOB_INTERVIEW, second, 22, MessageRoutes.RES_INTERVIEW, "D7乙公司邀请您参加面试");
        // Runs the lifecycle of leaving the screen and coming back, which reloads the list and
        // brings in 乙's new notice.
        screen.pause().stop().restart().start().resume();
        // Both companies are listed once the reload has finished.
        assertTrue(MsgTestKit.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        // only 甲 is ticked and deleted: 乙's invitation stays
        MsgTestKit.rowWithText(rows, "D7甲公司").performLongClick();
        AppTestSupport.idleFor(50);
        MsgTestKit.rowWithText(rows, "D7甲公司").findViewById(R.id.cb_delete).performClick();
        interviews.findViewById(R.id.btn_delete).performClick();
        // The wait ends as soon as a deletion lands; the exact count below then fails if both
        // notices were removed.
        assertTrue(MsgTestKit.waitFor(() -> store.byUser(MessageRoutes.NOTICE, me).size() < 2));
        List<Map<String, Object>> left = store.byUser(MessageRoutes.NOTICE, me);
        assertEquals(1, left.size());
        // The notice left is 乙's, found by its originId.
        assertEquals(second, RecordStore.toInt(left.get(0).get("originId")));
    }
}
