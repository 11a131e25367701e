package com.mivebex.openhr.home.addrbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** E3: on a contact's card the user follows back someone who follows them: they become friends. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void followBackMakesFriends() {
        final int me = AppTestSupport.loginAs(1, 2, "王五E3");
        final int other = AbookTestKit.user(1, "赵六E3");
        Map<String, Object> follow = new HashMap<>();
        follow.put("friendId", me);
        AppTestSupport.server().store().add(AddrBookRoutes.FRIENDSHIP, other, follow);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferPerActivity.class);
        intent.putExtra("userId", other);
        intent.putExtra("nickname", "赵六E3");
        final Activity card = Robolectric.buildActivity(TransferPerActivity.class, intent).setup().get();
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(card).contains("赵六E3")));

        card.findViewById(R.id.rel_follow).performClick();
        assertTrue(AbookTestKit.waitFor(() -> card.findViewById(R.id.tv_moreGroup).getVisibility() == View.VISIBLE));
        assertEquals(1, AppTestSupport.server().store().byUser(AddrBookRoutes.FRIENDSHIP, me).size());
        assertTrue(AppTestSupport.visibleTexts(card).contains(card.getString(R.string.str_cancel_attent)));
    }
}
