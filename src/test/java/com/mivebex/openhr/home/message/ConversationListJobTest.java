/*
 * Drives the message tab hosted in MsgHostActivity. Each scenario seeds users, IM messages and
 * notices before the host opens, then reads the list its fragment shows. The scenarios cover the
 * header counts and deleting a conversation by long press, a feedback conversation listed and
 * opened from its row and its notification, an official account's refreshed conversation kept out
 * of the list, a message of unknown type, and names staying right after a fast scroll. The first
 * two adapter positions are not conversations, so conversation rows start at position 2.
 */
package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.NotificationCategory;
import com.mivebex.openhr.home.message.activity.im.ChatFeedBackActivity;
import com.mivebex.openhr.home.message.adapter.MsgHomeAdapter;
import com.mivebex.openhr.server.routes.MessageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/** The message tab lists my conversations with the header counts; a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
    }

    @Test
    public void listsConversationAndDeletesItOnLongPress() {
        // The company is only created as a user; the user logs in and receives the company's
        // message.
        final int company = MsgTestKit.user(2, "D1星河科技");
        int me = AppTestSupport.loginAs(1, 2, "D1小周");
        MsgTestKit.imSend(company, me, "请问明天方便面试吗");
        // Files one new-follow notice for the user, from the company, so a header count has
        // something to show.
        MessageRoutes.notice(AppTestSupport.server().store(), me, NotificationCategory.NEW_CONCERNS, company, 0, 0, "关注了你");

        final MsgHostActivity host = Robolectric.buildActivity(MsgHostActivity.class).setup().get();
        final View root = host.fragment.getView();
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.visibleTexts(host).contains("D1星河科技")));
        assertTrue(AppTestSupport.visibleTexts(host).contains("请问明天方便面试吗"));
        // Each header badge reads 1 after one notice and one chat message.
        assertEquals("1", MsgTestKit.text(root, R.id.tv_number_notify));
        assertEquals("1", MsgTestKit.text(root, R.id.tv_number_addr));

        RecyclerView list = root.findViewById(R.id.plet_recycleview);
        // Position 2 is the only conversation row.
        View row = MsgTestKit.row(list, 2);
        assertNotNull(row);
        row.performLongClick();
        assertTrue(MsgTestKit.clickDialog("确定"));
        AppTestSupport.idleFor(100);
        // The confirmed delete removes the conversation from the IM itself, not only from the
        // list.
        assertEquals(0, JMessageClient.getConversationList().size());
        assertTrue(!AppTestSupport.visibleTexts(host).contains("请问明天方便面试吗"));
    }

    @Test
    public void feedbackChatIsListedBesideUserChats() {
        final int company = MsgTestKit.user(2, "D1星河科技");
        int me = AppTestSupport.loginAs(1, 2, "D1小周");
        MsgTestKit.imSend(company, me, "请问明天方便面试吗");
        AppTestSupport.imLogin(me);
        // The user writes to the feedback account first, so a feedback conversation exists before
        // the tab opens.
        JMessageClient.sendMessage(Conversation.createSingleConversation(ChatFeedBackActivity.FEEDBACK_USER)
                .createSendMessage(new TextContent("页面打不开")));
        AppTestSupport.idleFor(50);
        JMessageClient.logout();

        final MsgHostActivity host = Robolectric.buildActivity(MsgHostActivity.class).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.visibleTexts(host).contains("D1星河科技")));
        assertTrue(AppTestSupport.visibleTexts(host).contains("页面打不开"));

        // the service answers while the list shows; the row and the answer's notification are tapped
        JMessageClient.login(ChatFeedBackActivity.FEEDBACK_USER, "feedback", null);
        // The answer is built in the feedback account's session, and the session is switched back
        // to the user before the answer is sent, so it reaches the list that is showing.
        Message answer = Conversation.createSingleConversation("jgim" + me).createSendMessage(new TextContent("已修复"));
        AppTestSupport.imLogin(me);
        JMessageClient.sendMessage(answer);
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.visibleTexts(host).contains("已修复")));
        MsgTestKit.rowWithText(host.fragment.getView().findViewById(R.id.plet_recycleview), "已修复").performClick();
        // Posts the click event as if the answer's notification were tapped; the next started
        // activity must be the feedback chat.
        ImStore.postEvent(new NotificationClickEvent(JMessageClient.getSingleConversation(ChatFeedBackActivity.FEEDBACK_USER).getLatestMessage()));
        AppTestSupport.idleFor(100);
        Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(ChatFeedBackActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void officialAccountRefreshedIntoTheListIsDropped() {
        final int company = MsgTestKit.user(2, "D1星河科技");
        int me = AppTestSupport.loginAs(1, 2, "D1小周");
        MsgTestKit.imSend(company, me, "请问明天方便面试吗");
        // The official account sends the user a message, so a conversation with it exists when the
        // refresh event names it.
        JMessageClient.login("gxrc_20180131_gxrc", "gxrc", null);
        JMessageClient.sendMessage(Conversation.createSingleConversation("jgim" + me).createSendMessage(new TextContent("系统通知")));
        AppTestSupport.idleFor(50);
        JMessageClient.logout();

        final MsgHostActivity host = Robolectric.buildActivity(MsgHostActivity.class).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.visibleTexts(host).contains("D1星河科技")));
        // the IM syncs the official account's conversation while the list shows
        ImStore.postEvent(new ConversationRefreshEvent(JMessageClient.getSingleConversation("gxrc_20180131_gxrc"),
                ConversationRefreshEvent.Reason.MSG_ROAMING_COMPLETE));
        AppTestSupport.idleFor(100);
        RecyclerView list = host.fragment.getView().findViewById(R.id.plet_recycleview);
        // Three items are the two header rows plus the company's conversation; the official
        // account's conversation would make it four.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(AppTestSupport.visibleTexts(host).contains("D1星河科技"));
    }

    @Test
    public void messageOfAKindThisClientDoesNotKnowIsListed() {
        final int company = MsgTestKit.user(2, "D1星河科技");
        int me = AppTestSupport.loginAs(1, 2, "D1小周");
        // a newer IM client sends a kind of message that this one reads as unknown
        AppTestSupport.imLogin(company);
        // An inline content whose type is unknown; the tab must still list the company's
        // conversation.
        JMessageClient.sendMessage(Conversation.createSingleConversation("jgim" + me).createSendMessage(new MessageContent() {
            @Override
            public ContentType getContentType() {
                return ContentType.unknown;
            }
        }));
        AppTestSupport.idleFor(50);
        JMessageClient.logout();

        final MsgHostActivity host = Robolectric.buildActivity(MsgHostActivity.class).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.visibleTexts(host).contains("D1星河科技")));
    }

    @Test
    public void rowScrolledAwayBeforeItsContactArrivesKeepsItsOwnName() {
        int me = AppTestSupport.loginAs(1, 2, "D1小周");
        Map<String, String> names = new HashMap<>();
        // Twelve companies each write once, and each IM user name is mapped to its company name so
        // rows can be checked later.
        for (int i = 0; i < 12; i++) {
            int company = MsgTestKit.user(2, "D1公司" + i);
            names.put("jgim" + company, "D1公司" + i);
            MsgTestKit.imSend(company, me, "你好" + i);
        }
        final MsgHostActivity host = Robolectric.buildActivity(MsgHostActivity.class).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.visibleTexts(host).contains("D1公司11")));
        MsgTestKit.settle();

        // the user flicks to the end and back before the lower rows' contacts arrive
        RecyclerView list = host.fragment.getView().findViewById(R.id.plet_recycleview);
        // Scrolls far past the end and straight back, so rows are rebound to new positions.
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        MsgTestKit.settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            // Only conversation rows, from position 2 on, have a target user; each name shown must
            // match that row's own peer.
            if (position >= 2) {
                UserInfo peer = (UserInfo) ((MsgHomeAdapter) list.getAdapter()).getDates(position).getTargetInfo();
                assertEquals(names.get(peer.getUserName()), MsgTestKit.text(list.getChildAt(i), R.id.tv_name));
            }
        }
    }
}
