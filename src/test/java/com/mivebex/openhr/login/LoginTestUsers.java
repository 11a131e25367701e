package com.mivebex.openhr.login;

import android.app.Activity;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.utils.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Small helpers of the login tests: accounts on the stand-in, typing, the last toast. */
final class LoginTestUsers {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private LoginTestUsers() {
    }

    /** A mobile number no other test used in this run. */
    static String newMobile() {
        return String.format("137%08d", SEQ.incrementAndGet() % 100000000);
    }

    /** The password as the app posts it (hashed). */
    static String posted(String password) {
        return MD5.md5("GXRC", password);
    }

    /** Stores a person account with this mobile number and password on the stand-in; returns its id. */
    static int registered(String mobile, String password) {
        HrServer server = AppTestSupport.server();
        Map<String, Object> fields = new HashMap<>();
        fields.put("userName", mobile);
        fields.put("mobile", mobile);
        fields.put("password", posted(password));
        fields.put("nickname", "u" + mobile);
        fields.put("userType", 1);
        return RecordStore.toInt(server.accounts().createUser(fields).get(RecordStore.ID));
    }

    static Map<String, Object> user(String mobile) {
        return AppTestSupport.server().accounts().userByName(mobile);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void clearToast() {
        ToastUtil.mTextView = null;
    }

    static String lastToast() {
        return ToastUtil.mTextView == null ? null : String.valueOf(ToastUtil.mTextView.getText());
    }

    /** Waits until the last toast shows this text. */
    static boolean toastShows(final String text) {
        return AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        }, 10000);
    }

    static boolean codeSentTo(final String address) {
        return AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.server().lastCode(address) != null;
            }
        }, 10000);
    }
}
