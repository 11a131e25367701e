package com.mivebex.openhr.utils.ImUtils;

/**
 * Kinds of conversation change that one screen tells the conversation list about.
 */
public enum EventType {
    createConversation,
    deleteConversation,
    draft
}
