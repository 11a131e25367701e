/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/** A message was taken back by its sender. */
public class MessageRetractEvent {
    private final Conversation conversation;
    private final Message retracted;

    public MessageRetractEvent(Conversation conversation, Message retracted) {
        this.conversation = conversation;
        this.retracted = retracted;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Message getRetractedMessage() {
        return retracted;
    }
}
