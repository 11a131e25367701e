/*
 * Drives ShrHomeActivity end to end against the server that AppTestSupport.server() returns.
 * Accounts and records are written straight into the server's store, the activity is built with
 * Robolectric, and assertions poll the store, local DAOs, the IM client or the views on screen.
 * start() and waitFor() wrap the common pattern: idle after setup, then poll with a 5000 ms limit.
 * HomeTestKit supplies the tab, pager and popup gestures. Several tests log in two accounts with
 * reset() in between. The second login is the one the home sees, and the first account's id stays
 * usable as a chat partner, employer or interviewer.
 */
package com.mivebex.openhr.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;


import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.addrbook.activity.PersEnterSwitchActivity;
import com.mivebex.openhr.home.index.STIndexFragment;
import com.mivebex.openhr.home.index.activity.SearchActivity;
import com.mivebex.openhr.home.message.STMsgFragment;
import com.mivebex.openhr.home.mine.MemberCenPerFragment;
import com.mivebex.openhr.home.work.STPerWorkFragment;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.utils.MD5;
import com.mivebex.openhr.server.routes.AddrBookRoutes;
import com.mivebex.openhr.server.routes.HomeRoutes;
import com.mivebex.openhr.server.routes.MessageRoutes;
import com.mivebex.openhr.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageClient;

