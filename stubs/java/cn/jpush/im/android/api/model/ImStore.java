/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central: the in-process store behind it. */
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

/**
 * Users, groups, conversations and messages of the IM stand-in, kept in memory for the process.
 * Every user's conversations are kept, so a message sent by one user is found by its receiver after
 * the receiver logs in. Callbacks and events run on the main thread.
 */
public final class ImStore {
    public static final int ERR_NOT_LOGGED_IN = 871300;
    public static final int ERR_USER_NOT_FOUND = 801003;
    public static final int ERR_WRONG_PASSWORD = 801004;
    public static final int ERR_USER_EXISTS = 898001;
    public static final int ERR_GROUP_NOT_FOUND = 898002;
    public static final int ERR_NO_PERMISSION = 899003;

    static String appKey = "";
    static final Map<String, UserInfo> users = new LinkedHashMap<String, UserInfo>();
    static final Map<Long, GroupInfo> groups = new LinkedHashMap<Long, GroupInfo>();
    static final Map<String, List<Conversation>> conversations = new HashMap<String, List<Conversation>>();
    static final List<Object> receivers = new ArrayList<Object>();
    static String myName;
    static Conversation entered;
    private static int lastMessageId;
    private static long lastServerId = 100000L;
    private static long lastGroupId = 10000L;
    private static Handler mainHandler;

    private ImStore() {
    }

    /** Forgets every user, group, conversation and receiver (a new process, as for each test). */
    public static synchronized void reset() {
        users.clear();
        groups.clear();
        conversations.clear();
        receivers.clear();
        myName = null;
        entered = null;
        mainHandler = null;
    }

    public static void setAppKey(String key) {
        appKey = key == null ? "" : key;
    }

    static synchronized int nextMessageId() {
        return ++lastMessageId;
    }

    // ---- threading ----

    public static void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    public static void result(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }

    // ---- users ----

    /** The user with that name, made on first mention (the app's backend owns the accounts). */
    public static synchronized UserInfo user(String username) {
        UserInfo user = users.get(username);
        if (user == null) {
            user = new UserInfo(users.size() + 1, username);
            users.put(username, user);
        }
        return user;
    }

    public static String myName() {
        return myName;
    }

    public static UserInfo myInfo() {
        return myName == null ? null : users.get(myName);
    }

