/*
 * The test plants a one-way follow on the server and opens the follower's card. Following back
 * there must turn the pair into friends, which shows the group-chat entry and the cancel-follow
 * label. It then adds a third mutual friend, signs in to JMessage and starts a group chat from the
 * card. It ticks the third friend in the picker and confirms that the group created has three
 * members.
 */
package com.mivebex.openhr.home.addrbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.home.message.MsgTestKit;
import com.mivebex.openhr.home.message.activity.im.AddContactsActivity;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.GroupInfo;

/**
 * On a contact's card the user follows back someone who follows them: they become friends;
 * then 发起群聊 on the card makes a group of them and another friend.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCardJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void followBackMakesFriends() {
        // The signed-in user; AbookTestKit.user below only creates accounts on the server and does
        // not sign them in.
        final int me = AppTestSupport.loginAs(1, 2, "王五E3");
        final int other = AbookTestKit.user(1, "赵六E3");
        Map<String, Object> follow = new HashMap<>();
        follow.put("friendId", me);
        // A FRIENDSHIP record is keyed by the follower and names the followed user in friendId, so
        // this is the other user following me, one way only.
        AppTestSupport.server().store().add(AddrBookRoutes.FRIENDSHIP, other, follow);

        // The card reads userId and nickname from its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferPerActivity.class);
        intent.putExtra("userId", other);
        intent.putExtra("nickname", "赵六E3");
        final Activity card = Robolectric.buildActivity(TransferPerActivity.class, intent).setup().get();
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(card).contains("赵六E3")));

        // Following back makes the follow mutual, and tv_moreGroup (the group-chat entry) becomes
        // visible only after that.
        card.findViewById(R.id.rel_follow).performClick();
        assertTrue(AbookTestKit.waitFor(() -> card.findViewById(R.id.tv_moreGroup).getVisibility() == View.VISIBLE));
        // Exactly one record is keyed by me: the follow just made from the card.
        assertEquals(1, AppTestSupport.server().store().byUser(AddrBookRoutes.FRIENDSHIP, me).size());
        assertTrue(AppTestSupport.visibleTexts(card).contains(card.getString(R.string.str_cancel_attent)));

        // 发起群聊 on the card: the new friend is chosen already, another friend is ticked
        final int third = AbookTestKit.user(1, "钱七E3");
        // One record in each direction makes me and the third user mutual friends, so the third
        // user can be picked in the group picker.
        for (int[] pair : new int[][]{{me, third}, {third, me}}) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("friendId", pair[1]);
            AppTestSupport.server().store().add(AddrBookRoutes.FRIENDSHIP, pair[0], fields);
        }
        // Group creation goes through the JMessage client, so it signs in as "jgim" plus my id
        // with the imPwd stored on my account record.
        JMessageClient.login("jgim" + me, String.valueOf(AppTestSupport.server().store().get(Accounts.USERS, me).get("imPwd")), null);
        MsgTestKit.tap(card, AbookTestKit.findText(card.getWindow().getDecorView(), card.getString(R.string.str_create_group_chat), false));
        // next() returns the activity that the card started.
        final Activity picker = AppTestSupport.next(card);
        assertEquals(AddContactsActivity.class, picker.getClass());
        final RecyclerView list = picker.findViewById(R.id.recyclerView);
        // waitForRow scrolls the list to its end while it waits, in case the row is below the
        // visible part.
        assertTrue(AbookTestKit.waitForRow(picker, list, "钱七E3"));
        // The tick box is looked up in the parent of the name text, which is the row that holds
        // it.
        MsgTestKit.tap(picker, ((View) AbookTestKit.findText(list, "钱七E3", false).getParent()).findViewById(R.id.radio));
        // The count 2 on the confirm button covers the card's contact, who is chosen already, and
        // the friend just ticked.
        MsgTestKit.tap(picker, AbookTestKit.findText(picker.getWindow().getDecorView(), "确定(2)", false));
        assertTrue(AbookTestKit.waitFor(picker::isFinishing));
        // The picker passes the new group's id in the groupId extra of the screen it starts next;
        // 0 would mean no id was sent.
        long groupId = shadowOf(picker).getNextStartedActivity().getLongExtra("groupId", 0);
        GroupInfo group = (GroupInfo) JMessageClient.getGroupConversation(groupId).getTargetInfo();
        // Three members: me, the card's contact and the ticked friend.
        assertEquals(3, group.getGroupMemberInfos().size());
    }
}
