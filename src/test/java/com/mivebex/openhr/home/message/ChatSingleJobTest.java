package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.IndexKit;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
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

/**
 * D2: a candidate starts the 1:1 chat from a job's detail (立即沟通) and finds the functions a
 * candidate has with a company; the company, who never stored the candidate, sees the name and
 * answers on the in-process IM.
 */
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

    private static void send(ChatSingleActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        AppTestSupport.idleFor(100);
    }

    @Test
    public void candidateWritesFromAJobAndTheCompanyAnswers() {
        final int company = MsgTestKit.user(2, "D2远航物流");
        int stationId = IndexKit.station(company, "D2仓库管理员");
        final int person = AppTestSupport.loginAs(1, 2, "D2小李");
        MsgTestKit.loadRegions();
        final StationDetailActivity detail = IndexKit.open(StationDetailActivity.class,
                IndexKit.extras("stationId", stationId, "kind", 0, "userType", 1));
        assertTrue(MsgTestKit.waitFor(() -> IndexKit.has(detail, "D2仓库管理员")));
        detail.findViewById(R.id.btn_left).performClick();
        final ChatSingleActivity personChat = (ChatSingleActivity) AppTestSupport.next(detail);
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null));
        MsgTestKit.settle();
        assertEquals("D2远航物流", MsgTestKit.text(personChat.findViewById(R.id.mToolbar), R.id.tv_back_title));
        personChat.findViewById(R.id.iv_multimedia).performClick();
        MsgTestKit.settle();
        List<String> seen = AppTestSupport.visibleTexts(personChat);
        assertTrue(seen.toString(), seen.contains(personChat.getString(R.string.str_common_words)));
        assertTrue(seen.contains(personChat.getString(R.string.str_view_company)));
        send(personChat, "您好，我对这个职位有兴趣");
        personChat.finish();

        MsgTestKit.switchTo(company);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class);
        intent.putExtra("userId", person);
        final ChatSingleActivity companyChat = Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null
                && ("jgim" + company).equals(JMessageClient.getMyInfo().getUserName())));
        assertTrue(MsgTestKit.waitFor(() -> "D2小李".equals(MsgTestKit.text(companyChat.findViewById(R.id.mToolbar), R.id.tv_back_title))));
        List<Conversation> conversations = JMessageClient.getConversationList();
        assertEquals(1, conversations.size());
        assertEquals("您好，我对这个职位有兴趣",
                ((TextContent) conversations.get(0).getLatestMessage().getContent()).getText());
        final ListView list = companyChat.findViewById(R.id.lv_chat_content);
        assertTrue(MsgTestKit.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1));

        send(companyChat, "您好，欢迎来面试");
        assertEquals("您好，欢迎来面试",
                ((TextContent) JMessageClient.getSingleConversation("jgim" + person).getLatestMessage().getContent()).getText());
        // each send also asks the stand-in to push the text to the partner
        final RecordStore store = AppTestSupport.server().store();
        assertTrue(MsgTestKit.waitFor(() -> store.byUser(MessageRoutes.MSG_NOTICE, company).size() == 1));
        Map<String, Object> pushed = store.byUser(MessageRoutes.MSG_NOTICE, company).get(0);
        assertEquals(person, RecordStore.toInt(pushed.get("receiveId")));
        assertEquals("您好，欢迎来面试", pushed.get("msgInfo"));
    }
}
