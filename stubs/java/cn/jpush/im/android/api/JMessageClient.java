/* Stand-in for the JMessage IM SDK (cn.jpush.im JMessageClient), not served by Maven Central: a small in-process IM. */
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

/**
 * Entry point of the IM: users, conversations, groups and messages live in memory for the process
 * (see ImStore). Result callbacks and events run on the main thread.
 */
public class JMessageClient {
    private JMessageClient() {
    }

    public static void init(Context context) {
        init(context, false);
    }

    /**
     * msgRoaming is ignored in this stub; in the JMessage SDK it turns on syncing of roamed
     * messages from the server.
     */
    public static void init(Context context, boolean msgRoaming) {
        ImStore.setAppKey(context == null ? "" : context.getPackageName());
    }

    /**
     * An empty body here, whereas the SDK's setDebugMode switches its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    // ---- users ----

    public static void register(final String userName, final String password, final BasicCallback callback) {
        int code = ImStore.register(userName, password);
        ImStore.result(callback, code, code == 0 ? "Success" : "register failed: " + code);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code = ImStore.login(userName, password);
        ImStore.result(callback, code, code == 0 ? "Success" : "login failed: " + code);
    }

    public static void logout() {
        ImStore.logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return ImStore.myInfo();
    }

    public static void getUserInfo(String username, GetUserInfoCallback callback) {
        getUserInfo(username, null, callback);
    }

    public static void getUserInfo(final String username, String appKey, final GetUserInfoCallback callback) {
        ImStore.post(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.length() == 0) {
                    callback.gotResult(ImStore.ERR_USER_NOT_FOUND, "user not found", null);
                } else {
                    callback.gotResult(0, "Success", ImStore.user(username));
                }
            }
        });
    }

    /** Copies the given field from info to the logged-in user. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code = ImStore.updateMyInfo(field, info);
        ImStore.result(callback, code, code == 0 ? "Success" : "update failed: " + code);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        int code = ImStore.updateMyAvatar(avatar);
        ImStore.result(callback, code, code == 0 ? "Success" : "update failed: " + code);
    }

    // ---- conversations ----

    /** The logged-in user's conversations, latest first (empty when logged out). */
    public static List<Conversation> getConversationList() {
        return ImStore.myConversations();
    }

    /** An existing conversation with that user, or null (see Conversation.createSingleConversation). */
    public static Conversation getSingleConversation(String username) {
        return ImStore.mySingleConversation(username);
    }

    /**
     * appKey is ignored here and in the other appKey overloads, so only users of this app are
     * reached; the SDK uses it to address users of another app.
     */
    public static Conversation getSingleConversation(String username, String appKey) {
        return ImStore.mySingleConversation(username);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImStore.myGroupConversation(groupId);
    }

    public static boolean deleteSingleConversation(String username) {
        return ImStore.deleteConversation(ImStore.mySingleConversation(username));
    }

    public static boolean deleteSingleConversation(String username, String appKey) {
        return deleteSingleConversation(username);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ImStore.deleteConversation(ImStore.myGroupConversation(groupId));
    }

    /** Messages for the entered conversation arrive read. */
    public static void enterSingleConversation(String username) {
        ImStore.enter(ImStore.mySingleConversation(username));
    }

    public static void enterSingleConversation(String username, String appKey) {
        enterSingleConversation(username);
    }

    public static void enterGroupConversation(long groupId) {
        ImStore.enter(ImStore.myGroupConversation(groupId));
    }

    public static void exitConversation() {
        ImStore.enter(null);
    }

    public static int getAllUnReadMsgCount() {
        return ImStore.allUnreadCount();
    }

    // ---- groups ----

    public static void createGroup(final String groupName, final String groupDesc, final CreateGroupCallback callback) {
        ImStore.post(new Runnable() {
            @Override
            public void run() {
                if (ImStore.myInfo() == null) {
                    callback.gotResult(ImStore.ERR_NOT_LOGGED_IN, "not logged in", 0L);
                } else {
                    callback.gotResult(0, "Success", ImStore.createGroup(groupName, groupDesc));
                }
            }
        });
    }

    public static void addGroupMembers(long groupId, List<String> usernames, BasicCallback callback) {
        int code = ImStore.addMembers(groupId, usernames);
        ImStore.result(callback, code, code == 0 ? "Success" : "add members failed: " + code);
    }

    public static void addGroupMembers(long groupId, String appKey, List<String> usernames, BasicCallback callback) {
        addGroupMembers(groupId, usernames, callback);
    }

    public static void removeGroupMembers(long groupId, List<String> usernames, BasicCallback callback) {
        int code = ImStore.removeMembers(groupId, usernames);
        ImStore.result(callback, code, code == 0 ? "Success" : "remove members failed: " + code);
    }

    public static void removeGroupMembers(long groupId, String appKey, List<String> usernames, BasicCallback callback) {
        removeGroupMembers(groupId, usernames, callback);
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        int code = ImStore.exitGroup(groupId);
        ImStore.result(callback, code, code == 0 ? "Success" : "exit group failed: " + code);
    }

    /** Ids of the groups the logged-in user is in. */
    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        ImStore.post(new Runnable() {
            @Override
            public void run() {
                if (ImStore.myInfo() == null) {
                    callback.gotResult(ImStore.ERR_NOT_LOGGED_IN, "not logged in", null);
                } else {
                    callback.gotResult(0, "Success", ImStore.myGroupIds());
                }
            }
        });
    }

    public static void getGroupInfo(final long groupId, final GetGroupInfoCallback callback) {
        ImStore.post(new Runnable() {
            @Override
            public void run() {
                GroupInfo group = ImStore.group(groupId);
                if (group == null) {
                    callback.gotResult(ImStore.ERR_GROUP_NOT_FOUND, "group not found", null);
                } else {
                    callback.gotResult(0, "Success", group);
                }
            }
        });
    }

    // ---- messages ----

    /** Sends a message made by Conversation.createSendMessage; its completion callback reports the result. */
    public static void sendMessage(Message message) {
        ImStore.send(message);
    }

    /**
     * options are dropped, so settings such as read receipts or notification display have no
     * effect here, unlike in the SDK.
     */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        ImStore.send(message);
    }

    // ---- events ----

    /**
     * The receiver's public onEvent(XxxEvent) / onEventMainThread(XxxEvent) methods get the IM events,
     * and also the events the app posts on the default EventBus (the IM SDK shares that bus).
     */
    public static void registerEventReceiver(Object receiver) {
        ImStore.register(receiver);
        AppEventBridge.start();
    }

    /**
     * priority is ignored in this stub; in the SDK it sets the order in which receivers get each
     * event.
     */
    public static void registerEventReceiver(Object receiver, int priority) {
        registerEventReceiver(receiver);
    }

    /** Hands every event posted on the app's default EventBus on to the IM event receivers. */
    public static class AppEventBridge {
        private static AppEventBridge instance;

        static synchronized void start() {
            if (instance == null) {
                instance = new AppEventBridge();
                org.greenrobot.eventbus.EventBus.getDefault().register(instance);
            }
        }

        @org.greenrobot.eventbus.Subscribe
        public void onAppEvent(Object event) {
            ImStore.postEvent(event);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImStore.unregister(receiver);
    }
}
