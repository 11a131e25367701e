/*
 * Helpers shared by the index tests. They open activities and single tab fragments through
 * Robolectric, find and click views by their text in the activity, the latest dialog or the latest
 * popup window, and write records straight into the test server's RecordStore. Most waits go
 * through AppTestSupport.waitFor with an 8000 ms limit and hand a boolean back for the caller to
 * assert, while the pickers throw AssertionError with the texts they saw. fresh() clears the app's
 * static state and the server's records, and each index test class calls it before every test.
 */
package com.mivebex.openhr.home.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IndexRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the index tests share: opening screens and tabs, seeing and clicking texts, the stand-in's records. */
public final class IndexKit {
    private IndexKit() {
    }

    /**
     * Builds an explicit intent for the class, adds the extras when given, and runs it through
     * setup() (create, start, resume) before returning the live activity.
     */
    public static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Shows one index tab fragment as the home's pager would. */
    public static IndexHostActivity tab(Class<?> fragment, Bundle args) {
        // The fragment travels as a class name and is rebuilt by reflection in IndexHostActivity;
        // args, when given, become its arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexHostActivity.class);
        intent.putExtra(IndexHostActivity.EXTRA_FRAGMENT, fragment.getName());
        if (args != null) {
            intent.putExtra(IndexHostActivity.EXTRA_ARGS, args);
        }
        return Robolectric.buildActivity(IndexHostActivity.class, intent).setup().get();
    }

