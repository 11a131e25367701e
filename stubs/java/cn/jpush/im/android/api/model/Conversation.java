/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

/** One user's conversation with a peer user or a group, holding that user's copies of the messages. */
public class Conversation {
    final String owner;
    final ConversationType type;
    final UserInfo targetUser;
    final GroupInfo targetGroup;
    final List<Message> messages = new ArrayList<Message>();
    int unreadCount;
    String extra = "";

    Conversation(String owner, UserInfo targetUser, GroupInfo targetGroup) {
        this.owner = owner;
        this.targetUser = targetUser;
        this.targetGroup = targetGroup;
        this.type = targetGroup != null ? ConversationType.group : ConversationType.single;
    }

    /** The logged-in user's conversation with that user, created if missing; null when logged out. */
    public static Conversation createSingleConversation(String username) {
        return createSingleConversation(username, null);
    }

    public static Conversation createSingleConversation(String username, String appKey) {
        String me = ImStore.myName();
        if (me == null || username == null) {
            return null;
        }
        return ImStore.singleConversation(me, ImStore.user(username), true);
    }

    /** The logged-in user's conversation with that group, created if missing; null when logged out or no such group. */
    public static Conversation createGroupConversation(long groupId) {
        String me = ImStore.myName();
        GroupInfo group = ImStore.groups.get(groupId);
        if (me == null || group == null) {
            return null;
        }
        return ImStore.groupConversation(me, group, true);
    }

    public String getId() {
        return owner + "|" + type + "|" + getTargetId();
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return type == ConversationType.group ? String.valueOf(targetGroup.getGroupID()) : targetUser.getUserName();
    }

    public String getTargetAppKey() {
        return ImStore.appKey;
    }

    /** A UserInfo for single chats, a GroupInfo for groups. */
    public Object getTargetInfo() {
        return type == ConversationType.group ? targetGroup : targetUser;
    }

    public String getTitle() {
        return type == ConversationType.group ? targetGroup.getGroupName() : targetUser.getDisplayName();
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }

    public String getExtra() {
        return extra;
    }

    public boolean updateConversationExtra(String extra) {
        this.extra = extra == null ? "" : extra;
        return true;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    long lastTime() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    public Message getMessage(int messageId) {
        for (Message msg : messages) {
            if (msg.getId() == messageId) {
                return msg;
            }
        }
        return null;
    }

    /** All messages, oldest first. */
    public List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    /** Up to limit messages, newest first, skipping the newest offset ones. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> page = new ArrayList<Message>();
        for (int i = messages.size() - 1 - offset; i >= 0 && page.size() < limit; i--) {
            page.add(messages.get(i));
        }
        return page;
    }

    public boolean deleteMessage(int messageId) {
        Message msg = getMessage(messageId);
        return msg != null && messages.remove(msg);
    }

    /** Stores the extra on the message's content (shared by every copy of the message). */
    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        if (message == null) {
            return false;
        }
        message.getContent().setBooleanExtra(key, value);
        return true;
    }

    /** A message from the logged-in user, stored here with status created; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        UserInfo me = ImStore.myInfo();
        if (me == null || content == null) {
            return null;
        }
        Message msg = new Message(this, content, MessageDirect.send, me);
        messages.add(msg);
        return msg;
    }

    @Override
    public String toString() {
        return "Conversation{" + getId() + ", unread=" + unreadCount + "}";
    }
}
