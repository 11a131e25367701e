/*
 * Turns a Huawei push event into an app notification. onEvent parses the pushMsg string in the
 * extras as a JSON list of PushReceiverEntity and reads only the first entry. Its category,
 * resource ID and resource type go into fields. Its type, group ID and nested param JSON fill a
 * string map, and everything is passed to NotifyUtils.notify. The fields are overwritten on each
 * event.
 */
package com.mivebex.openhr.push.huaweipush;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.support.api.push.PushReceiver;
import com.mivebex.openhr.home.entity.PushReceiverEntity;
import com.mivebex.openhr.push.jpush.NotifyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaweiPushEventReceiver extends PushReceiver {
    private int notificationCategory, resourceId, resourceType;
    private Context context;

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        this.context = context;
        String pushMsg = extras.getString("pushMsg");
        List<PushReceiverEntity> list = new Gson().fromJson(pushMsg, new TypeToken<List<PushReceiverEntity>>() {
        }.getType());
        resourceType = list.get(0).getResourceType();
        notificationCategory = list.get(0).getNotificationCategory();
        resourceId = list.get(0).getResourceId();
        Map<String, String> map = new HashMap<>();
        if (list.get(0).getType() != null) {
            map.put("type", "" + list.get(0).getType());
        }
        if (list.get(0).getGroupId() != null) {
            map.put("groupId", "" + list.get(0).getGroupId());
        }
        // Param holds a JSON object of its own. Gson returns null for a null or empty param, and
        // in that case the four payload keys are left out of the map.
        PushReceiverEntity payLoad = new Gson().fromJson(list.get(0).getParam(), PushReceiverEntity.class);
        if (payLoad != null) {
            map.put("friendShipStatus", payLoad.getFriendShipStatus());
            map.put("nickName", payLoad.getNickName());
            map.put("isRole", payLoad.getIsRole());
            map.put("dealMode", payLoad.getDealMode());
        }
        // MyReceiver passes 1 at this argument for an opened JPush notification; this Huawei event
        // path passes 2.
        NotifyUtils.notify(context, notificationCategory, resourceId, resourceType, 2, map);
    }
}
