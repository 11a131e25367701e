/*
 * Turns a tapped push notification into the screen it points to. notify is the single public
 * entry: its switch on notificationCategory hands off to one private handler per category, and
 * each handler switches on notificationType to build a Bundle or Intent for the target page. Web
 * pages get a URL built with String.format from ConstantData.getHtmlUrl() plus a Url template,
 * filled with contentId, the session token from ConstantData and sometimes a flag, user id or
 * title. Login state and user info are read from ConstantData at tap time, so whether a push opens
 * a page, and which one, can depend on whether a user is signed in.
 */
package com.mivebex.openhr.push.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.message.activity.TCPIntDetailsActivity;
import com.mivebex.openhr.home.message.activity.TCPInterviewActivity;
import com.mivebex.openhr.home.message.activity.im.ChatGroupActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.message.activity.im.JMRTCActivity;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInHomeActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.Map;

/**
 * 功  能：根据推送通知类型跳转到对应页面
 */
public class NotifyUtils {

    /**
     * Entry point for a tapped push. notificationCategory picks the handler and notificationType
     * picks the case inside it. A value not listed in either switch falls through and opens
     * nothing. contentId is passed on as the id for the target page, and pushSource names the
     * push channel that delivered the tap (1 JPush, 2 Huawei).
     */
    public static void notify(Context context, int notificationCategory, int contentId, int notificationType, int pushSource, Map<String, String> extras) {
        switch (notificationCategory) {
            case 12: //通知类型 12-推送打卡提醒
                notifyPunchReminder(context, notificationType);
                break;
            case 0: //通知类型 0-推送系统消息
                notifySystemMessage(context, notificationType, contentId);
                break;
            case 1://通知类型 1-推送我的互动
                notifyInterview(context, notificationType, contentId);
                break;
            case 2: //通知类型 2-推送点赞和评论
                notifyPraiseAndComment(context, notificationType, contentId);
                break;
            case 3://通知类型 3-推送新被关注
                notifyNewAttent(context, notificationType, contentId);
                break;
            case 4://通知类型 4-推送新被访客
                notifyNewVisitors(context, notificationType, contentId);
                break;
            case 5: //通知类型 5-推送新好友
                notifyNewFriends(context, notificationType, contentId);
                break;
            case 6: //通知类型 6-推送待处理
                notifyPendings(context, notificationType, contentId);
                break;
            case 7: //通知类型 7-推送审批和填报
                notifyApplyAndApprove(context, notificationType, contentId);
                break;
            case 8://通知类型 8-推送举报审核
                notifyReport(context, notificationType, contentId);
                break;
            case 9: //通知类型 9-推送IM消息
                // notifyIM reads extras without its own null check, so a null map stops an IM push
                // here before it can throw.
                if (null != extras)
                    notifyIM(context, notificationType, contentId, pushSource, extras);
                break;
            case 10: //通知类型 10-推送待办
                notifyTask(context, notificationType, contentId);
                break;
            case 11: //通知类型 11-推送零工
                // Extras may be null on this path; notifyOddJob checks for that itself.
                notifyOddJob(context, notificationType, contentId, extras);
                break;
        }
    }

