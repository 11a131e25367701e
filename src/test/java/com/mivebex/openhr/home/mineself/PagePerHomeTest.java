package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.MessageRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * A person's own homepage lists their dynamics, which they manage there (made private, one no
 * longer lists for others); another person's homepage shows what they saved, and the viewer follows
 * them there, which leaves the owner a notice. A phone-sized screen: the default one has no room
 * below the page's header for a dynamic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PagePerHomeTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void viewAnotherPersonsPageAndFollow() {
        int owner = AppTestSupport.loginAs(1, 2, "页主小周");
        Map<String, Object> work = new LinkedHashMap<>();
        work.put("companyName", "青禾科技");
        work.put("jobTitle", "测试工程师");
        work.put("startTime", "2019-03-01 00:00:00");
        work.put("endTime", PageRoutes.UNTIL_NOW);
        PageKit.store().add(PageRoutes.WORK, owner, work);
        final int line = posted(owner, "周末去爬山");

        // the owner's own page lists the dynamic; the owner makes it private there
        Bundle own = new Bundle();
        own.putInt("kind", 1);
        PagePerHomeActivity mine = PageKit.open(PagePerHomeActivity.class, own);
        assertTrue(PageKit.shows(mine, "页主小周"));
        assertTrue(PageKit.clickRow(mine.getWindow().getDecorView(), "动态"));
        assertTrue(PageKit.shows(mine, "周末去爬山"));
        assertTrue(PageKit.clickRow(mine.getWindow().getDecorView(), "公开"));
        assertTrue(PageKit.clickInPopup(R.id.rl_set_public));
        assertTrue(PageKit.clickInPopup(R.id.rl_private));
        assertTrue(PageKit.clickInPopup(R.id.tv_close));
        assertTrue(AppTestSupport.waitFor(() -> RecordStore.toInt(PageKit.store().get(IndexRoutes.MSG, line).get("showType")) == 1, 8000));
        assertTrue(PageKit.shows(mine, "私密"));

        int viewer = AppTestSupport.loginAs(1, 2, "访客小林");
        Bundle extras = new Bundle();
        extras.putInt("userId", owner);
        extras.putInt("kind", 0);
        PagePerHomeActivity page = PageKit.open(PagePerHomeActivity.class, extras);

        assertTrue(PageKit.shows(page, "页主小周"));
        assertTrue(PageKit.shows(page, "青禾科技"));
        assertFalse(AppTestSupport.visibleTexts(page).contains("动态")); // a private dynamic lists for its owner only

        PageKit.click(page, R.id.btn_attend);
        List<Map<String, Object>> follows = PageKit.waitRecords(PageRoutes.FRIENDSHIP, viewer, 1);
        assertEquals(1, follows.size());
        assertEquals(owner, ((Number) follows.get(0).get("friendId")).intValue());
        // the follow is mirrored into the local contact table, which sets the button next time
        final ShrContactDao contacts = new ShrContactDao(RuntimeEnvironment.getApplication());
        final int followed = owner;
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShrContact contact = contacts.queryByCertainId(followed);
                return contact != null && contact.getMyAttentionStatus() == 1;
            }
        }, 8000));
        List<Map<String, Object>> notices = PageKit.store().byUser(MessageRoutes.NOTICE, owner);
        assertEquals(3, RecordStore.toInt(notices.get(notices.size() - 1).get("notificationCategory")));
        assertEquals(viewer, RecordStore.toInt(notices.get(notices.size() - 1).get("originId")));
    }

    /** The page, open on one person, is brought to the front for another: it shows the other one. */
    @Test
    public void broughtToFrontForAnotherPersonShowsThatPerson() {
        int first = AppTestSupport.loginAs(1, 2, "前一位小韩");
        int second = AppTestSupport.loginAs(1, 2, "后一位小宋");
        AppTestSupport.loginAs(1, 2, "翻看小何");
        ActivityController<PagePerHomeActivity> controller = Robolectric.buildActivity(PagePerHomeActivity.class, pageOf(first)).setup();
        assertTrue(PageKit.shows(controller.get(), "前一位小韩"));
        controller.pause().newIntent(pageOf(second)).resume();
        assertTrue(PageKit.shows(controller.get(), "后一位小宋"));
    }

    private static Intent pageOf(int userId) {
        return new Intent(RuntimeEnvironment.getApplication(), PagePerHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("userId", userId).putExtra("kind", 0);
    }

    /** A public dynamic the user posted (what the picture-post H5 page leaves); answers its id. */
    private static int posted(int author, String content) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msgType", 0);
        msg.put("content", content);
        msg.put("showType", 0);
        return RecordStore.toInt(PageKit.store().add(IndexRoutes.MSG, author, msg).get(RecordStore.ID));
    }

    /** On the own page the user picks a new avatar; its address is where the stand-in serves the upload. */
    @Test
    public void changeOwnAvatar() throws Exception {
        final int me = AppTestSupport.loginAs(1, 2, "换头像小吴");
        Bundle extras = new Bundle();
        extras.putInt("userId", me);
        extras.putInt("kind", 1);
        PagePerHomeActivity page = PageKit.open(PagePerHomeActivity.class, extras);
        assertTrue(PageKit.shows(page, "换头像小吴"));

        byte[] png = AppTestSupport.PNG;
        PageKit.pickImage(page, R.id.rl_circleImageView);
        assertTrue(PageKit.headPicSaved(me));
        String headPic = String.valueOf(PageKit.store().get(Accounts.USERS, me).get("headPic"));
        InputStream in = new URL(headPic).openStream();
        ByteArrayOutputStream loaded = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int n; (n = in.read(buffer)) > 0; ) {
            loaded.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(png, loaded.toByteArray());
    }

    /** The user picks a new avatar and leaves the page before its upload ends: the avatar is still saved. */
    @Test
    public void avatarUploadEndingAfterThePageIsLeftIsSaved() throws Exception {
        final int me = AppTestSupport.loginAs(1, 2, "离开小袁");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PagePerHomeActivity.class).putExtra("userId", me).putExtra("kind", 1);
        ActivityController<PagePerHomeActivity> controller = Robolectric.buildActivity(PagePerHomeActivity.class, own).setup();
        PagePerHomeActivity page = controller.get();
        assertTrue(PageKit.shows(page, "离开小袁"));
        PageKit.pickImage(page, R.id.rl_circleImageView);
        controller.pause().stop().destroy();
        assertTrue(PageKit.headPicSaved(me));
    }

    /** The basic-info request fails; the user still taps the avatar, picks one, and it is saved. */
    @Test
    public void avatarPickedWhenBasicInfoFailedIsSaved() throws Exception {
        final int me = AppTestSupport.loginAs(1, 2, "无资料小方");
        OkHttpClient online = failing("/member/homepageBaseInfo");
        try {
            Bundle extras = new Bundle();
            extras.putInt("userId", me);
            extras.putInt("kind", 1);
            PagePerHomeActivity page = PageKit.open(PagePerHomeActivity.class, extras);
            assertTrue(PageKit.shows(page, "加载失败"));
            PageKit.pickImage(page, R.id.rl_circleImageView);
            assertTrue(PageKit.headPicSaved(me));
        } finally {
            OkGo.getInstance().setOkHttpClient(online);
        }
    }

    /** The odd-job request, the last of the page's loads, fails: the page says so instead of loading on. */
    @Test
    public void oddJobRequestFailedShowsLoadFailed() {
        AppTestSupport.loginAs(1, 2, "断网小曹");
        OkHttpClient online = failing("/findOddJobs/demandList");
        try {
            Bundle own = new Bundle();
            own.putInt("kind", 1);
            PagePerHomeActivity page = PageKit.open(PagePerHomeActivity.class, own);
            assertTrue(PageKit.shows(page, "加载失败"));
        } finally {
            OkGo.getInstance().setOkHttpClient(online);
        }
    }

    /** Makes requests to this path fail as with no network; answers the client to put back. */
    private static OkHttpClient failing(final String path) {
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(online.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                if (chain.request().url().encodedPath().endsWith(path)) {
                    throw new IOException("offline");
                }
                return chain.proceed(chain.request());
            }
        }).build());
        return online;
    }

    /** The owner ticks one visibility, then another before "完成": the one ticked last is saved. */
    @Test
    public void changeVisibilityPickBeforeDone() {
        int owner = AppTestSupport.loginAs(1, 2, "改主意小郑");
        final int line = posted(owner, "只给好友看");
        Bundle own = new Bundle();
        own.putInt("kind", 1);
        PagePerHomeActivity mine = PageKit.open(PagePerHomeActivity.class, own);
        assertTrue(PageKit.clickRow(mine.getWindow().getDecorView(), "动态"));
        assertTrue(PageKit.shows(mine, "只给好友看"));
        assertTrue(PageKit.clickRow(mine.getWindow().getDecorView(), "公开"));
        assertTrue(PageKit.clickInPopup(R.id.rl_set_public));
        assertTrue(PageKit.clickInPopup("关注我的"));
        assertTrue(PageKit.clickInPopup("我的好友"));
        assertTrue(PageKit.clickInPopup("完成"));
        assertTrue(AppTestSupport.waitFor(() -> RecordStore.toInt(PageKit.store().get(IndexRoutes.MSG, line).get("showType")) == 2, 8000));
        assertTrue(PageKit.shows(mine, "部分可见--我的好友"));
    }

    /** The avatar picker asks for its permissions; once the user allows them, the album opens. */
    @Test
    public void avatarPickerOpensTheAlbumOnceItsPermissionsAreAllowed() {
        int me = AppTestSupport.loginAs(1, 2, "授权小郑");
        Bundle extras = new Bundle();
        extras.putInt("userId", me);
        extras.putInt("kind", 1);
        PagePerHomeActivity page = PageKit.open(PagePerHomeActivity.class, extras);
        PageKit.click(page, R.id.rl_circleImageView);
        Activity picker = AppTestSupport.next(page);
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        shadowOf(picker.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        assertTrue(AppTestSupport.clickText(picker.getWindow().getDecorView(), "从相册选择"));
        assertEquals(Intent.ACTION_PICK, shadowOf(picker).getNextStartedActivity().getAction());
    }
}
