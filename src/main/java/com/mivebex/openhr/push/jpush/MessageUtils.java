/*
 * A single static helper, called by the Huawei and JPush receivers, that puts a call state on a
 * broadcast.
 */
package com.mivebex.openhr.push.jpush;

import android.content.Context;
import android.content.Intent;

/**
 * 描述：将通话状态以广播形式发送给音视频通话界面
 */
public class MessageUtils {

    public static void message(Context context, String callState) {
            Intent intent = new Intent();
            intent.setAction("com.mivebex.openhr.home.message.activity.im.JMRTCActivity");
            // The string must hold an integer: "2" becomes 2, and a non-numeric value throws
            // before anything is sent.
            intent.putExtra("callState",Integer.parseInt(callState));
            context.sendBroadcast(intent);
    }
}
