package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

/**
 * D4: a voice call from the chat rings (the RTC stand-in never answers) and is hung up; the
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
    public void callerHangsUpAndCalleeFindsTheCallOver() {
        final int person = MsgTestKit.user(1, "D4小冯");
        final int company = AppTestSupport.loginAs(2, 2, "D4启明教育");
        final RecordStore store = AppTestSupport.server().store();

        Intent call = new Intent(RuntimeEnvironment.getApplication(), JMRTCActivity.class);
        call.putExtra("targetId", person);
        call.putExtra("type", 0);
        call.putExtra("code", 1);
        ActivityController<JMRTCActivity> caller = Robolectric.buildActivity(JMRTCActivity.class, call).setup();
        assertTrue(MsgTestKit.waitFor(() -> store.byUser(MessageRoutes.MSG_NOTICE, company).size() == 1));
        caller.get().findViewById(R.id.btn_hangup).performClick();
        assertTrue(caller.get().isFinishing());
        assertEquals(108, shadowOf(caller.get()).getResultCode());
        caller.pause().stop().destroy();
        assertTrue(MsgTestKit.waitFor(() -> store.byUser(MessageRoutes.MSG_NOTICE, company).size() == 2));
        List<Map<String, Object>> sent = store.byUser(MessageRoutes.MSG_NOTICE, company);
        assertEquals(0, RecordStore.toInt(sent.get(0).get("callState")));
        assertEquals(MessageRoutes.CALL_ENDED, RecordStore.toInt(sent.get(1).get("callState")));
        assertEquals(person, RecordStore.toInt(sent.get(1).get("receiveId")));

        MsgTestKit.switchTo(person);
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), JMRTCActivity.class);
        pushed.putExtra("targetId", company);
        pushed.putExtra("code", 0);
        pushed.putExtra("pushSource", 1);
        final JMRTCActivity callee = Robolectric.buildActivity(JMRTCActivity.class, pushed).setup().get();
        assertTrue(MsgTestKit.waitFor(callee::isFinishing));
    }
}
