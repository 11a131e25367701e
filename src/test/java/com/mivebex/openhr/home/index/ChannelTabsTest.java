package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.mine.activity.setup.SetupHomeActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.utils.MD5;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user adds a catalogue tab and a circle to the index tabs and the choice is saved; after
 * they log out, the next user of the device sees and keeps their own tabs, and a user with no saved
 * tabs who logs in after that one gets none of theirs, after a restart too.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void addTabAndCircleThenSaveThenNextUser() {
        Map<String, Object> circle = new LinkedHashMap<>();
        circle.put("circleName", "频道读书圈");
        int circleId = RecordStore.toInt(IndexKit.store().add(IndexRoutes.CIRCLE, 0, circle).get(RecordStore.ID));
        int user = AppTestSupport.loginAs(1, 2, "频道小冯");

        IndexHostActivity host = IndexKit.tab(STIndexFragment.class, null);
        IndexKit.click(host, R.id.rel_set);
        View popup = STIndexFragment.channelPopup.findViewById(R.id.recy).getRootView();
        assertTrue(AppTestSupport.waitFor(() -> IndexKit.find(popup, "找工作") != null, 8000));

        popup.findViewById(R.id.tv_switch).performClick();
        assertTrue(IndexKit.clickRow(popup, "找工作"));
        androidx.recyclerview.widget.RecyclerView recy = STIndexFragment.channelPopup.findViewById(R.id.recy);
        recy.scrollToPosition(recy.getAdapter().getItemCount() - 1);
        AppTestSupport.idleFor(500);
        assertTrue(IndexKit.texts(popup), IndexKit.clickRow(popup, "频道读书圈"));
        AppTestSupport.idleFor(500);
        popup.findViewById(R.id.rel_back_seven).performClick();

        List<Map<String, Object>> saved = IndexKit.waitRecords(IndexRoutes.TITLE, user, 1);
        String titles = String.valueOf(saved.get(0).get("titleInfo"));
        assertTrue(titles, titles.contains("找工作") && titles.contains("频道读书圈"));
        assertEquals(1, IndexKit.waitRecords(IndexRoutes.CIRCLE_MEMBER, user, 1).size());

        // logs out in the settings; 频道老陈, who kept 找人才 on the index, logs in on the home it opens
        ActivityController<ShrHomeActivity> home = logOutAndLogIn("13700000808", "频道老陈",
                "[{\"circleId\":4,\"circleName\":\"找人才\",\"typeId\":4}]");
        int second = RecordStore.toInt(AppTestSupport.server().accounts().userByName("13700000808").get(RecordStore.ID));
        // the home hides the guest's index and shows a new one for 频道老陈: its tabs and its settings button
        View[] index = new View[1];
        assertTrue(IndexKit.seen(home.get()), AppTestSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : home.get().getSupportFragmentManager().getFragments()) {
                index[0] = f instanceof STIndexFragment && !f.isHidden() ? f.getView() : index[0];
            }
            return index[0] != null && IndexKit.find(index[0].findViewById(R.id.tabs), "找人才") != null;
        }, 8000));

        index[0].findViewById(R.id.rel_set).performClick();
        View own = STIndexFragment.channelPopup.findViewById(R.id.recy).getRootView();
        assertTrue(AppTestSupport.waitFor(() -> IndexKit.find(own, "找圈子") != null, 8000));
        own.findViewById(R.id.tv_switch).performClick();
        assertTrue(IndexKit.texts(own), IndexKit.clickRow(own, "找圈子"));
        AppTestSupport.idleFor(500);
        own.findViewById(R.id.rel_back_seven).performClick();
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(IndexKit.store().byUser(IndexRoutes.TITLE, second).get(0).get("titleInfo")).contains("找圈子"), 8000));
        String kept = String.valueOf(IndexKit.store().byUser(IndexRoutes.TITLE, second).get(0).get("titleInfo"));
        assertTrue(kept, kept.contains("找人才") && kept.contains("找圈子") && !kept.contains("找工作") && !kept.contains("频道读书圈"));

        // 频道小白, who saved no tabs, logs in after 频道老陈 logs out and starts the app again: the
        // index shows only the common tabs and keeps none of 频道老陈's as theirs
        logOutAndLogIn("13700000809", "频道小白", null);
        AppTestSupport.answered();
        AppTestSupport.reset();
        ShrHomeActivity restarted = Robolectric.buildActivity(ShrHomeActivity.class).setup().get();
        assertTrue(IndexKit.seen(restarted), IndexKit.shows(restarted, "推荐"));
        AppTestSupport.answered();
        View tabs = restarted.findViewById(R.id.tabs);
        assertTrue(IndexKit.find(tabs, "关注") != null && IndexKit.find(tabs, "找人才") == null && IndexKit.find(tabs, "找圈子") == null);
        int third = RecordStore.toInt(AppTestSupport.server().accounts().userByName("13700000809").get(RecordStore.ID));
        assertTrue(IndexKit.store().byUser(IndexRoutes.TITLE, third).isEmpty());
    }

    /** The user signed in logs out in the settings and a new user (with these saved tabs, or none) logs in on the home it opens. */
    private static ActivityController<ShrHomeActivity> logOutAndLogIn(String mobile, String nickname, String titleInfo) {
        Activity setup = IndexKit.open(SetupHomeActivity.class, null);
        IndexKit.click(setup, R.id.rl_drop_out);
        ActivityController<ShrHomeActivity> home = Robolectric.buildActivity(ShrHomeActivity.class, shadowOf(setup).getNextStartedActivity()).setup();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("userName", mobile);
        account.put("mobile", mobile);
        account.put("password", MD5.md5("GXRC", "abc123"));
        account.put("nickname", nickname);
        account.put("userType", 1);
        int user = RecordStore.toInt(AppTestSupport.server().accounts().createUser(account).get(RecordStore.ID));
        if (titleInfo != null) {
            IndexKit.add(IndexRoutes.TITLE, user, "titleInfo", titleInfo);
        }
        Activity login = IndexKit.open(STLoginActivity.class, null);
        IndexKit.type(login, R.id.ed_account, mobile);
        IndexKit.type(login, R.id.ed_password, "abc123");
        IndexKit.click(login, R.id.btn_login);
        assertTrue(AppTestSupport.waitFor(login::isFinishing, 8000));
        home.newIntent(shadowOf(login).getNextStartedActivity());
        return home;
    }
}
