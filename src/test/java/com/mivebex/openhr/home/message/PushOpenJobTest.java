/*
 * Drives the three ways a chat can be opened from a notification and checks which screen each one
 * starts. A company user is created, the device user signs in to the app and the IM, and one text
 * arrives from the company. A NotificationClickEvent for that message must open the chat. tapPush
 * then hands JPush notification-opened intents straight to MyReceiver for a chat push and a
 * video-call push. Each check pops the next started activity from the application shadow, so the
 * order of the starts matters.
 */
package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.message.activity.im.JMRTCActivity;
import com.mivebex.openhr.push.jpush.MyReceiver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.ImStore;

/**
 * Tapping the IM's notification of a new text opens that chat under the partner's name; a
 * JPush chat push opens the same chat, and a video-call push opens the call screen as a video call.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOpenJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        // Runs before every test; the provider set next gives any media source a 1000 ms duration
        // and a 0 ms preparation delay, as MediaInfo takes them in that order.
        MsgTestKit.reset();
        // the ring tone plays as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Builds the JSON that JPush carries in EXTRA_EXTRA, with the company as resourceId, and
     * splices more in before the closing brace, so more must begin with a comma, e.g. ,"type":"1"
     * ends the payload with "dealMode":"0","type":"1"}. The receiver runs synchronously, and the
     * activity it started is returned, or null if none was started.
     */
    private static Intent tapPush(Application app, int company, int resourceType, String more) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"notificationCategory\":\"9\",\"receiveId\":\"0\",\"resourceId\":\""
                + company + "\",\"resourceType\":\"" + resourceType + "\",\"isRole\":\"0\",\"dealMode\":\"0\"" + more + "}");
        new MyReceiver().onReceive(app, push);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationsOpenTheChatAndAVideoCall() {
        int company = MsgTestKit.user(2, "O1晨光食品");
        int me = AppTestSupport.loginAs(1, 2, "O1小韩");
        AppTestSupport.imLogin(me);
        // Puts the text into the single conversation keyed by "jgim" plus the company id, which
        // the event posted below reads as its latest message.
        AppTestSupport.imArrive(company, me, "欢迎来面试");
        Application app = RuntimeEnvironment.getApplication();
        // the IM posts this when the user taps its notification
        ImStore.postEvent(new NotificationClickEvent(JMessageClient.getSingleConversation("jgim" + company).getLatestMessage()));
        // Gives the click handler 100 ms of main-looper time to start the chat before the started
        // intent is read.
        AppTestSupport.idleFor(100);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatSingleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(company, opened.getIntExtra("userId", 0));
        final Activity chat = Robolectric.buildActivity(ChatSingleActivity.class, opened).setup().get();
        final ListView list = chat.findViewById(R.id.lv_chat_content);
        // The adapter can still be unset while the conversation loads, hence the null check before
        // searching the list.
        assertTrue(MsgTestKit.waitFor(() -> {
            View text = list.getAdapter() == null ? null : MsgTestKit.inList(list, R.id.jmui_msg_content);
            return text != null && "欢迎来面试".equals(((TextView) text).getText().toString());
        }));
        assertTrue(MsgTestKit.waitFor(() -> "O1晨光食品".equals(MsgTestKit.text(chat.findViewById(R.id.mToolbar), R.id.tv_back_title))));

        // resourceType 21 with no extra fields must open the same chat for the same partner as the
        // IM notification did.
        opened = tapPush(app, company, 21, "");
        assertEquals(ChatSingleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(company, opened.getIntExtra("userId", 0));

        // resourceType 20 with type 1 must open the call screen, and its text_code label must show
        // the video-call invitation.
        opened = tapPush(app, company, 20, ",\"type\":\"1\"");
        assertEquals(JMRTCActivity.class.getName(), opened.getComponent().getClassName());
        Activity call = Robolectric.buildActivity(JMRTCActivity.class, opened).setup().get();
        assertEquals("邀请您进行视频通话", MsgTestKit.text(call.findViewById(android.R.id.content), R.id.text_code));
    }
}
