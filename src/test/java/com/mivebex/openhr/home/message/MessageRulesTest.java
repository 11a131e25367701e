/*
 * Checks three rules of the message part. CalendarUtil turns a time into relative text: "刚刚" for
 * seconds ago, minutes ago, "昨天" plus the clock time for yesterday, a date or date and time for
 * older moments, and "" for null. NotifyUtils.notify starts a screen chosen by a push's category
 * and type; the open helper captures that start from the application shadow, and screen reduces it
 * to a simple class name. The interview invite form reports only the first empty field on each
 * click of invite, and none of those clicks stores an interview.
 */
package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.message.activity.function.ChatViewInviteActivity;
import com.mivebex.openhr.push.jpush.NotifyUtils;
import com.mivebex.openhr.server.routes.MessageRoutes;
import com.mivebex.openhr.utils.CalendarUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Rules of the message part: message times, push routing by category, the invite form's checks. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
    }

    @Test
    public void messageTimesReadRelativeToNow() {
        long now = System.currentTimeMillis();
        // Twenty seconds ago falls in the range shown as "刚刚".
        assertEquals("刚刚", CalendarUtil.genTimeStrToSureTimeStr(now - 20 * 1000L));
        // Five minutes and two seconds ago reads "5分钟前"; the extra 2 s keeps the value inside the
        // fifth minute even if the clock moves a little before the call.
        assertEquals("5分钟前", CalendarUtil.genTimeStrToSureTimeStr(now - 5 * 60 * 1000L - 2000L));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        yesterday.set(Calendar.MINUTE, 30);
        // Yesterday at 12:30 local time reads "昨天" followed by the clock time.
        assertEquals("昨天 12:30", CalendarUtil.genTimeStrToSureTimeStr(yesterday.getTimeInMillis()));
        // The String overload given an old date and time returns only the date part.
        assertEquals("2001-03-04", CalendarUtil.genTimeStrToSureTimeStr("2001-03-04 08:00:00"));
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_YEAR, -3);
        // Three days ago is formatted with month, day and time in the current year, but with the
        // full date if it falls in the year before; for example on 2 January it lands in December
        // of last year.
        String expected = earlier.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(earlier.getTime())
                : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(earlier.getTime());
        assertEquals(expected, CalendarUtil.genTimeStrToSureTimeStr(earlier.getTimeInMillis()));
        // The cast selects the String overload; null gives an empty string.
        assertEquals("", CalendarUtil.genTimeStrToSureTimeStr((String) null));
    }

    /**
     * Returns the activity intent that notify started, or null when the push opened nothing.
     */
    private static Intent open(int category, int contentId, int type, Map<String, String> extras) {
        Application app = RuntimeEnvironment.getApplication();
        NotifyUtils.notify(app, category, contentId, type, 1, extras);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Keeps the text after the last dot, so "a.b.STLoginActivity" gives "STLoginActivity".
     */
    private static String screen(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void pushCategoriesOpenTheirScreens() {
        Map<String, String> none = new HashMap<>();
        // odd jobs need a login first
        assertEquals("STLoginActivity", screen(open(11, 7, 23, none)));
        // Once a user is logged in, the later pushes go to their own screens instead of the login
        // screen.
        AppTestSupport.loginAs(1, 2, "规则小林");

        Intent comments = open(2, 7, 6, none);
        assertEquals("TCPInterviewActivity", screen(comments));
        // TCPInterviewActivity serves more than one category, so the category travels as an extra
        // and tells the screen which list to show.
        assertEquals(2, comments.getIntExtra("notificationCategory", -1));
        Intent friends = open(5, 7, 4, none);
        assertEquals("TCPInterviewActivity", screen(friends));
        assertEquals(5, friends.getIntExtra("notificationCategory", -1));
        Intent system = open(0, 7, 1, none);
        assertEquals("TCPIntDetailsActivity", screen(system));
        assertEquals(0, system.getIntExtra("notificationCategory", -1));
        assertEquals("PerCheckInHomeActivity", screen(open(12, 0, 24, none)));
        Map<String, String> group = new HashMap<>();
        group.put("groupId", "10001");
        group.put("nickName", "项目群");
        Intent groupChat = open(9, 7, 21, group);
        assertEquals("ChatGroupActivity", screen(groupChat));
        // The groupId extra arrives as the string "10001" and reaches the chat screen as a long.
        assertEquals(10001L, groupChat.getLongExtra("groupId", 0));
        Intent call = open(9, 7, 20, none);
        assertEquals("JMRTCActivity", screen(call));
        // The push's contentId (7) becomes the call's targetId.
        assertEquals(7, call.getIntExtra("targetId", 0));
        // interview notices and unknown types open nothing
        assertNull(open(1, 7, 2, none));
        // Type 99 has no route, so no activity is started.
        assertNull(open(3, 7, 99, none));
    }

    /**
     * Reads the text from the tvTextToast view inside the latest toast, or gives null when no
     * toast has been shown.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(R.id.tvTextToast)).getText());
    }

    @Test
    public void inviteFormNamesTheFirstMissingField() {
        int person = MsgTestKit.user(1, "规则小马");
        // The company is the logged-in user sending the invite, and the person is the one invited.
        int company = AppTestSupport.loginAs(2, 2, "规则华信");
        // The company has an open station, yet the last click still asks for a position because
        // none has been chosen on the form.
        MsgTestKit.station(company, "规则文员");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatViewInviteActivity.class);
        intent.putExtra("userId", person);
        ChatViewInviteActivity invite = Robolectric.buildActivity(ChatViewInviteActivity.class, intent).setup().get();
        // Lets the form finish loading before the first click.
        AppTestSupport.idleFor(200);

        // With nothing filled in, the time is the first field reported.
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("请选择面试时间", lastToast());
        ((TextView) invite.findViewById(R.id.tv_time)).setText("2031-01-01 10:00");
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("请输入面试地点", lastToast());
        ((EditText) invite.findViewById(R.id.edit_location)).setText("高新区");
        ((EditText) invite.findViewById(R.id.edit_contact)).setText("");
        // The contact is emptied just before this click, so the check stops at the contact field.
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("请输入联系人", lastToast());
        ((EditText) invite.findViewById(R.id.edit_contact)).setText("王经理");
        ((EditText) invite.findViewById(R.id.edit_contact_method)).setText("13912345678");
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("请选择招聘岗位", lastToast());
        // Every click stopped at a check, so no interview record exists for the company.
        assertTrue(AppTestSupport.server().store().byUser(MessageRoutes.INTERVIEW, company).isEmpty());
    }
}
