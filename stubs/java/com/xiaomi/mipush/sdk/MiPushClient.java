/* Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), not served by Maven Central: no push service on this device. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Keeps the alias only. */
public class MiPushClient {
    private static String alias;

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static synchronized void setAlias(Context context, String newAlias, String category) {
        alias = newAlias;
    }

    public static synchronized void unsetAlias(Context context, String oldAlias, String category) {
        if (oldAlias != null && oldAlias.equals(alias)) {
            alias = null;
        }
    }
}
