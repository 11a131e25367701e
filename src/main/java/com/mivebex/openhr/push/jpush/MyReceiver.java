/*
 * Handles JPush broadcasts by action. A custom message whose extras carry resourceType 20 forwards
 * its callState to MessageUtils. An opened notification has its extras parsed into ints and a
 * string map for NotifyUtils.notify. Registration ID, received notification and connection change
 * actions are only logged, and rich push callbacks are ignored. Any exception, such as a missing
 * key or a non-numeric value, is caught and printed, which ends handling of that broadcast.
 */
package com.mivebex.openhr.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.mivebex.openhr.utils.ImUtils.takevideo.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // The extras string must be a JSON object. getInt throws if resourceType is
                // absent, and the catch below then ends handling.
                JSONObject extrass = new JSONObject(extras);

                // Only resourceType 20 is acted on; other custom messages are just logged above.
                if (extrass.getInt("resourceType") == 20) {
                    LogUtils.e("收到了后台IM消息推送");
                    MessageUtils.message(context,extrass.getString("callState"));
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject extrass = new JSONObject(extras);
                // Each value is read as a string and parsed, so a key holding "5" yields 5, and a
                // non-numeric value throws to the catch.
                int notificationCategory = Integer.parseInt(extrass.getString("notificationCategory"));
                int receiveId = Integer.parseInt(extrass.getString("receiveId"));
                int resourceId = Integer.parseInt(extrass.getString("resourceId"));
                int resourceType = Integer.parseInt(extrass.getString("resourceType"));
                Map<String, String> map = new HashMap<>();
                map.put("isRole", extrass.getString("isRole"));
                map.put("dealMode", extrass.getString("dealMode"));
                // optString with a null fallback stores null when type is absent, whereas a
                // missing isRole or dealMode makes getString throw.
                map.put("type", extrass.optString("type", null));
                // HuaweiPushEventReceiver passes 2 at this argument for its own notification path.
                NotifyUtils.notify(context, notificationCategory, resourceId, resourceType, 1, map);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                // 富媒体推送回调不做处理
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtils.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
