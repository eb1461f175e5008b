/*
 * Reads one stored conversation by id and attaches up to messageLimit of its messages created
 * before the message cursor, sorted. The conversation cursor argument is ignored. A missing
 * conversation gives an empty list, otherwise a one-element list.
 */
package com.helpshift.conversation.fetch;

import com.helpshift.conversation.activeconversation.message.Message;
import com.helpshift.conversation.presenter.Conversation;
import com.helpshift.conversation.storage.ConversationDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleConversationFetcher extends MessageFetcher {
    private Long conversationId;

    public SingleConversationFetcher(ConversationDao store, Long conversationId) {
        super(store);
        this.conversationId = conversationId;
    }

    @Override
    public List<Conversation> fetch(String localId, String messageCursor, long messageLimit) {
        Conversation conversation = store.readConversation(conversationId);
        if (conversation == null) {
            return new ArrayList<>();
        }

        List<Message> source = store.readMessages(conversationId);
        List<Message> messages = selectMessages(messageCursor, messageLimit, source);

        conversation.setMessages(messages);
        conversation.sortMessages();

        // Collections.singletonList cannot be modified, so callers must not add to the returned
        // list.
        return Collections.singletonList(conversation);
    }


}
