/*
 * Holds an immutable snapshot of one conversation's summary fields, identified by a local id. Its
 * fluent Builder either starts from the local id alone or copies every field of an existing
 * summary, so a few fields can be changed before a new instance is built. All fields are public
 * and final, so any change means building a new object.
 */
package com.helpshift.conversation.dto.summary;

import com.helpshift.conversation.dto.ConversationMetaData;

/**
 * The constructor copies its thirteen arguments into the fields without checks, so null strings
 * and a null status are kept exactly as given.
 */
public class ConversationSummary {
    public final long localId;
    public final String title;
    public final String conversationId;
    public final String publishId;
    public final long updatedAt;
    public final ConversationMetaData status;
    public final int count;
    public final String state;
    public final String type;
    public final boolean reopened;
    public final String body;
    /**
     * Boxed so it can be null: a summary built from a Builder whose redacted setter was never
     * called carries null here, not false.
     */
    public final Boolean redacted;
    public final Long lastMessageId;

    public ConversationSummary(long localId, String title,
                               String conversationId, String publishId, long updatedAt,
                               ConversationMetaData status, int count, String state, String type, boolean reopened,
                               String body, Boolean redacted, Long lastMessageId) {
        this.localId = localId;
        this.title = title;
        this.conversationId = conversationId;
        this.publishId = publishId;
        this.updatedAt = updatedAt;
        this.status = status;
        this.count = count;
        this.state = state;
        this.type = type;
        this.reopened = reopened;
        this.body = body;
        this.redacted = redacted;
        this.lastMessageId = lastMessageId;
    }

    /**
     * A mutable staging area for a summary. Fields left unset keep their Java defaults (0, false
     * or null) when build runs, and each setter returns this so calls can be chained.
     */
    public static final class Builder {
        private long localId;
        private String title;
        private String conversationId;
        private String publishId;
        private long updatedAt;
        private ConversationMetaData status;
        private int count;
        private String state;
        private String body;
        private boolean reopened;
        private String type;
        private Boolean redacted;
        private Long lastMessageId;

        public Builder(long localId) {
            this.localId = localId;
        }

        /**
         * Creates a summary from the current field values, and the builder can keep being changed
         * and built again for further snapshots.
         */
        public ConversationSummary build() {
            return new ConversationSummary(localId, title, conversationId,
                    publishId, updatedAt, status, count, state, type, reopened, body, redacted, lastMessageId);
        }

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        public Builder publishId(String publishId) {
            this.publishId = publishId;
            return this;
        }

        public Builder updatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The primitive argument is autoboxed into the nullable field, so once this setter has run
         * the field is never null.
         */
        public Builder redacted(boolean redacted) {
            this.redacted = redacted;
            return this;
        }

        public Builder status(ConversationMetaData status) {
            this.status = status;
            return this;
        }

        public Builder lastMessageId(Long lastMessageId) {
            this.lastMessageId = lastMessageId;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder reopened(boolean reopened) {
            this.reopened = reopened;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Copies all thirteen fields, including a null redacted value, so calling build on an
         * untouched copy gives a summary with the same field values as the source.
         */
        public Builder(ConversationSummary summary) {
            localId = summary.localId;
            title = summary.title;
            conversationId = summary.conversationId;
            publishId = summary.publishId;
            updatedAt = summary.updatedAt;
            status = summary.status;
            count = summary.count;
            state = summary.state;
            body = summary.body;
            reopened = summary.reopened;
            type = summary.type;
            redacted = summary.redacted;
            lastMessageId = summary.lastMessageId;
        }
    }
}
