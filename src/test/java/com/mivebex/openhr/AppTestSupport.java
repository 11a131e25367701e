package com.mivebex.openhr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.orm.DatabaseHelper;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.utils.LoginTokenUtils;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the tests and the launcher share: the backend stand-in, the main looper, the screens. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the backend stand-in once and points the app at it (before data.Url loads). */
    public static HrServer server() {
        try {
            HrServer server = HrServer.shared();
            // one sandbox class loader, one server: data.Url of this sandbox loads after this
            System.setProperty("openhr.server", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Forgets what one test left in the app's static state (Robolectric gives each test a new
     * application and files, but static fields live on): requests still running, the login state,
     * the database helper and the shared toast. The in-process IM is reset after each test, before
     * the next application starts (TestMiveBexApplication).
     */
    public static void reset() {
        dropRequests();
        // the shared toast was built on an earlier test's application
        ToastUtil.toast = null;
        ToastUtil.mTextView = null;
        try {
            for (String name : new String[]{"isLogin", "token", "userInfo", "htmlUrl", "indexTabInfoList", "indexNotSaveTabInfoList"}) {
                setStatic(ConstantData.class, name, null);
            }
            for (String name : new String[]{"isReInitIndex", "isGetTabInfoFromNet", "isGetlocation"}) {
                setStatic(ConstantData.class, name, false);
            }
            setStatic(DatabaseHelper.class, "sHeler", null);
            // replies cached for REQUEST_FAILED_READ_CACHE belong to the last test's users
            Field field = OkGo.class.getDeclaredField("cache");
            field.setAccessible(true);
            Map<?, ?> cache = (Map<?, ?>) field.get(OkGo.getInstance());
            synchronized (cache) {
                cache.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until OkGo's client has no request running or queued (their replies are then posted). */
    public static boolean answered() {
        final Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        return waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0, 8000);
    }

    /**
     * Cancels the running requests, waits until OkHttp's threads have let go of every call (a
     * reply being read still posts) and drops what was posted, so no reply lands in another test.
     */
    public static void dropRequests() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        OkGo.getInstance().getDelivery().removeCallbacksAndMessages(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Signs a new user in as the login screen would leave it: the user exists on the backend
     * stand-in and the app holds its UserInfo and token. userType 1 = person, 2 = enterprise;
     * userStatus 2 = real-name certified. Returns the user's id.
     */
    public static int loginAs(int userType, int userStatus, String nickname) {
        HrServer server = server();
        Map<String, Object> fields = new HashMap<>();
        fields.put("userType", userType);
        fields.put("nickname", nickname);
        fields.put("mobile", "139" + String.format(Locale.ROOT, "%08d", Math.abs(nickname.hashCode()) % 100000000));
        Map<String, Object> user = server.accounts().createUser(fields);
        int id = ((Number) user.get("id")).intValue();
        server.store().set(Accounts.USERS, id, "userStatus", userStatus);
        String json = HrServer.gson().toJson(server.accounts().userInfo(server.store().get(Accounts.USERS, id)));
        UserInfo info = new Gson().fromJson(json, UserInfo.class);
        LoginTokenUtils.updateUserInfo(RuntimeEnvironment.getApplication(), info);
        return id;
    }

    /** Signs the in-process IM in as this user, with the password the backend gave it. */
    public static void imLogin(int userId) {
        JMessageClient.logout();
        JMessageClient.login("jgim" + userId, String.valueOf(server().store().get(Accounts.USERS, userId).get("imPwd")), null);
    }

    /** A text written on another user's phone reaches the user signed in here (to), who stays signed in. */
    public static void imArrive(int from, int to, String text) {
        imLogin(from);
        Conversation conv = JMessageClient.getSingleConversation("jgim" + to);
        Message msg = (conv == null ? Conversation.createSingleConversation("jgim" + to) : conv).createSendMessage(new TextContent(text));
        imLogin(to);
        JMessageClient.sendMessage(msg);
        idleFor(100);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static boolean waitFor(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            do {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    public static void idleFor(long millis) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    /** Builds and shows the screen that {@code from} started last, or null. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a user sees: the latest dialog's when one is showing, else the screen's. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Clicks the first visible view showing exactly this text. */
    public static boolean clickText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first visible view (depth first) showing this text (or, with part, containing it), or null. */
    public static View findText(View root, String text, boolean part) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = root instanceof TextView ? String.valueOf(((TextView) root).getText()).trim() : null;
        if (shown != null && (part ? shown.contains(text) : text.equals(shown))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view showing this text, or its nearest clickable parent (a list row). */
    public static boolean clickRow(View root, String text) {
        View view = findText(root, text, false);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        boolean clicked = view != null && view.performClick();
        idleFor(50);
        return clicked;
    }

    /** A 1x1 PNG, the picture that tests pick in the image pickers. */
    public static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", android.util.Base64.DEFAULT);

    /** {@link #PNG} written to the app's cache dir under name, as a picker hands it back. */
    public static java.io.File pickedPng(android.content.Context context, String name) throws IOException {
        java.io.File file = new java.io.File(context.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(PNG);
        }
        return file;
    }
}
