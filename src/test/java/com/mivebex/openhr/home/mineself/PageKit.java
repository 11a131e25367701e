package com.mivebex.openhr.home.mineself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.server.RecordStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Small helpers for the homepage tests: open a screen, wait for a text, read the stand-in's records. */
public final class PageKit {
    private PageKit() {
    }

    public static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static boolean shows(final Activity activity, final String text) {
        return AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String t : AppTestSupport.visibleTexts(activity)) {
                    if (t.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        }, 8000);
    }

    /** Clicks a text in the latest dialog (or the screen when no dialog shows). */
    public static boolean click(Activity activity, String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && AppTestSupport.clickText(dialog.getWindow().getDecorView(), text)) {
            return true;
        }
        return AppTestSupport.clickText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks a text in the popup window shown last (BasePopup windows are PopupWindows). */
    public static boolean clickInPopup(final String text) {
        AppTestSupport.idleFor(100);
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && clickRow(popup.getContentView(), text);
    }

    /** Clicks a view of the popup window shown last. */
    public static boolean clickInPopup(int id) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(id);
        boolean clicked = view != null && view.performClick();
        AppTestSupport.idleFor(50);
        return clicked;
    }

    /** Clicks the view showing this text, or its nearest clickable parent (a list row). */
    public static boolean clickRow(final View root, final String text) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, text) != null;
            }
        }, 3000);
        return AppTestSupport.clickRow(root, text);
    }

    public static View find(View root, String text) {
        return AppTestSupport.findText(root, text, false);
    }

    /** Signs the app's user into the IM stand-in, as the home screen does after a login. */
    public static void imLogin() {
        com.mivebex.openhr.mvp.item.UserInfo me = com.mivebex.openhr.data.ConstantData.getUserInfo();
        String name = "jgim" + me.getUserId();
        cn.jpush.im.android.api.JMessageClient.register(name, String.valueOf(me.getImPwd()), null);
        cn.jpush.im.android.api.JMessageClient.login(name, String.valueOf(me.getImPwd()), null);
        AppTestSupport.idleFor(50);
    }


    /** Taps a name field, types the name in the name screen it opens, saves it there and hands the result back. */
    public static void typeName(Activity screen, int fieldId, String name) {
        click(screen, fieldId);
        Activity names = AppTestSupport.next(screen);
        ((android.widget.EditText) names.findViewById(com.mivebex.openhr.R.id.ed_search)).setText(name);
        clickRow(names.getWindow().getDecorView(), "保存");
        waitFinished(names);
        org.robolectric.shadows.ShadowActivity result = org.robolectric.Shadows.shadowOf(names);
        org.robolectric.Shadows.shadowOf(screen).receiveResult(names.getIntent(), result.getResultCode(), result.getResultIntent());
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** The text of the latest toast (ToastUtil shows its own view). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            android.widget.TextView text = toast.getView().findViewById(com.mivebex.openhr.R.id.tvTextToast);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view that opens the image picker and picks a PNG in it. */
    public static void pickImage(Activity screen, int viewId) throws java.io.IOException {
        java.io.File file = AppTestSupport.pickedPng(screen, "picked.png");
        click(screen, viewId);
        org.robolectric.Shadows.shadowOf(screen).receiveResult(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putExtra("image_Path", file.getAbsolutePath()));
    }

    /** Whether this account's head picture becomes an uploaded one within 20 s. */
    public static boolean headPicSaved(final int userId) {
        return AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(store().get(com.mivebex.openhr.server.Accounts.USERS, userId).get("headPic")).contains("/headIcon/");
            }
        }, 20000);
    }

    public static RecordStore store() {
        return AppTestSupport.server().store();
    }

    public static List<Map<String, Object>> waitRecords(final String table, final int userId, final int count) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store().byUser(table, userId).size() == count;
            }
        }, 8000);
        return store().byUser(table, userId);
    }

    public static boolean waitFinished(final Activity activity) {
        return AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 8000);
    }
}
