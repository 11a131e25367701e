/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;

/** Read receipts for messages the user sent. */
public class MessageReceiptStatusChangeEvent {
    public static class MessageReceiptMeta {
        private final long serverMsgId;
        private final int unReceiptCnt;

        public MessageReceiptMeta(long serverMsgId, int unReceiptCnt) {
            this.serverMsgId = serverMsgId;
            this.unReceiptCnt = unReceiptCnt;
        }

        public long getServerMsgId() {
            return serverMsgId;
        }

        public int getUnReceiptCnt() {
            return unReceiptCnt;
        }
    }

    private final Conversation conversation;
    private final List<MessageReceiptMeta> metas;

    public MessageReceiptStatusChangeEvent(Conversation conversation, List<MessageReceiptMeta> metas) {
        this.conversation = conversation;
        this.metas = metas;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public List<MessageReceiptMeta> getMessageReceiptMetas() {
        return metas;
    }
}
