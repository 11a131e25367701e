/*
 * Receives Huawei push callbacks. The token is kept in a static field for other code to read, push
 * state changes are ignored, and a pushed message is unwrapped to a call state that MessageUtils
 * broadcasts.
 */
package com.mivebex.openhr.push.huaweipush;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.huawei.hms.support.api.push.PushReceiver;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.entity.PushReceiverEntity;
import com.mivebex.openhr.push.jpush.MessageUtils;
import com.mivebex.openhr.utils.ImUtils.takevideo.utils.LogUtils;

public class HuaweiPushReceiver extends PushReceiver {
    private String TAG = "huaweiPushMsg";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        ConstantData.huaweiToken = token;
    }

    @Override
    public void onPushState(Context context, boolean pushState) { }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        LogUtils.e(TAG, new String(bundle.getByteArray("pushMsg")));
        Gson gson = new Gson();
        // The payload comes from the bundle's pushMsg bytes, not from msg, and is decoded with the
        // platform default charset. It is parsed twice because its content field is itself a JSON
        // string.
        PushReceiverEntity entity = gson.fromJson(new String(bundle.getByteArray("pushMsg")), PushReceiverEntity.class);
        String content = entity.getContent();
        PushReceiverEntity content_entity = gson.fromJson(content, PushReceiverEntity.class);
        int callState = content_entity.getCallState();
        // callState is turned into a string here and parsed back to an int by MessageUtils.
        MessageUtils.message(context, "" + callState);
        return false;
    }
}
