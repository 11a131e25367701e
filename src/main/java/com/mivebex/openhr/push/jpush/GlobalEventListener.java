/*
 * Handles JMessage IM events for the whole app. The constructor stores the context and registers
 * the instance with JMessageClient, which then calls the onEvent overload that matches each event
 * type. A notification click opens the group chat, the feedback chat or a single chat. A new
 * message asks the home screen to refresh its unread count, and offline and conversation refresh
 * events are only logged to standard output.
 */
package com.mivebex.openhr.push.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.jmrtc.JMRtcNotificationEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.message.activity.im.ChatFeedBackActivity;
import com.mivebex.openhr.home.message.activity.im.ChatGroupActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;

import java.util.List;
import java.util.Locale;

public class GlobalEventListener {
    public GlobalEventListener(Context context) {
        // The context is stored before registering so that it is already set when the first event
        // is delivered.
        this.appContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 通知点击事件
     *
     * @param event 通知点击事件
     */
    public void onEvent(NotificationClickEvent event) {
        if (null == event) {
            return;
        }
        Message msg = event.getMessage();
        // Stays null, and nothing opens, when the message is missing or its target is neither a
        // group nor a single chat.
        Intent notificationIntent = null;
        if (msg != null) {
            String targetId = msg.getTargetID();
            String appKey = msg.getFromAppKey();
            /**
             * 根据消息类型进入不同会话界面
             */
            ConversationType type = msg.getTargetType();
            if (type == ConversationType.group) {
                notificationIntent = new Intent(appContext, ChatGroupActivity.class);
                //带回群聊id
                notificationIntent.putExtra("groupId", ((GroupInfo) msg.getTargetInfo()).getGroupID());
                notificationIntent.putExtra("groupName", ((GroupInfo) msg.getTargetInfo()).getGroupName());
                // Starting an activity from a non-Activity context, such as an application
                // context, requires FLAG_ACTIVITY_NEW_TASK.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(notificationIntent);
            } else if (type == ConversationType.single) {
                Conversation conv = JMessageClient.getSingleConversation(targetId, appKey);
                // Unread messages for this conversation are cleared before its chat opens.
                conv.resetUnreadCount();
                // The official and the feedback service accounts open the feedback chat instead
                // of a normal single chat, and no userId extra is added.
                if (targetId.equals("gxrc_20180131_gxrc") || targetId.equals(ChatFeedBackActivity.FEEDBACK_USER)) {
                    notificationIntent = new Intent(appContext, ChatFeedBackActivity.class);
                } else {
                    notificationIntent = new Intent(appContext, ChatSingleActivity.class);
                    //跟好友聊天id
                    notificationIntent.putExtra("userId", Integer.parseInt(targetId.substring(4)));
                }
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(notificationIntent);
            }
        }

    }

    /**
     * 收到JPush RTC命令事件
     *
     * @param event 音视频通话通知事件
     */
    public void onEvent(JMRtcNotificationEvent event) {
        if (null == event) {
            return;
        }
        event.getRtcData();

    }

    /**
     * 消息事件
     *
     * @param event 消息事件
     */
    public void onEvent(MessageEvent event) {
        // The message is posted only when unread messages exist and the home exists.
        // REFRESH_SIZE reaches ShrHomeActivity's handler after 200 ms.
        int unreadCount = JMessageClient.getAllUnReadMsgCount();
        if (unreadCount > 0 && ShrHomeActivity.getHandler() != null) {
            ShrHomeActivity.getHandler().sendEmptyMessageDelayed(ShrHomeActivity.REFRESH_SIZE, 200);
        }

    }

    /**
     * 离线消息事件
     *
     * @param event 离线消息事件
     */
    public void onEvent(OfflineMessageEvent event) {
        Conversation conversation = event.getConversation();
        List<Message> newMessageList = event.getOfflineMessageList(); //获取此次离线期间会话收到的新消息列表
        // Only logs the offline message count and the conversation target; nothing is stored or
        // shown.
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE,
                "收到%d条来自%s的离线消息。\n",
                newMessageList.size(), conversation.getTargetId()));

    }

    /**
     * 会话同步事件
     *
     * @param event 会话同步事件
     */
    public void onEvent(ConversationRefreshEvent event) {
        Conversation conversation = event.getConversation();
        ConversationRefreshEvent.Reason reason = event.getReason();
        // Only logs the target of the refreshed conversation and the reason; no screen is updated
        // here.
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE,
                "收到ConversationRefreshEvent事件,待刷新的会话是%s.\n",
                conversation.getTargetId()));
        System.out.println("事件发生的原因 : " + reason);

    }

    /**
     * Set once in the constructor and used to build intents and start the chat activities.
     */
    private Context appContext;
}