    public static synchronized int register(String username, String password) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            return 871301;
        }
        UserInfo user = user(username);
        if (user.password != null) {
            return ERR_USER_EXISTS;
        }
        user.password = password;
        return 0;
    }

    /**
     * Logs in; a known name with a password must match it, and a name never registered here is taken
     * as an account of the app's backend and gets this password.
     */
    public static synchronized int login(String username, String password) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            return 871301;
        }
        UserInfo user = user(username);
        // Unlike the SDK, which rejects a name its server does not know, the first login under a
        // name fixes that user's password here.
        if (user.password == null) {
            user.password = password;
        } else if (!user.password.equals(password)) {
            return ERR_WRONG_PASSWORD;
        }
        myName = username;
        entered = null;
        return 0;
    }

    public static synchronized void logout() {
        myName = null;
        entered = null;
    }

    public static int updateMyInfo(UserInfo.Field field, UserInfo info) {
        UserInfo me = myInfo();
        if (me == null) {
            return ERR_NOT_LOGGED_IN;
        }
        // Only the nickname is copied, for nickname and all alike, and every other field is
        // dropped, whereas the SDK updates each field it names.
        if (info != null && info != me && (field == UserInfo.Field.nickname || field == UserInfo.Field.all)) {
            me.nickname = info.nickname;
        }
        return 0;
    }

    public static int updateMyAvatar(java.io.File file) {
        UserInfo me = myInfo();
        if (me == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (file == null || !file.isFile()) {
            return 871302;
        }
        me.avatarPath = file.getAbsolutePath();
        return 0;
    }

    // ---- conversations ----

    static synchronized List<Conversation> listOf(String owner) {
        List<Conversation> list = conversations.get(owner);
        if (list == null) {
            list = new ArrayList<Conversation>();
            conversations.put(owner, list);
        }
        return list;
    }

    public static synchronized Conversation singleConversation(String owner, UserInfo peer, boolean create) {
        for (Conversation conv : listOf(owner)) {
            if (conv.targetUser == peer) {
                return conv;
            }
        }
        if (!create) {
            return null;
        }
        Conversation conv = new Conversation(owner, peer, null);
        listOf(owner).add(conv);
        return conv;
    }

    public static synchronized Conversation groupConversation(String owner, GroupInfo group, boolean create) {
        for (Conversation conv : listOf(owner)) {
            if (conv.targetGroup == group) {
                return conv;
            }
        }
        if (!create) {
            return null;
        }
        Conversation conv = new Conversation(owner, null, group);
        listOf(owner).add(conv);
        return conv;
    }

    public static Conversation mySingleConversation(String username) {
        return myName == null || username == null || !users.containsKey(username)
                ? null : singleConversation(myName, users.get(username), false);
    }

    public static Conversation myGroupConversation(long groupId) {
        GroupInfo group = groups.get(groupId);
        return myName == null || group == null ? null : groupConversation(myName, group, false);
    }

    /** The logged-in user's conversations, latest message first. */
    public static synchronized List<Conversation> myConversations() {
        List<Conversation> list = new ArrayList<Conversation>();
        if (myName == null) {
            return list;
        }
        list.addAll(listOf(myName));
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                long ta = a.lastTime();
                long tb = b.lastTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    public static synchronized boolean deleteConversation(Conversation conv) {
        if (conv == null) {
            return false;
        }
        if (entered == conv) {
            entered = null;
        }
        return listOf(conv.owner).remove(conv);
    }

    public static int allUnreadCount() {
        int count = 0;
        for (Conversation conv : myConversations()) {
            count += conv.unreadCount;
        }
        return count;
    }

    public static void enter(Conversation conv) {
        entered = conv;
        if (conv != null) {
            conv.unreadCount = 0;
        }
    }

    // ---- groups ----

    public static synchronized GroupInfo group(long groupId) {
        return groups.get(groupId);
    }

    public static synchronized long createGroup(String name, String desc) {
        UserInfo me = myInfo();
        GroupInfo group = new GroupInfo(++lastGroupId);
        group.groupName = name;
        group.groupDescription = desc;
        group.groupOwner = me.getUserName();
        group.members.add(me);
        groups.put(group.groupId, group);
        return group.groupId;
    }

    public static synchronized List<Long> myGroupIds() {
        List<Long> ids = new ArrayList<Long>();
        for (GroupInfo group : groups.values()) {
            if (myName != null && group.isMember(myName)) {
                ids.add(group.groupId);
            }
        }
        return ids;
    }

    public static int addMembers(long groupId, List<String> usernames) {
        GroupInfo group = groups.get(groupId);
        if (myName == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (group == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (!group.isMember(myName)) {
            return ERR_NO_PERMISSION;
        }
        StringBuilder names = new StringBuilder();
        for (String name : usernames) {
            if (!group.isMember(name)) {
                UserInfo user = user(name);
                group.members.add(user);
                names.append(names.length() > 0 ? "、" : "").append(user.getDisplayName());
            }
        }
        if (names.length() > 0) {
            groupNotice(group, EventNotificationContent.EventNotificationType.group_member_added,
                    names + " 加入了群聊");
        }
        return 0;
    }

    /** Only the owner removes others; the owner cannot be removed. */
    public static int removeMembers(long groupId, List<String> usernames) {
        GroupInfo group = groups.get(groupId);
        if (myName == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (group == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (!myName.equals(group.groupOwner) || usernames.contains(group.groupOwner)) {
            return ERR_NO_PERMISSION;
        }
        StringBuilder names = new StringBuilder();
        for (String name : usernames) {
            UserInfo user = users.get(name);
            if (user != null && group.members.remove(user)) {
                names.append(names.length() > 0 ? "、" : "").append(user.getDisplayName());
            }
        }
        if (names.length() > 0) {
            groupNotice(group, EventNotificationContent.EventNotificationType.group_member_removed,
                    names + " 被移出了群聊");
        }
        return 0;
    }

    /** Leaving passes ownership to the next member; the last member leaving ends the group. */
    public static int exitGroup(long groupId) {
        GroupInfo group = groups.get(groupId);
        UserInfo me = myInfo();
        if (me == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (group == null || !group.members.remove(me)) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (group.members.isEmpty()) {
            groups.remove(groupId);
            return 0;
        }
        if (me.getUserName().equals(group.groupOwner)) {
            group.groupOwner = group.members.get(0).getUserName();
        }
        groupNotice(group, EventNotificationContent.EventNotificationType.group_member_exit,
                me.getDisplayName() + " 退出了群聊");
        return 0;
    }

    /** Puts an event notice into every member's group conversation. */
    private static void groupNotice(GroupInfo group, EventNotificationContent.EventNotificationType type, String text) {
        EventNotificationContent content = new EventNotificationContent(type, text);
        UserInfo from = myInfo();
        List<Message> mine = new ArrayList<Message>();
        for (UserInfo member : group.members) {
            Conversation conv = groupConversation(member.getUserName(), group, true);
            Message notice = new Message(conv, content, MessageDirect.receive, from);
            notice.haveRead = true;
            conv.messages.add(notice);
            if (member.getUserName().equals(myName)) {
                mine.add(notice);
            }
        }
        for (Message msg : mine) {
            postEvent(new MessageEvent(msg));
        }
    }

    // ---- messages ----

    /**
     * Sends a message created by Conversation.createSendMessage: marks it successful, stores a
     * received copy in each receiver's conversation (raising its unread count unless that is the
     * conversation the receiver has open), runs the completion callback and delivers a MessageEvent
     * to the registered receivers when the logged-in user is one of the receivers.
     */
    public static void send(final Message msg) {
        if (msg == null) {
            return;
        }
        msg.status = MessageStatus.send_going;
        // Delivery runs later as a task on the main thread, with no network, so the message stays
        // send_going until that task runs and the send callback then runs on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                deliver(msg);
            }
        });
    }

    private static void deliver(Message msg) {
        Conversation conv = msg.conversation;
        UserInfo sender = msg.fromUser;
        List<UserInfo> receivers = new ArrayList<UserInfo>();
        if (conv.type == ConversationType.group) {
            if (!conv.targetGroup.isMember(sender.getUserName())) {
                fail(msg, ERR_NO_PERMISSION, "not a member of this group");
                return;
            }
            for (UserInfo member : conv.targetGroup.members) {
                if (member != sender) {
                    receivers.add(member);
                }
            }
        } else {
            receivers.add(conv.targetUser);
        }
        synchronized (ImStore.class) {
            msg.serverMessageId = ++lastServerId;
        }
        msg.createTime = System.currentTimeMillis();
        msg.unreceiptCnt = receivers.size();
        msg.status = MessageStatus.send_success;
        // Progress is reported once, at 1.0, after the message is already stored for its
        // receivers; the SDK reports upload progress step by step.
        if (msg.uploadProgressCallback != null) {
            msg.uploadProgressCallback.onProgressUpdate(1.0);
        }
        List<Message> mine = new ArrayList<Message>();
        // Copies made for users who are not logged in wait in their conversations and are found at
        // their next login without any OfflineMessageEvent, which the SDK raises for messages that
        // arrived while offline.
        for (UserInfo receiver : receivers) {
            Conversation target = conv.type == ConversationType.group
                    ? groupConversation(receiver.getUserName(), conv.targetGroup, true)
                    : singleConversation(receiver.getUserName(), sender, true);
            // Each copy holds the same content object as the sent message, so an extra set on any
            // copy is seen by the sender and every receiver, while in the SDK each side keeps its
            // own content.
            Message copy = new Message(target, msg.content, MessageDirect.receive, sender);
            copy.serverMessageId = msg.serverMessageId;
            copy.createTime = msg.createTime;
            copy.origin = msg;
            target.messages.add(copy);
            if (receiver.getUserName().equals(myName) && entered == target) {
                copy.haveRead = true;
            } else {
                target.unreadCount++;
            }
            if (receiver.getUserName().equals(myName)) {
                mine.add(copy);
            }
        }
        if (msg.sendCompleteCallback != null) {
            msg.sendCompleteCallback.gotResult(0, "Success");
        }
        for (Message copy : mine) {
            postEvent(new MessageEvent(copy));
        }
    }

    private static void fail(Message msg, int code, String desc) {
        msg.status = MessageStatus.send_fail;
        if (msg.sendCompleteCallback != null) {
            msg.sendCompleteCallback.gotResult(code, desc);
        }
    }

    // ---- event receivers ----

    public static synchronized void register(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    /**
     * Calls, on the main thread, each registered receiver's public onEvent / onEventMainThread
     * method whose one parameter accepts the event.
     */
    public static void postEvent(final Object event) {
        // Both onEvent and onEventMainThread run here on the main thread; the SDK calls onEvent
        // off the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets;
                synchronized (ImStore.class) {
                    targets = new ArrayList<Object>(receivers);
                }
                for (Object receiver : targets) {
                    for (Method m : receiver.getClass().getMethods()) {
                        String name = m.getName();
                        if ((name.equals("onEvent") || name.equals("onEventMainThread"))
                                && !Modifier.isStatic(m.getModifiers())
                                && m.getParameterTypes().length == 1
                                && m.getParameterTypes()[0].isInstance(event)) {
                            try {
                                m.setAccessible(true);
                                m.invoke(receiver, event);
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            } catch (InvocationTargetException e) {
                                Throwable cause = e.getCause();
                                if (cause instanceof RuntimeException) {
                                    throw (RuntimeException) cause;
                                }
                                throw new IllegalStateException(cause);
                            }
                        }
                    }
                }
            }
        });
    }
}
