/*
 * Per-field read and write access to stored conversation data. Every operation except the two
 * status-message ones takes the conversation's local id, so callers need that id before touching
 * titles, bodies, state, metadata or redaction.
 */
package com.helpshift.conversation.storage;

import com.helpshift.conversation.dto.ConversationInfo;
import com.helpshift.conversation.dto.ConversationMetaData;

public interface ConversationDataStore {

    void removeConversation(long id);

    void markSynced(long localId);

    void setMetaData(long localId, ConversationMetaData metaData);

    void setTitle(long localId, String title);

    StatusMessage findStatusMessage(String conversationId);

    void setBody(long localId, String body);

    void setReopened(long localId, boolean isReopened);

    void setType(long localId, String type);

    void setState(long localId, String state);

    void setUpdatedAt(long localId, long updatedAt);

    String getConversationId(long localId);

    ConversationMetaData getMetaData(long localId);

    void setRedacted(long localId, boolean isRedacted);

    boolean hasConversation(long localId);

    String getTitle(long localId);

    String getBody(long localId);

    void setPublishId(long localId, String publishId);

    Long getLastMessageId(long localId);

    String getType(long localId);

    boolean isRedacted(long localId);

    String getPublishId(long localId);

    ConversationInfo getInfo(long localId);

    /**
     * Stores a StatusMessage (a code and its text) under a string key rather than a local id.
     */
    void putStatusMessage(String statusMessage, StatusMessage message);

    void setInfo(long localId, ConversationInfo conversationInfo);
}
