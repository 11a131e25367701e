/*
 * Builds JMessage custom messages for a chat conversation, each tagged with a KIND number from
 * CustomMsgData.MSG_KIND plus optional numeric ids. Every method fills a fresh CustomContent and
 * turns it into a message with Conversation.createSendMessage. The four invite and invite-reply
 * builders also send the message at once through JMessageClient, using the notification options
 * from CustomMsgOptionsApi. The other builders only return the message, so the caller must send
 * it. Ids equal to zero are left out of the content rather than written as zero.
 */
package com.mivebex.openhr.home.message.api;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.constant.CustomMsgData;

public class CustomMsgCreateApi {

    /**
     * Marks the sender with the current user's id, so ConstantData must hold user info before this
     * is called. Either id may be zero: for example, jobSearchId 0 and labourServiceId 7 give
     * content with KIND, SOURCEID and STATIONID only.
     */
    public static Message createTopInfoMsg(Conversation conversation, int jobSearchId, int labourServiceId) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.TOP_USER_INFO);
        content.setNumberValue(CustomMsgData.SOURCEID, ConstantData.getUserInfo().getUserId());
        if (jobSearchId != 0) {
            content.setNumberValue(CustomMsgData.SHEETID, jobSearchId);
        }
        if (labourServiceId != 0) {
            content.setNumberValue(CustomMsgData.STATIONID, labourServiceId);
        }
        return conversation.createSendMessage(content);
    }

    public static Message createUserReviewsMsg(Conversation conversation) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.USER_TEST);
        return conversation.createSendMessage(content);
    }

    public static Message createViewInviteMsg(Conversation conversation, int applyId) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.VIEW_INVITE);
        if (applyId != 0) {
            content.setNumberValue(CustomMsgData.APPLYID, applyId);
        }
        // The message is sent here, before it is returned, with the interview-invite notification
        // options.
        final Message message = conversation.createSendMessage(content);
        JMessageClient.sendMessage(message, CustomMsgOptionsApi.setViewInvitemsgOptions());
        return message;
    }

    public static Message createViewInviteReplyMsg(Conversation conversation, int applyId, int state) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.VIEW_INVITE_REPLY);
        if (applyId != 0) {
            content.setNumberValue(CustomMsgData.APPLYID, applyId);
        }
        // The reply state is always written, even when applyId is zero and left out.
        content.setNumberValue(CustomMsgData.REPLY, state);
        final Message message = conversation.createSendMessage(content);
        JMessageClient.sendMessage(message, CustomMsgOptionsApi.setViewInvitemsgOptions());
        return message;
    }

    public static Message createOfferInviteMsg(Conversation conversation, int offerId) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.OFFER_INVITE);
        if (offerId != 0) {
            content.setNumberValue(CustomMsgData.OFFERID, offerId);
        }
        final Message message = conversation.createSendMessage(content);
        // Offer messages use the offer options, which differ from the interview ones only in their
        // notification text.
        JMessageClient.sendMessage(message, CustomMsgOptionsApi.setOfferInvitemsgOptions());
        return message;
    }

    public static Message createOfferInviteReplyMsg(Conversation conversation, int offerId, int state) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.OFFER_INVITE_REPLY);
        if (offerId != 0) {
            content.setNumberValue(CustomMsgData.OFFERID, offerId);
        }
        content.setNumberValue(CustomMsgData.REPLY, state);
        final Message message = conversation.createSendMessage(content);
        JMessageClient.sendMessage(message, CustomMsgOptionsApi.setOfferInvitemsgOptions());
        return message;
    }

    /**
     * Like the other builders without an id argument, this returns the message unsent.
     */
    public static Message createViewIntegrity(Conversation conversation) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.VIEW_INTEGRITY);
        return conversation.createSendMessage(content);
    }

    public static Message createViewRecruit(Conversation conversation) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.VIEW_RECRUIT);
        return conversation.createSendMessage(content);
    }

    public static Message createViewApply(Conversation conversation) {
        CustomContent content = new CustomContent();
        content.setNumberValue(CustomMsgData.KIND, CustomMsgData.MSG_KIND.VIEW_APPLY);
        return conversation.createSendMessage(content);
    }

}
