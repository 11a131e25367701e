/*
 * An immutable event carrying an EventType, a conversation and a draft text. It can only be made
 * through its Builder, since the constructor is private.
 */
package com.mivebex.openhr.utils.ImUtils;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A conversation created or deleted on another screen, posted through EventBus.
 */
public class Event {
    private EventType type;
    private Conversation conversation;
    private String draft;

    private Event(EventType type, Conversation conversation, String draft) {
        this.type = type;
        this.conversation = conversation;
        this.draft = draft;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }

    /**
     * Each setter returns the builder for chaining. Fields that are never set stay null in the
     * built event.
     */
    public static class Builder {
        private EventType type;
        private Conversation conversation;
        private String draft;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setDraft(String draft) {
            this.draft = draft;
            return this;
        }

        /**
         * Each call makes a new Event from the current values, so one builder can produce several
         * events.
         */
        public Event build() {
            return new Event(type, conversation, draft);
        }
    }
}
