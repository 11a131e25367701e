/*
 * The company opens the chat with a candidate, starts the interview invite from the chat's
 * function panel, fills in the invite form and sends it. The test then checks the interview record
 * and the candidate's notice in the server store. Finally it hands the form's result back to the
 * chat, so the invite card goes out over IM to the candidate.
 */
package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.message.activity.function.ChatViewInviteActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MessageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Message;

/** From the chat, the enterprise invites the candidate to an interview; the card goes out. */
@RunWith(RobolectricTestRunner.class)
public class ChatInviteJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
    }

    @Test
    public void enterpriseInvitesFromTheChat() throws Exception {
        final int person = MsgTestKit.user(1, "D5小孙");
        final int company = AppTestSupport.loginAs(2, 2, "D5海川制造");
        // The company's single station is the only row the position popup will offer.
        MsgTestKit.station(company, "D5质检员");
        MsgTestKit.loadRegions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class);
        intent.putExtra("userId", person);
        ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null));

        // The panel item is triggered by calling the chat's handler directly; Robolectric does not
        // launch started activities, so the request is read back and the invite screen is built
        // from its intent.
        chat.onFuncItemClickListener(10, true); // 邀请面试 in the "more" panel
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        final ChatViewInviteActivity invite = Robolectric.buildActivity(ChatViewInviteActivity.class, request.intent).setup().get();
        AppTestSupport.idleFor(300);

        // time: one year on in the picker
        invite.findViewById(R.id.rl_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = MsgTestKit.find(picker.getWindow().getDecorView(), NumberPicker.class);
        // NumberPicker keeps its change listener in a private field; it is read by reflection and
        // called with the current year and the next, because setting the value in code would not
        // notify it.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(year)).onValueChange(year, year.getValue(), year.getValue() + 1);
        assertTrue(MsgTestKit.clickDialog("确定"));
        // station from the popup of my stations
        invite.findViewById(R.id.rel_position).performClick();
        assertTrue(MsgTestKit.waitFor(() -> MsgTestKit.popup() != null));
        RecyclerView stations = MsgTestKit.popup().findViewById(R.id.rcv_poskind);
        // Row 0 is the station created above.
        MsgTestKit.row(stations, 0).performClick();
        AppTestSupport.idleFor(100);
        assertEquals("D5质检员", ((TextView) invite.findViewById(R.id.tv_position)).getText().toString());

        ((EditText) invite.findViewById(R.id.edit_location)).setText("高新区科园大道1号");
        ((EditText) invite.findViewById(R.id.edit_contact)).setText("王经理");
        ((EditText) invite.findViewById(R.id.edit_contact_method)).setText("13912345678");
        ((EditText) invite.findViewById(R.id.edt_remarks_information)).setText("请带简历");
        invite.findViewById(R.id.btn_invite).performClick();
        // The form finishes once the invite is saved; the store is read only after that.
        assertTrue(MsgTestKit.waitFor(invite::isFinishing));

        RecordStore store = AppTestSupport.server().store();
        List<Map<String, Object>> invites = store.where(MessageRoutes.INTERVIEW, "companyUserId", company);
        assertEquals(1, invites.size());
        Map<String, Object> stored = invites.get(0);
        assertEquals(person, stored.get("memberUserId"));
        // The record is looked up by the company's id, yet its owner is the candidate.
        assertEquals(person, stored.get(RecordStore.USER_ID));
        assertEquals("王经理", stored.get("interviewPersion"));
        assertEquals(MessageRoutes.REPLY_WAITING, stored.get("reply"));
        // Exactly one notice is filed for the candidate.
        assertEquals(1, store.byUser(MessageRoutes.NOTICE, person).size());

        // back in the chat, the invitation card is sent to the candidate
        assertEquals(102, shadowOf(invite).getResultCode());
        // Robolectric does not deliver activity results by itself, so the form's result code and
        // intent are fed to the chat by hand; the chat then sends the card.
        shadowOf(chat).receiveResult(request.intent, 102, shadowOf(invite).getResultIntent());
        AppTestSupport.idleFor(100);
        Message last = JMessageClient.getSingleConversation("jgim" + person).getLatestMessage();
        assertNotNull(last);
        CustomContent card = (CustomContent) last.getContent();
        assertEquals(1303, card.getNumberValue("customKind").intValue());
        // The card points back to the stored invite through its applyId.
        assertEquals(RecordStore.toInt(stored.get("id")), card.getNumberValue("applyId").intValue());
    }
}
