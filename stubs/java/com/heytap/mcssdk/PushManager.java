/* Stand-in for the OPPO push SDK (com.heytap.mcssdk), not served by Maven Central: no push service on this device. */
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

/** Registration that never completes (no OPPO push service here); unRegister reports 0 if registered. */
public class PushManager {
    private static PushManager instance;
    private PushCallback callback;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** No OPPO push service on this device. */
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.callback = callback;
    }

    public void unRegister() {
        PushCallback registered = callback;
        callback = null;
        if (registered != null) {
            registered.onUnRegister(0);
        }
    }
}
