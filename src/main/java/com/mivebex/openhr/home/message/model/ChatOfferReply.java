/*
 * Holds integer codes for the reply state of an offer: none, agree or refuse.
 */
package com.mivebex.openhr.home.message.model;

public class ChatOfferReply {

    public static final int REPLY_NEVER = 0;

    public static final int REPLY_AGREE = 1;//同意入职

    public static final int REPLY_REFUSE = 2;//拒绝入职
}
