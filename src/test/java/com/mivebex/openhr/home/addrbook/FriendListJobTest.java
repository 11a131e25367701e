/*
 * Sets up follows on the server: a mutual pair and a fan who follows one way. From the personal
 * address book it opens "my friends", which must list the mutual friend and not the fan. It then
 * types into the search box: a name that matches nobody hides the friend, and part of the friend's
 * name brings them back.
 */
package com.mivebex.openhr.home.addrbook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.activity.AbookContactActivity;
import com.mivebex.openhr.home.discover.AddrBookPerActivity;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** From the address book the user opens "my friends" and searches them by name. */
@RunWith(RobolectricTestRunner.class)
public class FriendListJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Adds a one-way follow. The record is keyed by the follower, with the followed user in
     * friendId.
     */
    private static void follow(int from, int to) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("friendId", to);
        AppTestSupport.server().store().add(AddrBookRoutes.FRIENDSHIP, from, fields);
    }

    @Test
    public void myFriendsListsMutualFollowsAndFilters() {
        int me = AppTestSupport.loginAs(1, 2, "孙七E2");
        int friend = AbookTestKit.user(1, "周八E2");
        int fan = AbookTestKit.user(1, "吴九E2");
        // Me and the friend follow each other, while the fan only follows me, so only the friend
        // counts as a friend.
        follow(me, friend);
        follow(friend, me);
        follow(fan, me);

        final Activity book = Robolectric.buildActivity(AddrBookPerActivity.class).setup().get();
        // Waits for the entry to exist before clicking it.
        assertTrue(AbookTestKit.waitFor(() -> book.findViewById(R.id.relMyFriends) != null));
        book.findViewById(R.id.relMyFriends).performClick();
        final Activity friends = AppTestSupport.next(book);
        assertTrue(friends instanceof AbookContactActivity);
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(friends).contains("周八E2")));
        // A one-way follower is not listed among friends.
        assertFalse(AppTestSupport.visibleTexts(friends).contains("吴九E2"));

        ((EditText) friends.findViewById(R.id.edit_search)).setText("不存在");
        // Gives the text-change filter time to run before the list is read.
        AppTestSupport.idleFor(100);
        assertFalse(AppTestSupport.visibleTexts(friends).contains("周八E2"));
        ((EditText) friends.findViewById(R.id.edit_search)).setText("周八");
        AppTestSupport.idleFor(100);
        assertTrue(AppTestSupport.visibleTexts(friends).contains("周八E2"));
    }
}
