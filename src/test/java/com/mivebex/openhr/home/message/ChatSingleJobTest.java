/*
 * Drives the one-to-one chat screen through four scenarios. First, a candidate opens it from a
 * job's detail, sees the candidate's functions and writes, and the company then opens its side and
 * answers. Second, two album pictures picked together arrive once each. Third, a pull at the top
 * after the job card loads the oldest message. Fourth, leaving the chat stops and releases a
 * playing voice message. Scenarios switch users through the app login and the IM session, and read
 * results back from the IM conversations and the server store.
 */
package com.mivebex.openhr.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lcw.library.imagepicker.ImagePicker;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.IndexKit;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MessageRoutes;
import com.mivebex.openhr.utils.ImUtils.listview.ChattingListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * A candidate starts the 1:1 chat from a job's detail (立即沟通) and finds the functions a
 * candidate has with a company; the company, who never stored the candidate, sees the name and
 * answers on the in-process IM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSingleJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        MsgTestKit.reset();
    }

    /**
     * Types into the input and taps send; the short idle lets the send settle before the caller
     * checks the results.
     */
    private static void send(ChatSingleActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        AppTestSupport.idleFor(100);
    }

    @Test
    public void candidateWritesFromAJobAndTheCompanyAnswers() {
        final int company = MsgTestKit.user(2, "D2远航物流");
        // The company owns one station, whose detail the candidate opens next.
        int stationId = IndexKit.station(company, "D2仓库管理员");
        final int person = AppTestSupport.loginAs(1, 2, "D2小李");
        MsgTestKit.loadRegions();
        final StationDetailActivity detail = IndexKit.open(StationDetailActivity.class,
                IndexKit.extras("stationId", stationId, "kind", 0, "userType", 1));
        assertTrue(MsgTestKit.waitFor(() -> IndexKit.has(detail, "D2仓库管理员")));
        // The detail's left button starts the chat, and the activity it started is taken as the
        // candidate's chat.
        detail.findViewById(R.id.btn_left).performClick();
        final ChatSingleActivity personChat = (ChatSingleActivity) AppTestSupport.next(detail);
        // Waits until the IM session has a current user before reading the screen.
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null));
        MsgTestKit.settle();
        assertEquals("D2远航物流", MsgTestKit.text(personChat.findViewById(R.id.mToolbar), R.id.tv_back_title));
        // Opens the more panel so its function labels become visible.
        personChat.findViewById(R.id.iv_multimedia).performClick();
        MsgTestKit.settle();
        List<String> seen = AppTestSupport.visibleTexts(personChat);
        // The seen texts serve as the failure message, so a missing label shows what was there
        // instead.
        assertTrue(seen.toString(), seen.contains(personChat.getString(R.string.str_common_words)));
        assertTrue(seen.contains(personChat.getString(R.string.str_view_company)));
        send(personChat, "您好，我对这个职位有兴趣");
        personChat.finish();

        MsgTestKit.switchTo(company);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class);
        intent.putExtra("userId", person);
        final ChatSingleActivity companyChat = Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
        // Also checks the IM user name, because a session still on the candidate would make
        // getMyInfo non-null as well.
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null
                && ("jgim" + company).equals(JMessageClient.getMyInfo().getUserName())));
        // The partner's name reaches the toolbar after the screen opens, so the test waits for it.
        assertTrue(MsgTestKit.waitFor(() -> "D2小李".equals(MsgTestKit.text(companyChat.findViewById(R.id.mToolbar), R.id.tv_back_title))));
        List<Conversation> conversations = JMessageClient.getConversationList();
        // The candidate's text created exactly one conversation on the company's side.
        assertEquals(1, conversations.size());
        assertEquals("您好，我对这个职位有兴趣",
                ((TextContent) conversations.get(0).getLatestMessage().getContent()).getText());
        final ListView list = companyChat.findViewById(R.id.lv_chat_content);
        assertTrue(MsgTestKit.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1));

        send(companyChat, "您好，欢迎来面试");
        assertEquals("您好，欢迎来面试",
                ((TextContent) JMessageClient.getSingleConversation("jgim" + person).getLatestMessage().getContent()).getText());
        // each send also asks the stand-in to push the text to the partner
        final RecordStore store = AppTestSupport.server().store();
        // The push request is filed under the sender's id, with the partner as receiveId.
        assertTrue(MsgTestKit.waitFor(() -> store.byUser(MessageRoutes.MSG_NOTICE, company).size() == 1));
        Map<String, Object> pushed = store.byUser(MessageRoutes.MSG_NOTICE, company).get(0);
        assertEquals(person, RecordStore.toInt(pushed.get("receiveId")));
        assertEquals("您好，欢迎来面试", pushed.get("msgInfo"));
    }

    /** The candidate picks two pictures in the album at once: the company gets each one once. */
    @Test
    public void twoPicturesPickedTogetherReachTheCompanyOnceEach() throws Exception {
        final int company = MsgTestKit.user(2, "D2b宏图科技");
        final int person = AppTestSupport.loginAs(1, 2, "D2b小周");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class);
        open.putExtra("userId", company);
        ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, open).setup().get();
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null));
        MsgTestKit.settle();

        assertTrue(MsgTestKit.clickFunc(chat, chat.getString(R.string.str_photo)));
        assertTrue(MsgTestKit.waitFor(() -> MsgTestKit.popup() != null));
        assertTrue(AppTestSupport.clickRow(MsgTestKit.popup(), chat.getString(R.string.str_photo_album)));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(AppTestSupport.pickedPng(chat, "one.png").getAbsolutePath());
        picked.add(AppTestSupport.pickedPng(chat, "two.png").getAbsolutePath());
        // Both picked files come back in a single RESULT_OK intent, under the picker's list extra.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, picked));
        MsgTestKit.settle();

        // Logs in as the company to read the conversation from the receiving side.
        AppTestSupport.imLogin(company);
        int images = 0;
        for (Message m : JMessageClient.getSingleConversation("jgim" + person).getAllMessage()) {
            if (m.getContentType() == ContentType.image) {
                images++;
            }
        }
        // Exactly two: a picture sent twice would raise the count.
        assertEquals(2, images);
    }

    /** Opened from a job, its card joins the list; a pull at the top still brings the oldest message. */
    @Test
    public void pullingDownAfterTheJobCardShowsTheOldestMessage() {
        final int company = MsgTestKit.user(2, "D2c星辰物流");
        int stationId = IndexKit.station(company, "D2c调度员");
        final int person = AppTestSupport.loginAs(1, 2, "D2c小郑");
        MsgTestKit.loadRegions();
        // Sends one message more than PAGE_MESSAGE_COUNT; with a page of N, the messages run from
        // the first to the N+1th, so the oldest cannot share a single page with all the others.
        for (int i = 1; i <= ChattingListAdapter.PAGE_MESSAGE_COUNT + 1; i++) {
            MsgTestKit.imSend(company, person, "第" + i + "条");
        }
        final StationDetailActivity detail = IndexKit.open(StationDetailActivity.class,
                IndexKit.extras("stationId", stationId, "kind", 0, "userType", 1));
        assertTrue(MsgTestKit.waitFor(() -> IndexKit.has(detail, "D2c调度员")));
        detail.findViewById(R.id.btn_left).performClick();
        final ChatSingleActivity chat = (ChatSingleActivity) AppTestSupport.next(detail);
        MsgTestKit.settle();
        final ListView list = chat.findViewById(R.id.lv_chat_content);
        // The job card carries the station title, and the test waits for it before pulling.
        assertTrue(MsgTestKit.waitFor(() -> AppTestSupport.findText(list, "D2c调度员", false) != null));

        list.setSelection(0);
        MsgTestKit.settle();
        // A drag at x 100 goes from y 10 through 40 to 400 and releases, 50 ms per step, pulling
        // the list down while it sits at its top.
        long now = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the chat loads after a second
        // Scrolls to the top again so rows loaded above come into view.
        list.setSelection(0);
        MsgTestKit.settle();
        assertTrue(AppTestSupport.visibleTexts(chat).toString(), AppTestSupport.findText(list, "第1条", false) != null);
        // The two oldest messages must both show after the load.
        assertTrue(AppTestSupport.findText(list, "第2条", false) != null);
    }

    /** The company's voice plays on a tap; leaving the chat stops it and frees the player. */
    @Test
    public void leavingTheChatStopsAndFreesTheVoicePlaying() throws Exception {
        final int company = MsgTestKit.user(2, "D2d蓝海物流");
        final int person = AppTestSupport.loginAs(1, 2, "D2d小吴");
        // A 64-byte zero-filled file serves as the voice clip; the company sends it as a 30-second
        // voice message and then logs out.
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "d2d.amr");
        Files.write(clip.toPath(), new byte[64]);
        AppTestSupport.imLogin(company);
        JMessageClient.sendMessage(Conversation.createSingleConversation("jgim" + person)
                .createSendMessage(new VoiceContent(clip, 30)));
        AppTestSupport.idleFor(50);
        JMessageClient.logout();
        // Storage is marked mounted and every media source reports a 30-second duration, so the
        // player can start and is still playing when the chat closes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer as it is created, so the one that starts can be found
        // afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class);
        open.putExtra("userId", company);
        ActivityController<ChatSingleActivity> screen = Robolectric.buildActivity(ChatSingleActivity.class, open).setup();
        assertTrue(MsgTestKit.waitFor(() -> JMessageClient.getMyInfo() != null));
        MsgTestKit.settle();
        ListView list = screen.get().findViewById(R.id.lv_chat_content);
        View row = MsgTestKit.inList(list, R.id.jmui_voice_iv);
        assertNotNull(row);
        // Climbs from the voice icon to the list's direct child, which is the whole row, then
        // finds the bubble inside it.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        View bubble = row.findViewById(R.id.jmui_msg_content);
        assertTrue(bubble.isShown());
        bubble.performClick();
        MsgTestKit.settle();
        MediaPlayer playing = null;
        // The playing player is the one left in STARTED after the tap; if none is found, the
        // assertion below fails.
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                playing = player;
            }
        }
        assertNotNull(playing);

        screen.pause().stop().destroy();
        // END is the MediaPlayer state after release, so the player was both stopped and freed
        // when the chat was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
