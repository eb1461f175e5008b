/*
 * Storage contract for conversations and their messages, looked up by local id, publish id, server
 * id or key, with single and batch saves and updates. ConversationMerger reads a user's
 * conversations through findAllByUser and writes its merge results through updateAll and saveAll.
 */
package com.helpshift.conversation.storage;

import com.helpshift.conversation.activeconversation.message.ConversationMessage;
import com.helpshift.conversation.presenter.Conversation;
import com.helpshift.conversation.presenter.ConversationUpdate;

import java.util.List;
import java.util.Map;

public interface ConversationDao {
    List<Conversation> findAllByUser(long userId);

    void saveAll(List<Conversation> conversations);

    void save(Conversation conversation);

    Conversation findById(long id);

    Conversation findByPublishId(String publishId);

    void delete(Conversation conversation);

    void deleteById(long localId);

    Conversation findByServerId(Long serverId);

    List<ConversationMessage> getMessagesByIds(List<Long> messageIds);

    void put(Conversation conversation);

    void update(Conversation conversation);

    void saveMessage(ConversationMessage message);

    void saveMessages(List<ConversationMessage> conversationMessages);

    Map<Long, Integer> getUnreadCounts(List<Long> convIds);

    List<ConversationMessage> getMessages(long localId);

    Conversation findByKey(String conversationId);

    Map<Long, Integer> getCounts(List<Long> convIds, String[] selectionArgs);

    void removeMessages(long convId);

    String getPublishId(long convId);

    Long getServerId(long convId);

    /**
     * Receives the updated conversations together with their ConversationUpdate records, keyed by
     * each conversation's local id, as ConversationMerger builds them.
     */
    void updateAll(List<Conversation> conversations, Map<Long, ConversationUpdate> updateInfoMap);

    void clear();
}
