/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * One message as seen by one user: the sender's copy (direct send) and each receiver's copy
 * (direct receive) are separate objects sharing content, server id and time.
 */
public class Message {
    final int id;
    final Conversation conversation;
    final MessageContent content;
    final MessageDirect direct;
    final UserInfo fromUser;
    long createTime;
    Long serverMessageId = 0L;
    MessageStatus status;
    int unreceiptCnt;
    boolean haveRead;
    /** For a receiver's copy: the sender's copy, whose unread-receipt count it lowers. */
    Message origin;
    BasicCallback sendCompleteCallback;
    ProgressUpdateCallback uploadProgressCallback;

    Message(Conversation conversation, MessageContent content, MessageDirect direct, UserInfo fromUser) {
        this.id = ImStore.nextMessageId();
        this.conversation = conversation;
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
        this.createTime = System.currentTimeMillis();
        this.status = direct == MessageDirect.send ? MessageStatus.created : MessageStatus.receive_success;
        this.haveRead = direct == MessageDirect.send;
    }

    public int getId() {
        return id;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromAppKey() {
        return ImStore.appKey;
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    /** The conversation's target: a UserInfo (the peer) for single chats, a GroupInfo for groups. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    /** Peer user name for single chats, group id as text for groups. */
    public String getTargetID() {
        return conversation.getTargetId();
    }

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public boolean haveRead() {
        return haveRead;
    }

    /** Marks a received message read and lowers the sender copy's unread-receipt count. */
    public void setHaveRead(BasicCallback callback) {
        if (!haveRead) {
            haveRead = true;
            if (origin != null && origin.unreceiptCnt > 0) {
                origin.unreceiptCnt--;
            }
        }
        ImStore.result(callback, 0, "Success");
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    public boolean isSendCompleteCallbackExists() {
        return sendCompleteCallback != null;
    }

    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        this.uploadProgressCallback = callback;
    }

    public boolean isContentUploadProgressCallbackExists() {
        return uploadProgressCallback != null;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", " + getContentType() + ", " + direct + ", " + status + "}";
    }
}