    /**
     * Reads key, value pairs: Integer and Boolean values keep their types, anything else is stored
     * as String.valueOf, so null becomes the text null. For example, extras("circleId", 7) gives
     * an int circleId of 7; an odd count throws ArrayIndexOutOfBoundsException.
     */
    public static Bundle extras(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Integer) {
                b.putInt((String) pairs[i], (Integer) v);
            } else if (v instanceof Boolean) {
                b.putBoolean((String) pairs[i], (Boolean) v);
            } else {
                b.putString((String) pairs[i], String.valueOf(v));
            }
        }
        return b;
    }

    /** Waits until the screen (or its dialog) shows a text containing this one. */
    public static boolean shows(final Activity activity, final String text) {
        // Polls has() until true or 8000 ms pass; false on timeout, so callers wrap it in
        // assertTrue.
        return AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return has(activity, text);
            }
        }, 8000);
    }

    /** What the screen shows, for assertion messages. */
    public static String seen(Activity activity) {
        return AppTestSupport.visibleTexts(activity).toString();
    }

    /**
     * A substring match: has(host, "1") is true for any visible text that contains the digit 1.
     */
    public static boolean has(Activity activity, String text) {
        for (String t : AppTestSupport.visibleTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts either the latest system toast's text or the text of ToastUtil's static mTextView;
     * both comparisons are exact, not substrings.
     */
    public static boolean toasted(final String text) {
        return AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView custom = com.mivebex.openhr.home.index.utils.ToastUtil.mTextView;
                return text.equals(ShadowToast.getTextOfLatestToast())
                        || (custom != null && text.equals(String.valueOf(custom.getText())));
            }
        }, 8000);
    }

    /** Clicks the view showing this text (or its nearest clickable parent), in a dialog first. */
    public static boolean click(Activity activity, String text) {
        // The latest dialog is tried only while it is showing; if no row in it has the text, the
        // activity's own decor view is searched.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && clickRow(dialog.getWindow().getDecorView(), text)) {
            return true;
        }
        return clickRow(activity.getWindow().getDecorView(), text);
    }

    /** Clicks a text in the popup window shown last (BasePopup windows are PopupWindows). */
    public static boolean clickInPopup(String text) {
        // The 100 ms idle first lets a popup opened by the previous click appear; a missing or
        // dismissed popup returns false.
        AppTestSupport.idleFor(100);
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && clickRow(popup.getContentView(), text);
    }

    public static boolean clickRow(View root, String text) {
        return AppTestSupport.clickRow(root, text);
    }

    /** Pulls the list down from its top past the refresh threshold and lets go, as a finger would. */
    public static void pullDown(Activity activity) {
        // Sends four events at x 100, 50 ms apart: down at y 10, moves to 40 and 400, up at 400, a
        // 390-pixel drag from the top of smartRefreshLayout.
        View refresh = activity.findViewById(com.mivebex.openhr.R.id.smartRefreshLayout);
        long now = android.os.SystemClock.uptimeMillis();
        float[] ys = {10, 40, 400, 400};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    public static View find(View root, String text) {
        return AppTestSupport.findText(root, text, false);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks, then idles 50 ms so the work the click posts can run; an id absent from the activity
     * makes performClick throw NullPointerException.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.idleFor(50);
    }

    public static RecordStore store() {
        return AppTestSupport.server().store();
    }

    /**
     * The wait's result is ignored: on timeout the shorter list is returned anyway, and the
     * caller's size or get(0) check fails instead.
     */
    public static List<Map<String, Object>> waitRecords(final String table, final int userId, final int count) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store().byUser(table, userId).size() >= count;
            }
        }, 8000);
        return store().byUser(table, userId);
    }

    /** A fresh start: the app's static state and the stand-in's records. */
    public static void fresh() {
        AppTestSupport.reset();
        AppTestSupport.server().reset();
    }

    /** The local tables loaded and handed to ConstantShrData, as the home screen does at start. */
    public static void loadHomeData() {
        // The asset SQL must be loaded into the local database first, or the DAOs' queryAll calls
        // have nothing to return.
        seedLocalData();
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.mivebex.openhr.data.ConstantShrData.setShrIndustryData(new com.mivebex.openhr.data.orm.ShrIndustryDao(context).queryAll());
        com.mivebex.openhr.data.ConstantShrData.setShrRegionData(new com.mivebex.openhr.data.orm.ShrRegionDao(context).queryAll());
        com.mivebex.openhr.data.ConstantShrData.setShrPositionData(new com.mivebex.openhr.data.orm.ShrPositionDao(context).queryAll());
    }

    /** A record owned by userId in any table, returning its id. */
    public static int add(String table, int userId, Object... pairs) {
        Map<String, Object> f = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            f.put((String) pairs[i], pairs[i + 1]);
        }
        return RecordStore.toInt(store().add(table, userId, f).get(RecordStore.ID));
    }

    /** Tabs the user saved on this device before (the index shows them after 关注 and 推荐). */
    public static void saveTabs(com.mivebex.openhr.mvp.item.ItemIndexTabInfo... tabs) {
        // Written with the app's own DAO, so a home opened afterwards reads these as saved tabs;
        // must run before homeOnTab.
        new com.mivebex.openhr.data.orm.ShrIndexTabSavedDao(RuntimeEnvironment.getApplication()).insert(java.util.Arrays.asList(tabs));
    }

    /** Opens the home screen and selects the index tab with this title. */
    public static com.mivebex.openhr.guide.ShrHomeActivity homeOnTab(String title) {
        com.mivebex.openhr.guide.ShrHomeActivity home = open(com.mivebex.openhr.guide.ShrHomeActivity.class, null);
        // The home builds ConstantData's tab list while opening, so the lookup waits 200 ms first;
        // matching is on getCircleName, the last match wins, and no match leaves the pager where
        // it was without failing.
        AppTestSupport.idleFor(200);
        androidx.viewpager.widget.ViewPager pager = home.findViewById(com.mivebex.openhr.R.id.viewPager);
        List<com.mivebex.openhr.mvp.item.ItemIndexTabInfo> tabs = com.mivebex.openhr.data.ConstantData.getIndexTabInfoList();
        for (int i = 0; i < tabs.size(); i++) {
            if (title.equals(tabs.get(i).getCircleName())) {
                pager.setCurrentItem(i);
            }
        }
        // Lets the selected page create its fragment before the caller looks for it.
        AppTestSupport.idleFor(200);
        return home;
    }

    /** The index tab fragment of this class that the home screen shows. */
    public static androidx.fragment.app.Fragment child(androidx.fragment.app.FragmentActivity home, Class<?> cls) {
        androidx.fragment.app.Fragment found = null;
        // Searches the child managers of every top-level fragment. The first instance found is
        // kept unless a later one is resumed and has its user-visible hint set, so among several
        // pager pages of one class the one shown wins.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(c) && (found == null || (c.isResumed() && c.getUserVisibleHint()))) {
                    found = c;
                }
            }
        }
        if (found != null) {
            return found;
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /** Loads the local region, industry and position tables as the first-run guide does. */
    public static void seedLocalData() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.mivebex.openhr.data.sql.ShrDBHelper helper = new com.mivebex.openhr.data.sql.ShrDBHelper(context);
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        // Each file is split on every semicolon and each non-blank piece run through execSQL, so
        // no statement in these assets may hold a semicolon inside it.
        for (String asset : new String[]{"shr_region.sql", "shr_resume_hangye.sql", "shr_resume_zhiwei.sql"}) {
            try (java.io.InputStream in = context.getAssets().open(asset)) {
                String text = new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8);
                for (String sql : text.split(";")) {
                    if (sql.trim().length() > 0) {
                        db.execSQL(sql);
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Closing the helper also closes the database it opened.
        helper.close();
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads 8192-byte chunks until read returns -1 at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * 与我相关 / 我想要: opens the picker from this floating-menu button, waits until it lists the
     * caller's own sheet or post with this title, picks it and hands the pick back to the home.
     */
    public static void pickOwn(Activity home, int fab, String title) {
        click(home, fab);
        // The picker is the activity the click started. After btn_search, its result code and
        // intent are delivered to the home with receiveResult, since Robolectric does not return
        // results between activities by itself.
        Activity picker = AppTestSupport.next(home);
        View list = picker.findViewById(com.mivebex.openhr.R.id.recyclerViewSource);
        if (!AppTestSupport.waitFor(() -> find(list, title) != null, 8000)) {
            throw new AssertionError("not listed: " + title + " " + texts(list));
        }
        View row = find(list, title);
        // Climbs from the matching text to the list's direct child, so iv_select_status is clicked
        // in that row only.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(com.mivebex.openhr.R.id.iv_select_status).performClick();
        click(picker, com.mivebex.openhr.R.id.btn_search);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(picker);
        org.robolectric.Shadows.shadowOf(home).receiveResult(picker.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Picks a path of names in the picker popup shown last (province, city, district; or levels). */
    public static void pick(String... names) {
        for (String name : names) {
            // Each name is looked up in the newest popup that is showing, after a 100 ms idle,
            // because the previous click may open the next page of the picker.
            AppTestSupport.idleFor(100);
            android.widget.PopupWindow shown = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View view = shown == null || !shown.isShowing() ? null : findLast(shown.getContentView(), name);
            // Climbs to the nearest ancestor with a click listener; no such view, or a
            // performClick returning false, throws with the popup's texts and whether it is
            // showing.
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view == null || !view.performClick()) {
                android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                List<String> texts = new java.util.ArrayList<>();
                if (popup != null) {
                    collect(popup.getContentView(), texts);
                }
                throw new AssertionError("no " + name + " in the popup " + (popup != null && popup.isShowing()) + " " + texts);
            }
        }
        // Lets the last pick's posted work run before the caller checks the result.
        AppTestSupport.idleFor(300);
    }

    /** The last visible view showing exactly this text (in a picker: the row of the newest page). */
    public static View findLast(View root, String text) {
        // A hidden view hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are walked from last to first and depth first, so the last-drawn match
            // wins; the view itself is checked only after its children, with its text trimmed and
            // compared exactly.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findLast(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        return null;
    }

    /** Every text under a view (hidden ones marked), for assertion messages. */
    public static String texts(View root) {
        List<String> texts = new java.util.ArrayList<>();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            // A TextView is marked (hidden) only by its own visibility, so a text under a hidden
            // parent is listed without the mark.
            texts.add(String.valueOf(((TextView) view).getText()) + (view.getVisibility() == View.VISIBLE ? "" : "(hidden)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A job post as the job-post form stores it (full-time unless said otherwise). */
    public static int station(int company, String title, Object... more) {
        // The defaults go in first and the pairs in 'more' overwrite them: station(company, "焊工",
        // "education", 0) stores education 0 instead of 4. The post is owned by the company id in
        // the STATION table, and its id is returned.
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("jobTitle", title);
        f.put("industry", 0);
        f.put("jobCategory", 0);
        f.put("jobType", 1);
        f.put("salary", 3);
        f.put("education", 4);
        f.put("experience", 3);
        f.put("numbersOfRecruits", 2);
        f.put("address", "科技路1号");
        f.put("stationDesc", "熟悉Java");
        f.put("jobContent", "开发");
        f.put("display", 0);
        for (int i = 0; i < more.length; i += 2) {
            f.put((String) more[i], more[i + 1]);
        }
        return RecordStore.toInt(store().add(IndexRoutes.STATION, company, f).get(RecordStore.ID));
    }

    /** A job-seeking sheet as the sheet form stores it. */
    public static int sheet(int person, String title, Object... more) {
        // Same scheme as station in the SHEET table, owned by the person; a sheet gets no
        // education or experience field unless it is passed in 'more'.
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("jobTitle", title);
        f.put("industry", 0);
        f.put("jobCategory", 0);
        f.put("jobType", 1);
        f.put("salary", 3);
        f.put("otherRemark", "踏实肯干");
        f.put("display", 0);
        for (int i = 0; i < more.length; i += 2) {
            f.put((String) more[i], more[i + 1]);
        }
        return RecordStore.toInt(store().add(PageRoutes.SHEET, person, f).get(RecordStore.ID));
    }
}
