/*
 * Holds an offer id and the reply value for it, as a plain data object with getters and setters.
 */
package com.mivebex.openhr.home.message.item;

public class ItemChatOfferInviteResult {

    private int offerId;
    private int reply;

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }
}
