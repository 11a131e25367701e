/*
 * Drives group creation from start to finish. A logged-in user who is friends with two others
 * opens the group list, taps "+", ticks both friends in the contact picker and confirms. That
 * finishes the picker and starts the group chat with the new group's id. The picker is then
 * reopened as that group's member list, one member is deleted, and the test checks that the IM
 * group info, the list adapter and the details screen all show two members. The IM login comes
 * before the group is made, so the group's owner is "jgim" plus the user's id.
 */
package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.home.addrbook.activity.AbookMeGroupActivity;
import com.mivebex.openhr.home.message.activity.im.AddContactsActivity;
import com.mivebex.openhr.home.message.activity.im.ChatDetailActivity;
import com.mivebex.openhr.home.message.activity.im.ChatGroupActivity;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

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
import cn.jpush.im.android.api.model.GroupInfo;

/** From 我的群聊 a group is created with two friends, then the owner removes one member. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {

    @BeforeClass
    public static void startServer() {
        // Called only so the test server exists before any test of the class asks for its store.
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        // Each test starts with no app login, so the loginAs call below decides who is signed in.
        MsgTestKit.reset();
    }

    /**
     * Friendship is stored in both directions: friends(1, 5) adds a FRIENDSHIP record under user 1
     * with friendId 5, and one under user 5 with friendId 1.
     */
    private static void friends(int a, int b) {
        for (int[] pair : new int[][]{{a, b}, {b, a}}) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("friendId", pair[1]);
            AppTestSupport.server().store().add(AddrBookRoutes.FRIENDSHIP, pair[0], fields);
        }
    }

    @Test
    public void createGroupWithFriendsThenRemoveOne() {
        int me = AppTestSupport.loginAs(1, 2, "D3小陈");
        int zhou = MsgTestKit.user(1, "D3周周");
        int wu = MsgTestKit.user(1, "D3吴吴");
        friends(me, zhou);
        friends(me, wu);
        // The IM account name is "jgim" plus the user id, and the password is the imPwd field of
        // the user's record; no callback is passed.
        JMessageClient.login("jgim" + me, String.valueOf(
                AppTestSupport.server().store().get(com.mivebex.openhr.server.Accounts.USERS, me).get("imPwd")), null);

        // 我的群聊 -> "+": the picker lists the friends; the user ticks both and confirms
        Activity groups = Robolectric.buildActivity(AbookMeGroupActivity.class).setup().get();
        // Lets the group list answer its requests and lay itself out, because tap only reaches a
        // view that has a real size on screen.
        MsgTestKit.settle();
        MsgTestKit.tap(groups, AbookTestKit.findText(groups.getWindow().getDecorView(), "+", false));
        final Activity picker = AppTestSupport.next(groups);
        assertEquals(AddContactsActivity.class, picker.getClass());
        final RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The picker fills its list asynchronously, so this waits for the adapter and for the row
        // of the second friend.
        assertTrue(MsgTestKit.waitFor(() -> list.getAdapter() != null && MsgTestKit.rowWithText(list, "D3吴吴") != null));
        for (String name : new String[]{"D3周周", "D3吴吴"}) {
            // Each friend is ticked through the radio view inside the row that shows their name.
            MsgTestKit.tap(picker, MsgTestKit.rowWithText(list, name).findViewById(R.id.radio));
        }
        // The confirm label counts the ticked friends, so "确定(2)" shows that both taps were taken.
        assertTrue(AppTestSupport.visibleTexts(picker).contains("确定(2)"));
        MsgTestKit.tap(picker, picker.findViewById(R.id.tv_ok));
        // Confirming creates the group and then finishes the picker; the wait covers that
        // asynchronous step.
        assertTrue(MsgTestKit.waitFor(picker::isFinishing));
        Intent opened = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), opened.getComponent().getClassName());
        // The group id comes only from the intent that started ChatGroupActivity; with the default
        // 0 the conversation lookup below would find no group.
        final long groupId = opened.getLongExtra("groupId", 0);
        GroupInfo group = (GroupInfo) JMessageClient.getGroupConversation(groupId).getTargetInfo();
        // Three members: the owner plus the two friends.
        assertEquals(3, group.getGroupMemberInfos().size());
        assertEquals("jgim" + me, group.getGroupOwner());

        // the owner removes 吴吴 from the member list
        Intent remove = new Intent(RuntimeEnvironment.getApplication(), AddContactsActivity.class);
        // Type 0 together with a groupId opens AddContactsActivity as that group's member list
        // rather than as a picker.
        remove.putExtra("type", 0);
        remove.putExtra("groupId", groupId);
        final Activity members = Robolectric.buildActivity(AddContactsActivity.class, remove).setup().get();
        final RecyclerView memberList = members.findViewById(R.id.recyclerView);
        // All three members must be listed before one is deleted, so the later count of 2 shows a
        // real removal.
        assertTrue(MsgTestKit.waitFor(() -> memberList.getAdapter() != null && memberList.getAdapter().getItemCount() == 3
                && MsgTestKit.rowWithText(memberList, "D3吴吴") != null));
        View wuRow = MsgTestKit.rowWithText(memberList, "D3吴吴");
        assertNotNull(wuRow);
        wuRow.findViewById(R.id.tv_delete).performClick();
        // Gives the removal time to finish on the IM and in the adapter before both are checked.
        AppTestSupport.idleFor(100);
        // The same GroupInfo object fetched before the removal now reports two members.
        assertEquals(2, group.getGroupMemberInfos().size());
        assertEquals(2, memberList.getAdapter().getItemCount());

        // the group's details show the members left
        Intent details = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class);
        details.putExtra("groupId", groupId);
        Activity detail = Robolectric.buildActivity(ChatDetailActivity.class, details).setup().get();
        AppTestSupport.idleFor(100);
        // The details screen shows the member count as a number followed by 人.
        assertEquals("2人", MsgTestKit.text(detail.getWindow().getDecorView(), R.id.tv_size));
    }
}
