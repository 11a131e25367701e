/* Stand-in for the OPPO push SDK (com.heytap.mcssdk), not served by Maven Central: no push service on this device. */
package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

/** PushCallback whose methods do nothing unless overridden. */
public class PushAdapter implements PushCallback {
    @Override
    public void onRegister(int code, String registerId) {
    }

    @Override
    public void onUnRegister(int code) {
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> results) {
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
    }
}
