/*
 * Receives vivo push SDK callbacks, but both the notification-click callback and the
 * registration-id callback have empty bodies, so neither event has any effect in this class.
 */
package com.mivebex.openhr.push.vivopush;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * 功  能：vivo推送
 */
public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {

    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
    }
}