/** The home shell as a user meets it: tabs by login and user type, the toolbar, the start-up work, leaving. */
@RunWith(RobolectricTestRunner.class)
public class ShrHomeActivityTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    /** Lets the replies the home asked for land in this test, not in the next one. */
    private static ShrHomeActivity start() {
        ShrHomeActivity home = Robolectric.buildActivity(ShrHomeActivity.class).setup().get();
        // 300 ms of idling after setup runs the start-up replies inside this test.
        AppTestSupport.idleFor(300);
        return home;
    }

    private static boolean waitFor(Callable<Boolean> condition) {
        // Every poll in this class shares the same 5000 ms limit.
        return AppTestSupport.waitFor(condition, 5000);
    }

    private static String startedClass(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Gives null when nothing was started, so a missing launch shows up as a failed equality,
        // not an exception.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guestHasOnlyTheIndexAndGetsTheMemberTabsAfterLoggingInFromALockedTab() {
        // A userType 1 account is created on the server only. Its password is stored already run
        // through MD5.md5, while the login screen below is given the plain text.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("userName", "13912340013");
        fields.put("password", MD5.md5("GXRC", "abc123"));
        fields.put("nickname", "home-guest");
        fields.put("userType", 1);
        AppTestSupport.server().accounts().createUser(fields);
        ActivityController<ShrHomeActivity> controller = Robolectric.buildActivity(ShrHomeActivity.class).setup();
        ShrHomeActivity home = controller.get();
        assertTrue(HomeTestKit.shown(home) instanceof STIndexFragment);
        // A guest's fragment manager holds one page, the index.
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());

        // Pressing the locked message tab does not switch pages: the index stays checked and
        // shown, and the login screen is launched instead.
        HomeTestKit.pressTab(home, R.id.rdb_msg);
        assertTrue(((RadioButton) home.findViewById(R.id.rdb_index)).isChecked());
        assertTrue(HomeTestKit.shown(home) instanceof STIndexFragment);
        // Builds the activity the home just started, so the login fields can be filled in and
        // submitted.
        final Activity login = AppTestSupport.next(home);
        assertTrue(login instanceof STLoginActivity);
        ((EditText) login.findViewById(R.id.ed_account)).setText("13912340013");
        ((EditText) login.findViewById(R.id.ed_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        }));
        // login brings the same home back to the top (single top): it rebuilds its tabs
        controller.newIntent(shadowOf(login).getNextStartedActivity());
        AppTestSupport.idleFor(200);
        // Now the message tab does switch, which shows the member tabs were built after the new
        // intent.
        HomeTestKit.pressTab(home, R.id.rdb_msg);
        assertTrue(HomeTestKit.shown(home) instanceof STMsgFragment);
    }

    @Test
    public void personGetsWorkAndMemberTabsSignsIntoImSyncsLocationAndContactsAndCountsNewMessages() {
        // This account exists only to be the chat partner, and reset() drops its session before
        // the person logs in.
        final int partnerId = AppTestSupport.loginAs(2, 2, "home-chat-partner");
        AppTestSupport.reset();
        final int userId = AppTestSupport.loginAs(1, 2, "home-person");
        Map<String, Object> relation = new LinkedHashMap<>();
        relation.put("targetId", partnerId);
        relation.put("tempStatus", 1);
        // A relation record targeting the partner gives the index someone to copy into the local
        // contacts.
        AppTestSupport.server().store().add(MessageRoutes.RELATION, userId, relation);
        final ShrHomeActivity home = start();
        HomeTestKit.pressTab(home, R.id.rdb_msg);
        assertTrue(HomeTestKit.shown(home) instanceof STMsgFragment);
        HomeTestKit.pressTab(home, R.id.rdb_work);
        assertTrue(HomeTestKit.shown(home) instanceof STPerWorkFragment);
        // rel_home_per shows on the work tab and is hidden on the member tab.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_home_per).getVisibility());
        HomeTestKit.pressTab(home, R.id.rdb_mine);
        assertTrue(HomeTestKit.shown(home) instanceof MemberCenPerFragment);
        assertEquals(View.GONE, home.findViewById(R.id.rel_home_per).getVisibility());

        // IM log-in as "jgim" + id, and the fix (Baidu stand-in: Nanning) on the server and in row 0
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return JMessageClient.getMyInfo() != null;
            }
        }));
        assertEquals("jgim" + userId, JMessageClient.getMyInfo().getUserName());
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppTestSupport.server().store().byUser(HomeRoutes.LOCATIONS, userId).isEmpty();
            }
        }));
        Map<String, Object> fix = AppTestSupport.server().store().byUser(HomeRoutes.LOCATIONS, userId).get(0);
        // Only lng is compared on the server record, while the local row 0 checks both
        // coordinates.
        assertEquals(108.3665, ((Number) fix.get("lng")).doubleValue(), 1e-6);
        ShrLocationId row = new ShrLocationDao(home).queryForCertainId();
        assertEquals(22.8170, row.getLat(), 1e-6);
        assertEquals(108.3665, row.getLng(), 1e-6);
        // the index copies the people the user chats with into the local contacts
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new ShrContactDao(home).queryByCertainId(partnerId) != null;
            }
        }));
        assertEquals("home-chat-partner", new ShrContactDao(home).queryByCertainId(partnerId).getNickname());

        // a text arrives while the member tab shows: the message tab's badge counts it
        final TextView badge = home.findViewById(R.id.tv_msgsize);
        // There is no badge before any message arrives.
        assertEquals(View.GONE, badge.getVisibility());
        // The message is delivered from the partner to the user while the member tab is shown.
        AppTestSupport.imArrive(partnerId, userId, "明天来面试吧");
        // the badge refreshes 200 ms after the message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One unread text gives the count "1".
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void talentTabShowsItsSearchMenuWhichOpensOverADimmedPage() {
        ShrHomeActivity home = start();
        View menu = home.findViewById(R.id.ftalent_fa_menu);
        View dim = home.findViewById(R.id.viewMainBack);
        // The floating menu is hidden on the default index page and appears once the talent page
        // is selected.
        assertEquals(View.GONE, menu.getVisibility());
        HomeTestKit.swipeIndexTo(home, "找人才");
        assertEquals(View.VISIBLE, menu.getVisibility());

        android.view.ViewGroup group = (android.view.ViewGroup) menu;
        // Clicking the menu group's last child expands the menu, shows the dim layer and reveals
        // the education button.
        group.getChildAt(group.getChildCount() - 1).performClick();
        assertTrue(home.getIsExpanded());
        assertEquals(View.VISIBLE, dim.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ftalent_fab_edu).getVisibility());
        // Tapping the dim layer collapses the menu and hides the layer.
        dim.performClick();
        assertFalse(home.getIsExpanded());
        assertEquals(View.GONE, dim.getVisibility());

        HomeTestKit.swipeIndexTo(home, "推荐");
        // Leaving the talent page hides the menu again.
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void toolbarSearchOpensTheSearchScreen() {
        ShrHomeActivity home = start();
        home.findViewById(R.id.rel_search).performClick();
        // The search row starts SearchActivity.
        assertEquals(SearchActivity.class.getName(), startedClass(home));
    }

    @Test
    public void addMenuOffersWhatTheUserTypeMayPost() {
        AppTestSupport.loginAs(2, 2, "home-poster");
        // Each start() builds a fresh home for the current login, and popupTexts reads the popup
        // opened last.
        ShrHomeActivity company = start();
        company.findViewById(R.id.rel_add).performClick();
        AppTestSupport.idleFor(200);
        List<String> items = HomeTestKit.popupTexts();
        // The failure message prints the whole list of popup texts.
        assertTrue(items.toString(), items.contains("发招聘"));
        assertTrue(items.contains("发图文"));
        assertFalse(items.contains("扫一扫"));

        AppTestSupport.reset();
        // After reset() a type 1 account logs in, and its menu shows the scan entry without the
        // posting one.
        AppTestSupport.loginAs(1, 2, "home-scanner");
        ShrHomeActivity person = start();
        person.findViewById(R.id.rel_add).performClick();
        AppTestSupport.idleFor(200);
        items = HomeTestKit.popupTexts();
        assertTrue(items.toString(), items.contains("扫一扫"));
        assertFalse(items.contains("发招聘"));
    }

    @Test
    public void scanningACompanyCodeSignsInForTheInterview() {
        final int companyId = AppTestSupport.loginAs(2, 2, "home-interviewer");
        AppTestSupport.reset();
        final int personId = AppTestSupport.loginAs(1, 2, "home-candidate");
        ShrHomeActivity home = start();
        home.findViewById(R.id.rel_add).performClick();
        AppTestSupport.idleFor(200);
        HomeTestKit.clickPopupRow("扫一扫");
        AppTestSupport.idleFor(200);
        // Tapping the scan row starts CaptureActivity, whose intent is answered below.
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The code parameter is the Base64 of the company id's UTF-8 text, and the sign record
        // must carry that same id.
        String code = Base64.getEncoder().encodeToString(String.valueOf(companyId).getBytes(StandardCharsets.UTF_8));
        Intent result = new Intent().putExtra("qr_scan_result", "https://hr.example/sign?code=" + code);
        // The scan text is fed back under qr_scan_result as if CaptureActivity had returned it.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, result);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppTestSupport.server().store().byUser(HomeRoutes.INTERVIEW_SIGNS, personId).isEmpty();
            }
        }));
        // The stored companyId is read through RecordStore.toInt before being compared with the id
        // that was encoded.
        assertEquals(companyId, RecordStore.toInt(AppTestSupport.server().store()
                .byUser(HomeRoutes.INTERVIEW_SIGNS, personId).get(0).get("companyId")));
        // Waits for the result popup, checks its texts, then dismisses it through its button.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTestKit.popupTexts().contains("面试签到");
            }
        }));
        assertTrue(HomeTestKit.popupTexts().toString(), HomeTestKit.popupTexts().contains("签到成功"));
        assertTrue(AppTestSupport.clickText(shadowOf(home.getApplication()).getLatestPopupWindow().getContentView(), "我知道了"));
        AppTestSupport.idleFor(200);

        // scanning the same code again: the popup shows the server's answer
        home.findViewById(R.id.rel_add).performClick();
        AppTestSupport.idleFor(200);
        HomeTestKit.clickPopupRow("扫一扫");
        AppTestSupport.idleFor(200);
        scan = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, result);
        // The same code scanned again ends in the popup text "已签到", and the store still holds one
        // sign record for the person.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTestKit.popupTexts().contains("已签到");
            }
        }));
        assertEquals(1, AppTestSupport.server().store().byUser(HomeRoutes.INTERVIEW_SIGNS, personId).size());
    }

    /** The scan screen reads the code from a full-size photo picked in the album. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void scanReadsTheCodeFromAFullSizePhotoInTheAlbum() throws Exception {
        // Choosing the album starts a picker, and its result is answered below with a file URI.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertTrue(AppTestSupport.clickText(capture.getWindow().getDecorView(), "从相册选择二维码"));
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("https://hr.example/sign?code=MTIz", com.google.zxing.BarcodeFormat.QR_CODE, 3000, 3000);
        java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(4000, 3000, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < 3000; y++) {
            for (int x = 0; x < 4000; x++) {
                // The code occupies x from 500 to 3499 of the 4000 by 3000 image, and every other
                // pixel is white. A code pixel at x 500 reads code column 0.
                photo.setRGB(x, y, x >= 500 && x < 3500 && code.get(x - 500, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        java.io.File file = new java.io.File(capture.getCacheDir(), "photo.png");
        javax.imageio.ImageIO.write(photo, "png", file);
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        // Capture ends with RESULT_OK and the decoded text under SCAN_RESULT.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("https://hr.example/sign?code=MTIz", shadowOf(capture).getResultIntent().getStringExtra(CaptureActivity.SCAN_RESULT));
    }

    @Test
    public void personSeesTheCurrentCompanyAndASwitchReloadsIt() {
        int first = AppTestSupport.loginAs(2, 2, "home-first-employer");
        int second = AppTestSupport.loginAs(2, 2, "home-second-employer");
        AppTestSupport.reset();
        int personId = AppTestSupport.loginAs(1, 2, "home-employee");
        // Only the first employer hires the person before the home opens.
        AddrBookRoutes.hire(AppTestSupport.server().store(), first, personId, "工程师");
        ShrHomeActivity home = start();
        HomeTestKit.pressTab(home, R.id.rdb_work);
        final TextView company = home.findViewById(R.id.tv_current_company);
        // The company name arrives after the work tab shows, so its text is polled.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "home-first-employer".equals(company.getText().toString());
            }
        }));

        home.findViewById(R.id.rel_home_per).performClick();
        Intent switching = shadowOf(home).getNextStartedActivity();
        // rel_home_per opens PersEnterSwitchActivity.
        assertEquals(PersEnterSwitchActivity.class.getName(), switching.getComponent().getClassName());
        AddrBookRoutes.hire(AppTestSupport.server().store(), second, personId, "工程师");
        // The second hire is stored while the switch screen is open. Returning
        // RESULT_CODE_SWITCH_COMPANY makes the home reload, after which the second employer's name
        // shows.
        shadowOf(home).receiveResult(switching, ShrHomeActivity.RESULT_CODE_SWITCH_COMPANY, null);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "home-second-employer".equals(company.getText().toString());
            }
        }));
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("versionCode", 9999);
        version.put("versionName", "9.9.9");
        version.put("downloadUrl", AppTestSupport.server().baseUrl() + "/download/app.apk");
        version.put("content", "修复了已知问题");
        // The version record is stored under user 0 and deleted by its ID in the finally block, so
        // later tests are not offered an update.
        final Map<String, Object> published = AppTestSupport.server().store().add("version", 0, version);
        try {
            final ShrHomeActivity home = start();
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return AppTestSupport.visibleTexts(home).contains("修复了已知问题");
                }
            }));
            // The title is a prefix followed by the published versionName, 9.9.9.
            assertTrue(AppTestSupport.visibleTexts(home).contains("发现新版本 V9.9.9"));
        } finally {
            AppTestSupport.server().store().delete("version", RecordStore.toInt(published.get(RecordStore.ID)));
        }
    }

    @Test
    public void backTwiceLeavesTheApp() {
        ShrHomeActivity home = start();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press keeps the activity and shows the toast asking for a second press.
        assertFalse(home.isFinishing());
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast);
        assertEquals("再按一次退出程序", hint.getText().toString());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press finishes the home and sends, as the last broadcast, an action carrying
        // closeAll set to 1.
        assertTrue(home.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent closeAll = sent.get(sent.size() - 1);
        assertEquals("com.mivebex.openhr.mvp.base.BaseMvpActivity", closeAll.getAction());
        assertEquals(1, closeAll.getIntExtra("closeAll", 0));
    }
}
