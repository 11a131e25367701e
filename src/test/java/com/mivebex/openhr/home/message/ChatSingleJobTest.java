package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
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

import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;

/** D2: two users of the in-process IM write to each other in the 1:1 chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatSingleJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
    }

    private static ChatSingleActivity openChat(int partner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class);
        intent.putExtra("userId", partner);
        final ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null));
        return chat;
    }

    private static void send(ChatSingleActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        AppTestSupport.idleFor(100);
    }

    @Test
    public void textSentByOneIsReadAndAnsweredByTheOther() {
        final int person = MsgTestKit.user(1, "D2小李");
        final int company = AppTestSupport.loginAs(2, 2, "D2远航物流");
        ChatSingleActivity companyChat = openChat(person);
        send(companyChat, "您好，看了您的简历");
        companyChat.finish();

        MsgTestKit.switchTo(person);
        final ChatSingleActivity personChat = openChat(company);
        assertTrue(MsgTestKit.waitFor(() -> ("jgim" + person).equals(JMessageClient.getMyInfo().getUserName())));
        List<Conversation> conversations = JMessageClient.getConversationList();
        assertEquals(1, conversations.size());
        assertEquals("您好，看了您的简历",
                ((TextContent) conversations.get(0).getLatestMessage().getContent()).getText());
        final ListView list = personChat.findViewById(R.id.lv_chat_content);
        assertTrue(MsgTestKit.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1));

        send(personChat, "您好，我有兴趣");
        assertEquals("您好，我有兴趣",
                ((TextContent) JMessageClient.getSingleConversation("jgim" + company).getLatestMessage().getContent()).getText());
        // each send also asks the stand-in to push the text to the partner
        final RecordStore store = AppTestSupport.server().store();
        assertTrue(MsgTestKit.waitFor(() -> store.byUser(MessageRoutes.MSG_NOTICE, person).size() == 1));
        Map<String, Object> pushed = store.byUser(MessageRoutes.MSG_NOTICE, person).get(0);
        assertEquals(company, RecordStore.toInt(pushed.get("receiveId")));
        assertEquals("您好，我有兴趣", pushed.get("msgInfo"));
    }
}
