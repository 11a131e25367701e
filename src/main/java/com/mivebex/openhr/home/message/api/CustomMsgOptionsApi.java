/*
 * Produces the JMessage sending options for invite messages: a custom notification titled with the
 * current user's nickname, a fixed body text, no read receipt, and retention while the receiver is
 * offline. Each call builds a new options object. Both methods read ConstantData's user info, so
 * it must be loaded first.
 */
package com.mivebex.openhr.home.message.api;

import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.mivebex.openhr.data.ConstantData;

public class CustomMsgOptionsApi {

    //查看面邀消息的消息选项
    public static MessageSendingOptions setViewInvitemsgOptions() {
        MessageSendingOptions msgOptions = new MessageSendingOptions();
        msgOptions.setCustomNotificationEnabled(true);
        msgOptions.setNeedReadReceipt(false);
        msgOptions.setNotificationTitle(ConstantData.getUserInfo().getNickname());
        msgOptions.setNotificationText("面试邀请");
        msgOptions.setRetainOffline(true);       //离线消息是否保存服务器
        msgOptions.setShowNotification(true);    //是否通知提醒
        return msgOptions;
    }

    //查看入职邀约消息的消息选项
    public static MessageSendingOptions setOfferInvitemsgOptions() {
        MessageSendingOptions msgOptions = new MessageSendingOptions();
        msgOptions.setCustomNotificationEnabled(true);
        msgOptions.setNeedReadReceipt(false);
        // The nickname is read when the options are built, so a later nickname change does not
        // affect options already made.
        msgOptions.setNotificationTitle(ConstantData.getUserInfo().getNickname());
        msgOptions.setNotificationText("入职邀请");
        msgOptions.setRetainOffline(true);       //离线消息是否保存服务器
        msgOptions.setShowNotification(true);    //是否通知提醒
        return msgOptions;
    }


}
