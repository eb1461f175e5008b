/*
 * Base for the local message fetchers. It holds the conversation store and an enabled flag that
 * loaders read to know whether local fetching can still yield results. selectMessages sorts a
 * message list, keeps the messages created strictly before the message cursor and returns the
 * newest messageLimit of them. compareTimes is a three-way comparison of epoch times.
 */
package com.helpshift.conversation.fetch;

import com.helpshift.common.CollectionUtils;
import com.helpshift.common.StringUtils;
import com.helpshift.common.util.DateUtils;
import com.helpshift.conversation.ConversationHelper;
import com.helpshift.conversation.activeconversation.message.Message;
import com.helpshift.conversation.presenter.Conversation;
import com.helpshift.conversation.storage.ConversationDao;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageFetcher {
    protected ConversationDao store;
    /**
     * Starts true; loaders clear it when a fetch yields nothing and set it again after a
     * successful sync.
     */
    private boolean enabled = true;

    protected MessageFetcher(ConversationDao store) {
        this.store = store;
    }

    public abstract List<Conversation> fetch(String localId, String messageCursor, long messageLimit);

    //keeps the messages older than the cursor and returns the last `messageLimit` of them
    List<Message> selectMessages(String messageCursor, long messageLimit, List<Message> messages) {
        // An empty input or a limit below 1 yields a fresh empty list.
        if (CollectionUtils.isEmpty(messages) || messageLimit < 1) {
            return new ArrayList<>();
        }

        ConversationHelper.sortMessages(messages);
        if (!StringUtils.isEmpty(messageCursor)) {
            long minimumTime = DateUtils.toEpochTime(messageCursor);
            List<Message> filteredMessages = new ArrayList<>();
            for (Message message : messages) {
                // Messages are sorted, so the loop stops at the first one at or after the cursor;
                // a message exactly at the cursor time is excluded.
                if (minimumTime > message.getEpochCreatedAt()) {
                    filteredMessages.add(message);
                } else {
                    break;
                }
            }

            if (CollectionUtils.isEmpty(filteredMessages)) {
                return new ArrayList<>();
            }
            messages = filteredMessages;
        }
        int size = messages.size();
        // Example: 15 kept messages with limit 10 give fromIndex 5, returning indices 5 to 14; the
        // result is a subList view, not a copy.
        int fromIndex = Math.max(0, (int) (size - messageLimit));
        return messages.subList(fromIndex, size);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    int compareTimes(long first, long second) {
        if (first > second) {
            return 1;
        }
        if (first < second) {
            return -1;
        }
        return 0;
    }

}
