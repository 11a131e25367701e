/* Stand-in for the vivo push SDK (com.vivo.push), not served by Maven Central: no push service on this device. */
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Keeps the bound alias; every action reports success on the main thread. */
public class PushClient {
    private static PushClient instance;
    private String alias;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        this.alias = alias;
        report(listener);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        report(listener);
    }

    private static void report(final IPushActionListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(0);
            }
        });
    }
}
