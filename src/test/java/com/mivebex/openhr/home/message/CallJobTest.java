package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.message.activity.im.JMRTCActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import cn.jpush.im.android.api.JMessageClient;

/**
 * In the 1:1 chat the company may call only once both sides have written; after the candidate's
 * text and the company's answer it calls by voice from the chat's "more" panel. The call rings (the
 * RTC stand-in never answers) and is hung up; after the app restarts the call still opens; the
 * callee who opens the call from its push afterwards is told the caller hung up.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
        // the ring tone plays as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void afterTextsBothWaysTheCompanyCallsAndHangsUp() {
        final int person = MsgTestKit.user(1, "D4小冯");
        final int company = AppTestSupport.loginAs(2, 2, "D4启明教育");
        final RecordStore store = AppTestSupport.server().store();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class);
        open.putExtra("userId", person);
        final ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, open).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null));
        MsgTestKit.settle();
        final String audio = chat.getString(R.string.str_audio);

        AppTestSupport.imArrive(person, company, "您好，我想了解这个职位");
        assertTrue(MsgTestKit.clickFunc(chat, audio));
        assertEquals(chat.getString(R.string.str_chat_call_after_reply), MsgTestKit.toast());
        assertNull(shadowOf(chat).getNextStartedActivityForResult());
        ((EditText) chat.findViewById(R.id.et_chat)).setText("您好，方便电话聊聊吗");
        chat.findViewById(R.id.btn_send).performClick();
        MsgTestKit.settle();
        assertTrue(MsgTestKit.clickFunc(chat, audio));
        ShadowActivity.IntentForResult call = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(JMRTCActivity.class.getName(), call.intent.getComponent().getClassName());

        ActivityController<JMRTCActivity> caller = Robolectric.buildActivity(JMRTCActivity.class, call.intent).setup();
        assertTrue(MsgTestKit.waitFor(() -> calls(store, company).size() == 1));
        caller.get().findViewById(R.id.btn_hangup).performClick();
        assertTrue(caller.get().isFinishing());
        assertEquals(108, shadowOf(caller.get()).getResultCode());
        caller.pause().stop().destroy();
        assertTrue(MsgTestKit.waitFor(() -> calls(store, company).size() == 2));
        List<Map<String, Object>> sent = calls(store, company);
        assertEquals(0, RecordStore.toInt(sent.get(0).get("type")));
        assertEquals(0, RecordStore.toInt(sent.get(0).get("callState")));
        assertEquals(MessageRoutes.CALL_ENDED, RecordStore.toInt(sent.get(1).get("callState")));
        assertEquals(person, RecordStore.toInt(sent.get(1).get("receiveId")));

        // the app restarts: the home copies the relations from the stand-in, and the call still opens
        AppTestSupport.reset();
        Robolectric.buildActivity(ShrHomeActivity.class).setup();
        MsgTestKit.settle();
        ChatSingleActivity again = Robolectric.buildActivity(ChatSingleActivity.class, open).setup().get();
        MsgTestKit.settle();
        assertTrue(MsgTestKit.clickFunc(again, audio));
        call = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(JMRTCActivity.class.getName(), call.intent.getComponent().getClassName());

        MsgTestKit.switchTo(person);
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), JMRTCActivity.class);
        pushed.putExtra("targetId", company);
        pushed.putExtra("code", 0);
        pushed.putExtra("pushSource", 1);
        final JMRTCActivity callee = Robolectric.buildActivity(JMRTCActivity.class, pushed).setup().get();
        assertTrue(MsgTestKit.waitFor(callee::isFinishing));
    }

    /** The call pushes a user asked the stand-in for (chat texts ask for pushes too). */
    private static List<Map<String, Object>> calls(RecordStore store, int userId) {
        return store.byUser(MessageRoutes.MSG_NOTICE, userId).stream()
                .filter(r -> r.get("callState") != null).collect(Collectors.toList());
    }
}
