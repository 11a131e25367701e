/*
 * Holds an apply id and the reply value for it, as a plain data object with getters and setters.
 */
package com.mivebex.openhr.home.message.item;

public class ItemChatViewInviteResult {

    private int applyId;
    private int reply;

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }
}
