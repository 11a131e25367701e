/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

/** A conversation changed outside the app's own calls. */
public class ConversationRefreshEvent {
    public enum Reason {
        MSG_ROAMING_COMPLETE, UNREAD_CNT_UPDATED, CONVERSATION_INFO_UPDATED
    }

    private final Conversation conversation;
    private final Reason reason;

    public ConversationRefreshEvent(Conversation conversation, Reason reason) {
        this.conversation = conversation;
        this.reason = reason;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Reason getReason() {
        return reason;
    }
}
