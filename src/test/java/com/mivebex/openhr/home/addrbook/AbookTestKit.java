package com.mivebex.openhr.home.addrbook;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Small helpers of the address book and work tests: users, employers, views. */
public final class AbookTestKit {
    private AbookTestKit() {
    }

    /** Creates a user on the stand-in (not signed in on the app); returns the id. */
    public static int user(int userType, String nickname) {
        HrServer server = AppTestSupport.server();
        Map<String, Object> fields = new HashMap<>();
        fields.put("userType", userType);
        fields.put("nickname", nickname);
        fields.put("mobile", "138" + String.format("%08d", Math.abs(nickname.hashCode()) % 100000000));
        return RecordStore.toInt(server.accounts().createUser(fields).get("id"));
    }

    /** The person joins the company's staff (the company invited, the person accepted). */
    public static void hire(int companyId, int personId, String jobTitle) {
        AddrBookRoutes.hire(AppTestSupport.server().store(), companyId, personId, jobTitle);
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap (down and up) on the view, for screens that ask whether it was pressed. */
    public static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        AppTestSupport.idleFor(50);
    }

    /** Types into the edit box of the dialog showing now and clicks its button. */
    public static boolean answerDialog(String text, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        View root = dialog.getWindow().getDecorView();
        if (text != null) {
            find(root, EditText.class).setText(text);
        }
        return AppTestSupport.clickText(root, button);
    }

    /** The content of the popup window showing last (BasePopup shows in a PopupWindow). */
    public static View popup() {
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** Clicks the list row (the child of a RecyclerView) that shows this text. */
    public static boolean clickRow(View root, String text) {
        return clickFrom(findText(root, text, false));
    }

    private static boolean clickFrom(View found) {
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found != null && found.performClick();
    }

    public static View findText(View root, String text, boolean part) {
        return AppTestSupport.findText(root, text, part);
    }

    /** Waits until a list row showing the text is on screen, scrolling the list down to it. */
    public static boolean waitForRow(final android.app.Activity activity, final RecyclerView list, final String text) {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (AppTestSupport.visibleTexts(activity).contains(text)) {
                    return true;
                }
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    // the frames a user would see lay the scrolled list out at its own size
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                }
                return AppTestSupport.visibleTexts(activity).contains(text);
            }
        });
    }

    public static boolean waitFor(Callable<Boolean> condition) {
        return AppTestSupport.waitFor(condition, 5000);
    }
}
