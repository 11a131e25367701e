package com.mivebex.openhr.home.message;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.utils.LoginTokenUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;

/** Helpers of the message tests: users, the IM, lists and dialogs. */
public final class MsgTestKit {
    private MsgTestKit() {
    }

    /** What each test starts from: no app login (the IM is emptied after each test). */
    static void reset() {
        AppTestSupport.reset();
    }

    /** A user on the stand-in (not signed in on the app). */
    static int user(int userType, String nickname) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("userType", userType);
        fields.put("nickname", nickname);
        fields.put("mobile", "137" + String.format(Locale.ROOT, "%08d", Math.abs(nickname.hashCode()) % 100000000));
        return RecordStore.toInt(AppTestSupport.server().accounts().createUser(fields).get("id"));
    }

    /** The user signed in logs out and an existing user signs in on the app (as the login screen leaves it). */
    static void switchTo(int id) {
        LoginTokenUtils.clearLocalData();
        HrServer server = AppTestSupport.server();
        String json = HrServer.gson().toJson(server.accounts().userInfo(server.store().get(Accounts.USERS, id)));
        LoginTokenUtils.updateUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, UserInfo.class));
    }

    /** The region table, as the guide screen imports it on the first launch. */
    static void loadRegions() {
        try {
            java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("shr_region.sql");
            String sql = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            in.close();
            android.database.sqlite.SQLiteDatabase db = com.mivebex.openhr.data.orm.DatabaseHelper.getInstance(
                    RuntimeEnvironment.getApplication()).getWritableDatabase();
            for (String statement : sql.split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An open station of a company, as publishing a job leaves it (table "station"). */
    static int station(int companyId, String jobTitle) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("jobTitle", jobTitle);
        fields.put("jobType", 1);
        fields.put("salary", 3);
        fields.put("province", 110000);
        fields.put("city", 110100);
        fields.put("district", 110101);
        fields.put("address", "科园大道1号");
        return RecordStore.toInt(AppTestSupport.server().store().add(IndexRoutes.STATION, companyId, fields).get("id"));
    }

    /** One user writes to another on the IM (as that user's phone would). */
    static void imSend(int from, int to, String text) {
        AppTestSupport.imLogin(from);
        Conversation conv = JMessageClient.getSingleConversation("jgim" + to);
        if (conv == null) {
            conv = Conversation.createSingleConversation("jgim" + to);
        }
        JMessageClient.sendMessage(conv.createSendMessage(new TextContent(text)));
        AppTestSupport.idleFor(50);
        JMessageClient.logout();
    }

    static boolean waitFor(Callable<Boolean> condition) {
        return AppTestSupport.waitFor(condition, 5000);
    }

    /**
     * Lets the screen finish what it started: waits until its requests are answered, then runs the
     * main looper with the clock moving, so real frames lay the window out at its own size.
     */
    public static void settle() {
        AppTestSupport.answered();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** Runs the frames that lay out what changed (the clock moves by a few frames). */
    private static void frame() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** The row view of a list at an adapter position, scrolled into view as a user would. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            frame();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    /**
     * A finger tap on the screen where the view shows, scrolled into sight as a user would: the
     * window routes it to whatever lies on top there, so a view with no size or one covered by
     * another is not reached.
     */
    public static void tap(android.app.Activity activity, View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frame();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        frame();
    }

    /** The row of a list that shows this text, or null. */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view with this id among the rows of a list, scrolled into view as a user would. */
    static View inList(ListView list, int id) {
        frame();
        View found = shownIn(list, id);
        for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            frame();
            found = shownIn(list, id);
        }
        return found;
    }

    private static View shownIn(ListView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null && found.getVisibility() == View.VISIBLE) {
                return found;
            }
        }
        return null;
    }

    /** Opens the chat's "more" panel and taps the function with this name; false when it is not offered. */
    static boolean clickFunc(android.app.Activity chat, String name) {
        android.widget.GridView grid = chat.findViewById(com.mivebex.openhr.R.id.gv_apps);
        if (!grid.isShown()) {
            chat.findViewById(com.mivebex.openhr.R.id.iv_multimedia).performClick();
        }
        frame();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), com.mivebex.openhr.R.id.tv_name))) {
                int position = grid.getFirstVisiblePosition() + i;
                return grid.performItemClick(grid.getChildAt(i), position, grid.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /** The text of the latest toast (ToastUtil shows it in its own view). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), com.mivebex.openhr.R.id.tvTextToast);
    }

    /** Clicks a button of the dialog showing now. */
    static boolean clickDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && AppTestSupport.clickText(dialog.getWindow().getDecorView(), text);
    }

    /** The content of the popup window showing last (BasePopup shows in a PopupWindow). */
    static View popup() {
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    static String text(View root, int id) {
        return root == null ? null : String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
