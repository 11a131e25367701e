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
import com.mivebex.openhr.push.jpush.MyReceiver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** O1: tapping the push of a new chat message opens that chat with the message. */
@RunWith(RobolectricTestRunner.class)
public class PushOpenJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
    }

    @Test
    public void chatMessagePushOpensTheChat() {
        int company = MsgTestKit.user(2, "O1晨光食品");
        int me = AppTestSupport.loginAs(1, 2, "O1小韩");
        MsgTestKit.imSend(company, me, "欢迎来面试");
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"notificationCategory\":\"9\",\"receiveId\":\"0\",\"resourceId\":\""
                + company + "\",\"resourceType\":\"21\",\"isRole\":\"0\",\"dealMode\":\"0\"}");
        new MyReceiver().onReceive(app, push);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatSingleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(company, opened.getIntExtra("userId", 0));
        final Activity chat = Robolectric.buildActivity(ChatSingleActivity.class, opened).setup().get();
        final ListView list = chat.findViewById(R.id.lv_chat_content);
        assertTrue(MsgTestKit.waitFor(() -> {
            View text = list.getAdapter() == null ? null : MsgTestKit.inList(list, R.id.jmui_msg_content);
            return text != null && "欢迎来面试".equals(((TextView) text).getText().toString());
        }));
    }
}
