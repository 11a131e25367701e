/*
 * Stores an interview invite and an offer as records in the server store, and sends their two
 * cards into the chat from the company's IM session. It then opens the candidate's chat with the
 * company. The candidate taps accept on the interview card and refuse on the offer card. The test
 * checks the stored replies, the answer message sent back, the reply text shown in the chat, and
 * the notice filed for the company.
 */
package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.message.api.CustomMsgCreateApi;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MessageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Conversation;

/** The candidate accepts the interview card and refuses the offer card inside the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardAnswerJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
    }

    /** What the enterprise's chat left behind: the invitation, the offer and their cards. */
    private static int[] sendCards(int company, int person) {
        RecordStore store = AppTestSupport.server().store();
        int station = MsgTestKit.station(company, "D6仓储主管");
        Map<String, Object> invite = new HashMap<>();
        invite.put("stationId", station);
        invite.put("memberUserId", person);
        invite.put("companyUserId", company);
        invite.put("jobTitle", "D6仓储主管");
        invite.put("interviewTime", "2030-05-06 10:00:00");
        invite.put("interviewAddress", "物流园3号楼");
        invite.put("interviewPersion", "刘主管");
        invite.put("interviewPhone", "13800001111");
        invite.put("reply", MessageRoutes.REPLY_WAITING);
        // The invite is stored under the candidate's id, while the offer below is stored under the
        // company's; each add returns the new record, and the cards carry its id.
        int applyId = RecordStore.toInt(store.add(MessageRoutes.INTERVIEW, person, invite).get("id"));
        Map<String, Object> offer = new HashMap<>();
        offer.put("stationId", station);
        offer.put("memberUserId", person);
        offer.put("jobTitle", "D6仓储主管");
        offer.put("entryTime", "2030-06-01");
        offer.put("address", "物流园3号楼");
        offer.put("contactPersonName", "刘主管");
        offer.put("mobile", "13800001111");
        offer.put("reply", 0);
        int offerId = RecordStore.toInt(store.add(MessageRoutes.OFFER, company, offer).get("id"));

        // The cards go out from the company's IM account, using the IM password kept on the
        // company's user record; the session is logged out afterwards so the company's login is
        // not left open.
        JMessageClient.login("jgim" + company, String.valueOf(store.get(Accounts.USERS, company).get("imPwd")), null);
        Conversation conv = Conversation.createSingleConversation("jgim" + person);
        CustomMsgCreateApi.createViewInviteMsg(conv, applyId);
        CustomMsgCreateApi.createOfferInviteMsg(conv, offerId);
        // Lets both card messages go out before the logout.
        AppTestSupport.idleFor(50);
        JMessageClient.logout();
        return new int[]{applyId, offerId};
    }

    @Test
    public void candidateAcceptsInterviewAndRefusesOffer() {
        final int company = MsgTestKit.user(2, "D6顺达物流");
        // Only the candidate logs in to the app; the company exists as a user but never logs in
        // here.
        final int person = AppTestSupport.loginAs(1, 2, "D6小吴");
        int[] ids = sendCards(company, person);
        final RecordStore store = AppTestSupport.server().store();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class);
        intent.putExtra("userId", company);
        ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
        final ListView list = chat.findViewById(R.id.lv_chat_content);
        // Clicking as soon as the button exists could hit a row whose listener is not yet
        // attached, so the test waits until the button is enabled and has one.
        assertTrue(MsgTestKit.waitFor(() -> {
            View accept = MsgTestKit.inList(list, R.id.btn_view_accept);
            return accept != null && accept.isEnabled() && accept.hasOnClickListeners();
        }));
        MsgTestKit.inList(list, R.id.btn_view_accept).performClick();
        assertTrue(MsgTestKit.waitFor(() -> RecordStore.toInt(store.get(MessageRoutes.INTERVIEW, ids[0]).get("reply"))
                == MessageRoutes.REPLY_ACCEPTED));
        // Gives the app time to send its answer message before the conversation is read.
        AppTestSupport.idleFor(100);
        CustomContent reply = (CustomContent) JMessageClient.getSingleConversation("jgim" + company)
                .getLatestMessage().getContent();
        // The latest message in the conversation with the company is the answer card, with its own
        // custom kind and the accepted reply value.
        assertEquals(1304, reply.getNumberValue("customKind").intValue());
        assertEquals(MessageRoutes.REPLY_ACCEPTED, reply.getNumberValue("reply").intValue());
        // the candidate reads their answer in the chat
        assertTrue(MsgTestKit.waitFor(() -> MsgTestKit.inList(list, R.id.tv_view_reply) != null
                && "已接受面试邀请".equals(MsgTestKit.text(MsgTestKit.inList(list, R.id.tv_view_reply), R.id.tv_view_reply))));

        assertTrue(MsgTestKit.waitFor(() -> {
            View refuse = MsgTestKit.inList(list, R.id.btn_offer_refuse);
            return refuse != null && refuse.isEnabled() && refuse.hasOnClickListeners();
        }));
        MsgTestKit.inList(list, R.id.btn_offer_refuse).performClick();
        // The offer was stored with reply 0; after the refusal its reply must read 2.
        assertTrue(MsgTestKit.waitFor(() -> RecordStore.toInt(store.get(MessageRoutes.OFFER, ids[1]).get("reply")) == 2));
        // the enterprise is told of the refused offer (the app posts the notice after the answer)
        assertTrue(MsgTestKit.waitFor(() -> store.find(MessageRoutes.NOTICE, n -> RecordStore.toInt(n.get(RecordStore.USER_ID)) == company
                && RecordStore.toInt(n.get("resourceType")) == MessageRoutes.RES_OFFER).size() == 1));
    }
}