    /**
     * 12-推送打卡提醒
     * 24-打卡提醒
     */
    private static void notifyPunchReminder(Context context, int notificationType) {
        switch (notificationType) {
            case 24:
                // The check-in home page opens only for a signed-in user with cached user info,
                // otherwise the tap does nothing; unlike most handlers this one goes through
                // intentAction rather than intentWithClearTask.
                if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                    IntentUtil.getInstance().intentAction(context, PerCheckInHomeActivity.class, null);
                }
                break;
        }
    }

    /**
     * 0-推送系统消息
     */
    private static void notifySystemMessage(Context context, int notificationType, int contentId) {
        switch (notificationType) {
            // Only type 1 is handled, and contentId is not passed on, so the details page receives
            // just category 0 and the localized system-message title as its nickname.
            case 1:
                Bundle message = new Bundle();
                message.putInt("notificationCategory", 0);
                message.putString("nickname", context.getString(R.string.str_system_message));
                IntentUtil.getInstance().intentWithClearTask(context, TCPIntDetailsActivity.class, message);
                break;
        }
    }

    /**
     * 1-推送我的互动，不做跳转
     */
    private static void notifyInterview(Context context, int notificationType, int contentId) {
        switch (notificationType) {
            default:
                break;
        }
    }

    /**
     * 2-推送点赞和评论
     * 处理类型 6、7、8、9、14、15
     */
    private static void notifyPraiseAndComment(Context context, int notificationType, int contentId) {
        // All six types share one target, the interview list opened with category 2, so the type
        // only decides whether anything opens; e.g. type 10 opens nothing.
        switch (notificationType) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 14:
            case 15:
                Bundle praiseAndCommentIntent = new Bundle();
                praiseAndCommentIntent.putInt("notificationCategory", 2);
                IntentUtil.getInstance().intentWithClearTask(context, TCPInterviewActivity.class, praiseAndCommentIntent);
                break;
        }
    }

    /**
     * 3-推送新被关注
     * 处理类型 4、5
     */
    private static void notifyNewAttent(Context context, int notificationType, int contentId) {
        // Types 4 and 5 both open the same interview list page, which serves categories 2 to 6 and
        // is told apart only by the category value in this Bundle.
        switch (notificationType) {
            case 4:
            case 5:
                Bundle newAttentIntent = new Bundle();
                newAttentIntent.putInt("notificationCategory", 3);
                IntentUtil.getInstance().intentWithClearTask(context, TCPInterviewActivity.class, newAttentIntent);
                break;
        }
    }

    /**
     * 4-推送新被访客
     * 处理类型 4、5
     */
    private static void notifyNewVisitors(Context context, int notificationType, int contentId) {
        switch (notificationType) {
            case 4:
            case 5:
                Bundle newVisitorsIntent = new Bundle();
                newVisitorsIntent.putInt("notificationCategory", 4);
                IntentUtil.getInstance().intentWithClearTask(context, TCPInterviewActivity.class, newVisitorsIntent);
                break;
        }
    }

    /**
     * 5-推送新好友
     * 处理类型 4、5
     */
    private static void notifyNewFriends(Context context, int notificationType, int contentId) {
        switch (notificationType) {
            case 4:
            case 5:
                Bundle newFriendsIntent = new Bundle();
                newFriendsIntent.putInt("notificationCategory", 5);
                IntentUtil.getInstance().intentWithClearTask(context, TCPInterviewActivity.class, newFriendsIntent);
                break;
        }
    }

    /**
     * 6-推送待处理
     * 处理类型 11、12
     */
    private static void notifyPendings(Context context, int notificationType, int contentId) {
        // Types 11 and 12 both open the category 6 list; contentId is not used by this handler.
        switch (notificationType) {
            case 11:
            case 12:
                Bundle pendingsIntent = new Bundle();
                pendingsIntent.putInt("notificationCategory", 6);
                IntentUtil.getInstance().intentWithClearTask(context, TCPInterviewActivity.class, pendingsIntent);
                break;
        }
    }

    /**
     * 7-推送审批和填报
     * 16、17 分别以参数 0、1 打开审批页面
     */
    private static void notifyApplyAndApprove(Context context, int notificationType, int contentId) {
        switch (notificationType) {
            case 16:
                Bundle applyInvitationIntent = new Bundle();
                applyInvitationIntent.putInt("type", 1);
                // URL_WEB_APPROVAL is filled in order with contentId, the token and a trailing
                // flag, 0 for type 16 and 1 for type 17, so the template's placeholders must match
                // that count and order.
                applyInvitationIntent.putString("url", String.format(ConstantData.getHtmlUrl()
                                + Url.URL_WEB_APPROVAL, contentId, ConstantData.getToken()
                        , 0));
                IntentUtil.getInstance().intentWithClearTask(context, WebViewActivity.class, applyInvitationIntent);
                break;
            case 17:
                Bundle applyReviewPendingIntent = new Bundle();
                applyReviewPendingIntent.putInt("type", 1);
                applyReviewPendingIntent.putString("url", String.format(ConstantData.getHtmlUrl()
                                + Url.URL_WEB_APPROVAL, contentId, ConstantData.getToken()
                        , 1));
                IntentUtil.getInstance().intentWithClearTask(context, WebViewActivity.class, applyReviewPendingIntent);
                break;
        }
    }

    /**
     * 8-推送举报审核
     * 22-举报审核
     */
    private static void notifyReport(Context context, int notificationType, int contentId) {
        switch (notificationType) {
            case 22:
                Bundle reportIntent = new Bundle();
                reportIntent.putInt("type", 1);
                // URL_WEB_REPORT takes only two values, contentId then the token.
                reportIntent.putString("url", String.format(ConstantData.getHtmlUrl()
                                + Url.URL_WEB_REPORT, contentId, ConstantData.getToken()));
                IntentUtil.getInstance().intentWithClearTask(context, WebViewActivity.class, reportIntent);
                break;
        }
    }

    /**
     * 9-IM消息
     * 20-RTC呼叫,21-IM聊天消息
     */
    private static void notifyIM(Context context, int notificationType, int contentId, int pushSource, Map<String, String> extras) {
        switch (notificationType) {
            case 20:
                Bundle startVideoIntent = new Bundle();
                // targetId is the content id. code is always 0 on this path.
                startVideoIntent.putInt("targetId", contentId);
                // The optional type extra is parsed as an int and defaults to 0 when absent; a
                // non-numeric value makes Integer.parseInt throw NumberFormatException out of
                // notify.
                startVideoIntent.putInt("type", extras.get("type") == null ? 0 : Integer.parseInt(extras.get("type")));
                startVideoIntent.putInt("code", 0);
                startVideoIntent.putInt("pushSource", pushSource);
                IntentUtil.getInstance().intentWithClearTask(context, JMRTCActivity.class, startVideoIntent);
                break;
            case 21:
                /*
                 * 收到IM消息处理：
                 * 有groupId则进入群聊，否则使用接收用户Id进入单聊
                 */
                long groupId = extras.get("groupId") != null ?
                        Long.parseLong(extras.get("groupId")) : 0;
                // groupId picks the screen: e.g. groupId "88" gives 88 and opens the group chat
                // titled by the nickName extra, while a missing groupId or "0" gives 0 and opens a
                // single chat with contentId as the user id; a non-numeric groupId makes
                // Long.parseLong throw.
                Intent intent;
                if (groupId != 0) {
                    intent = new Intent(context, ChatGroupActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", extras.get("nickName"));
                } else {
                    intent = new Intent(context, ChatSingleActivity.class);
                    intent.putExtra("userId", contentId);
                }
                // Starting an Activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK;
                // this case builds its Intent directly instead of going through IntentUtil, and
                // setFlags replaces any flags set earlier.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 10-推送待办
     * 处理类型 19
     */
    private static void notifyTask(Context context, int notificationType, int contentId) {
        switch (notificationType) {
            case 19:
                Bundle approveIntent = new Bundle();
                approveIntent.putInt("type", 1);
                // userIdVal stays 0 when no user is signed in or user info is absent, so the task
                // URL is still built and opened, carrying 0 as its user id.
                int userIdVal = 0;
                if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                    userIdVal = ConstantData.getUserInfo().getUserId();
                }
                ConstantData.getUserInfo();
                // Format order is contentId, token, then user id, matching the placeholders of
                // URL_WEB_TASK.
                approveIntent.putString("url", String.format(ConstantData.getHtmlUrl()
                                + Url.URL_WEB_TASK, contentId, ConstantData.getToken()
                        , userIdVal));
                IntentUtil.getInstance().intentWithClearTask(context, WebViewActivity.class, approveIntent);
                break;
        }
    }

    /**
     * 11-推送零工
     * 处理类型 23，未登录时跳转登录页
     */
    private static void notifyOddJob(Context context, int notificationType, int contentId, Map<String, String> extras) {
        // The login check runs before the switch, so a signed-out user is sent to the login page
        // for any type in category 11, not only 23, and extras are never read.
        if (!ConstantData.getIsLogin()) {
            IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
            return;
        }
        switch (notificationType) {
            case 23:
                Bundle recruitOddJobIntent = new Bundle();
                recruitOddJobIntent.putInt("type", 1);
                String infoString, dealMode;
                // With extras null both values stay null, which leads to the join-demand title
                // and, in releaseInfo, to the offline URL.
                infoString = extras == null ? null : extras.get("isRole");
                dealMode = extras == null ? null : extras.get("dealMode");
                /*
                 * isRole 为 1 时使用发布需求标题，否则使用加入需求标题
                 */
                if ("1".equals(infoString))
                    releaseInfo(recruitOddJobIntent, dealMode, context.getString(R.string.str_main_release_demand), contentId);
                else
                    releaseInfo(recruitOddJobIntent, dealMode, context.getString(R.string.str_main_join_demand), contentId);
                IntentUtil.getInstance().intentWithClearTask(context, WebViewActivity.class, recruitOddJobIntent);
                break;
        }
    }

    /**
     * dealMode 为 1 时进入零工详情页面，否则进入离线页面
     */
    private static void releaseInfo(Bundle recruitOddJobIntent, String dealMode, String title, int contentId) {
        // Only the exact string "1" selects the join-info template; null or any other dealMode
        // falls to the offline one. Both templates take the token first, then contentId, then the
        // title, the reverse of the contentId-then-token order used by the other URLs in this
        // class.
        if ("1".equals(dealMode))
            recruitOddJobIntent.putString("url", String.format(ConstantData.getHtmlUrl()
                            + Url.URL_WEB_ODDJOB_JOIN_INFO, ConstantData.getToken(), contentId
                    , title));

        else
            recruitOddJobIntent.putString("url", String.format(ConstantData.getHtmlUrl()
                            + Url.URL_WEB_ODDJOB_OFFLINE, ConstantData.getToken(), contentId
                    , title));
    }
}
