package com.mivebex.openhr.home.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivebex.openhr.home.index.IndexHostActivity;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MineRoutes;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared steps of the member-centre tests: other users, job posts, resumes and applications on the stand-in. */
final class MineKit {
    private MineKit() {
    }

    static RecordStore store() {
        return AppTestSupport.server().store();
    }

    /** A user on the stand-in who is not signed in on the device. */
    static int user(int userType, String nickname) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("userType", userType);
        fields.put("nickname", nickname);
        fields.put("mobile", "138" + String.format(Locale.ROOT, "%08d", Math.abs(nickname.hashCode()) % 100000000));
        Map<String, Object> user = AppTestSupport.server().accounts().createUser(fields);
        int id = RecordStore.toInt(user.get("id"));
        store().set(Accounts.USERS, id, "userStatus", 2);
        return id;
    }

    static int station(int company, String jobTitle) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("jobTitle", jobTitle);
        fields.put("jobType", 1);
        fields.put("salary", 3);
        return RecordStore.toInt(store().add(MineRoutes.STATION, company, fields).get("id"));
    }

    static int sheet(int person, String jobTitle) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("jobTitle", jobTitle);
        fields.put("jobType", 1);
        fields.put("salary", 3);
        return RecordStore.toInt(store().add(MineRoutes.SHEET, person, fields).get("id"));
    }

    /** The person applies for the job post through the stand-in, as the job's page does; returns the applyId. */
    static int apply(int person, int station) {
        HrServer server = AppTestSupport.server();
        String token = server.accounts().tokenOf(person);
        call("/interview/applicationInterview", "token", token, "stationId", String.valueOf(station));
        return RecordStore.toInt(store().byUser(MineRoutes.INTERVIEW, person).get(
                store().byUser(MineRoutes.INTERVIEW, person).size() - 1).get("id"));
    }

    /** Posts to one route of the stand-in as the other side's app would; fails on a non-zero status. */
    static JsonElement call(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(AppTestSupport.server().baseUrl() + path)
                .post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (body.get("status").getAsInt() != 0) {
                throw new IllegalStateException(path + ": " + body.get("msg"));
            }
            return body.get("result");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static int reply(int applyId) {
        return RecordStore.toInt(store().get(MineRoutes.INTERVIEW, applyId).get("reply"));
    }

    static Activity host(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexHostActivity.class);
        intent.putExtra(IndexHostActivity.EXTRA_FRAGMENT, fragment.getName());
        return Robolectric.buildActivity(IndexHostActivity.class, intent).setup().get();
    }

    static boolean waitFor(Callable<Boolean> condition) {
        return AppTestSupport.waitFor(condition, 8000);
    }

    static boolean shows(final Activity activity, final String text) {
        boolean found = waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String t : AppTestSupport.visibleTexts(activity)) {
                    if (t.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
        if (!found) {
            System.out.println("not shown: " + text + " in " + AppTestSupport.visibleTexts(activity));
        }
        return found;
    }

    /** The first view (depth first) showing exactly this text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (the child of a RecyclerView) that shows this text. */
    static boolean clickRow(View root, String text) {
        View found = findText(root, text);
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        boolean clicked = found != null && found.performClick();
        settle();
        return clicked;
    }

    /** Lets delayed main-thread work run (e.g. a popup's closing animation before its OnDismissListener). */
    static void settle() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Clicks a button of the dialog showing now. */
    static boolean clickDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && AppTestSupport.clickText(dialog.getWindow().getDecorView(), button);
    }

    /**
     * The content of the popup window showing last (BasePopup shows in a PopupWindow), once the
     * screen's requests are answered and real frames have laid the popup out at its own size.
     */
    static View popup() {
        AppTestSupport.answered();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }


    /** Waits for a row showing text, then clicks it and returns the screen it opened. */
    static Activity openRow(final Activity list, final String text) {
        if (!shows(list, text) || !clickRow(list.getWindow().getDecorView(), text)) {
            throw new AssertionError("no row " + text + " in " + AppTestSupport.visibleTexts(list));
        }
        return AppTestSupport.next(list);
    }

    /** The text of the last toast (ToastUtil shows its text in a custom view). */
    static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(com.mivebex.openhr.R.id.tvTextToast);
            if (text != null) {
                return String.valueOf(text.getText());
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String token(int userId) {
        return AppTestSupport.server().accounts().tokenOf(userId);
    }

    /** The company invites the person's resume for its job post (online interview), as the invitation form on the resume posts it; returns the applyId. */
    static int invite(int company, int sheet, int station) {
        call("/interview/invitationInterview", "token", token(company), "sheetId", String.valueOf(sheet),
                "stationId", String.valueOf(station), "interviewType", "1", "interviewTime", "2030-06-01 10:00:00");
        java.util.List<Map<String, Object>> all = store().list(MineRoutes.INTERVIEW);
        return RecordStore.toInt(all.get(all.size() - 1).get("id"));
    }

    /** Clicks the first view showing exactly this text on the screen (tabs, rows). */
    static boolean clickText(final Activity activity, final String text) {
        waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null);
        return AppTestSupport.clickText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks a tab (or any label whose click listener sits on a parent) showing this text. */
    static boolean clickTab(final Activity activity, final String text) {
        waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null);
        View view = findText(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        boolean clicked = view != null && view.performClick();
        AppTestSupport.idleFor(100);
        return clicked;
    }

    /** Turns a wheel of the date picker showing now (0 = year) by steps, as a user scrolls it. */
    static void turnWheel(int wheel, int steps) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        collectWheels(dialog.getWindow().getDecorView(), wheels);
        android.widget.NumberPicker picker = wheels.get(wheel);
        int old = picker.getValue();
        picker.setValue(old + steps);
        Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, picker.getValue());
    }

    private static void collectWheels(View view, java.util.List<android.widget.NumberPicker> out) {
        if (view instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Loads the region table as the first-run guide does (ShrGuideActivity runs the bundled script). */
    static void loadRegions() {
        android.database.sqlite.SQLiteDatabase db = new com.mivebex.openhr.data.sql.ShrDBHelper(
                RuntimeEnvironment.getApplication()).getWritableDatabase();
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("shr_region.sql")) {
            String script = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            db.beginTransaction();
            for (String statement : script.split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }
}
