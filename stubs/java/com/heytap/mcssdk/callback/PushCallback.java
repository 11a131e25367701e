/* Stand-in for the OPPO push SDK (com.heytap.mcssdk), not served by Maven Central: no push service on this device. */
package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface PushCallback {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetAliases(int code, List<SubscribeResult> results);

    void onGetNotificationStatus(int code, int status);
}
