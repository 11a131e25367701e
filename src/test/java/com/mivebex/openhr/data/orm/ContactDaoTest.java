package com.mivebex.openhr.data.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemInteract;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The local address book as the contact screens, the IM feed and the login/logout use it. */
@RunWith(RobolectricTestRunner.class)
public class ContactDaoTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    private static ItemInteract interact(int userId, String nickname, int tempStatus) {
        return new com.google.gson.Gson().fromJson("{\"userId\":" + userId + ",\"userType\":1,\"nickname\":\""
                + nickname + "\",\"tempStatus\":" + tempStatus + "}", ItemInteract.class);
    }

    @Test
    public void contactsAreUpsertedByUserIdAndNamedByRemarkThenRealNameThenNickname() {
        ShrContactDao dao = new ShrContactDao(RuntimeEnvironment.getApplication());
        // the IM feed stores a temporary contact first
        dao.insertImInteract(Arrays.asList(interact(7, "小七", 2)));
        assertEquals(2, dao.queryByCertainId(7).getTempStatus());
        assertEquals("小七", dao.queryByCertainId(7).getName());
        // the address book reply then fills the relation fields of the same user; tempStatus stays
        dao.insert(Arrays.asList(
                new ItemContact(7, 1, "h7", "u7", "小七", "王七", "", 2, 1, 0, 1, 1, 3, "研发部"),
                new ItemContact(8, 2, "h8", "u8", "八号", "李八", "老八", 0, 0, 0, 0, 0, 0, "")));
        ShrContact seven = dao.queryByCertainId(7);
        assertEquals(2, seven.getTempStatus());
        assertEquals("研发部", seven.getSectorName());
        assertEquals("王七", seven.getName()); // colleague (relationType 2): real name
        assertEquals("老八", dao.getnickName("8").getName()); // a remark name wins
        dao.updateFriendRemarkName(7, "七哥");
        assertEquals("七哥", dao.queryFriendById(7).getName());
        dao.updateFriendRemarkName(99, "nobody"); // unknown users get no row
        assertNull(dao.queryByCertainId(99));

        // the signed-in user's own row: created, then updated in place
        dao.updateMySelfData(1, "me.png", "我", 1);
        dao.updateMySelfData(1, "me2.png", "我自己", 2);
        ShrContact me = dao.queryByCertainId(1);
        assertEquals("me2.png", me.getHeadPic());
        assertEquals("我自己", me.getName());
        assertEquals(2, me.getUserType());

        // only friends go to the web page's remark list
        JsonArray friends = JsonParser.parseString(dao.getAllRemarkFriend()).getAsJsonArray();
        assertEquals(1, friends.size());
        assertEquals(7, friends.get(0).getAsJsonObject().get("userId").getAsInt());

        dao.delAllContact(); // at logout
        assertNull(dao.queryByCertainId(7));
        assertEquals("[]", dao.getAllRemarkFriend());
    }

    @Test
    public void followingAndUnfollowingSetTheRelation() {
        ShrContactDao dao = new ShrContactDao(RuntimeEnvironment.getApplication());
        // a stranger followed: one-way follow (3)
        dao.attendUser(20, "p.png", "陌生人", 1);
        ShrContact stranger = dao.queryByCertainId(20);
        assertEquals(3, stranger.getRelationType());
        assertEquals(1, stranger.getMyAttentionStatus());
        assertEquals(0, stranger.getFriendStatus());
        dao.delAttendUser(20);
        assertEquals(0, dao.queryByCertainId(20).getRelationType());
        assertEquals(0, dao.queryByCertainId(20).getMyAttentionStatus());

        // a user who follows me: following back makes friends (1), unfollowing leaves a fan (4)
        dao.insert(new ItemContact(21, 1, "f.png", "u21", "粉丝", "", "", 4, 0, 0, 0, 1, 0, ""));
        dao.attendUser(21, "f2.png", "粉丝新名", 1);
        ShrContact fan = dao.queryByCertainId(21);
        assertEquals(1, fan.getRelationType());
        assertEquals(1, fan.getFriendStatus());
        assertEquals("粉丝新名", fan.getNickname());
        dao.delAttendUser(21);
        fan = dao.queryByCertainId(21);
        assertEquals(4, fan.getRelationType());
        assertEquals(0, fan.getFriendStatus());

        // updateContact refreshes the card's picture and name without touching the relation
        dao.updateContact(21, "f3.png", "粉丝三", 2);
        assertEquals(4, dao.queryByCertainId(21).getRelationType());
        assertEquals("f3.png", dao.queryByCertainId(21).getHeadPic());
        dao.updateContact(22, "n.png", "新人", 1);
        assertTrue(dao.queryByCertainId(22) != null);
    }
}
