/*
 * Builds a page of an account's stored conversations with their messages, oldest first. With a
 * conversation cursor, it first continues the conversation created at that time with messages
 * older than the message cursor. It then fills the remaining limit from older conversations;
 * without a cursor it builds the initial page. Candidates pass filters for hidden, empty rejected
 * pre-issue and active conversations. selectRecent then picks the newest ones whose stored counts
 * reach the limit, and the conversation that would overflow the limit is trimmed to its newest
 * messages.
 */
package com.helpshift.conversation.fetch;

import com.helpshift.account.domainmodel.Account;
import com.helpshift.common.CollectionUtils;
import com.helpshift.common.StringUtils;
import com.helpshift.common.util.DateUtils;
import com.helpshift.conversation.ConversationHelper;
import com.helpshift.conversation.activeconversation.message.Message;
import com.helpshift.conversation.dto.IssueState;
import com.helpshift.conversation.presenter.Conversation;
import com.helpshift.conversation.storage.ConversationDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalMessageFetcher extends MessageFetcher {
    private Account account;

    public LocalMessageFetcher(Account account, ConversationDao store) {
        super(store);
        this.account = account;
    }

    @Override
    public List<Conversation> fetch(String localId, String messageCursor, long messageLimit) {
        List<Conversation> allConversations = store.readConversations(account.getLocalId());
        if (allConversations.isEmpty()) {
            return new ArrayList<>();
        }

        // Later steps rely on ascending creation order: filterBeforeCursor stops at the first
        // newer conversation, and the last element is treated as the latest.
        ConversationHelper.sortConversations(allConversations);

        List<Conversation> results = new ArrayList<>();

        if (!StringUtils.isEmpty(localId)) {
            allConversations = filterBeforeCursor(localId, allConversations);
            //if any conversation gets filtered, return that ...
            //then update load limit to take that into account
            if (!CollectionUtils.isEmpty(allConversations)) {
                // After filterBeforeCursor the last element is the newest conversation created at
                // or before the cursor time.
                Conversation startConversation = allConversations.get(allConversations.size() - 1);
                // Only a conversation whose created-at string exactly equals the cursor is
                // continued; otherwise nothing is removed and the list goes to the normal path.
                if (startConversation.getCreatedAt().equals(localId)) {
                    List<Message> messages = selectMessages(messageCursor, messageLimit, store.readMessages(startConversation.id));

                    if (!CollectionUtils.isEmpty(messages)) {
                        startConversation.setMessages(messages);
                        results.add(startConversation);
                        // Example: a limit of 20 with 8 messages taken here leaves 12 for older
                        // conversations.
                        messageLimit -= messages.size();
                    }
                    // Removed so it is not selected a second time below.
                    allConversations.remove(startConversation);
                }
            }
        }

        if (messageLimit < 1) {
            return results;
        }

        //Now lets try to fetch other conversations
        //First, drop the hidden ones before applying the limit
        //and accumulate based on message count
        //filter all hidden ones
        if (StringUtils.isEmpty(localId)) {
            // On the initial page the newest conversation is kept even when hidden; with a single
            // conversation nothing is filtered.
            int size = allConversations.size();
            if (size > 1) {
                //the last one is the latest
                Conversation latestConversation = allConversations.get(size - 1);
                //filter hidden from all but the last one
                allConversations = filterHidden(allConversations.subList(0, size - 1));
                //ok good. lets add the last one
                allConversations.add(latestConversation);
            }
        } else {
            // When paging, hidden conversations are always dropped.
            allConversations = filterHidden(allConversations);
        }

        allConversations = filterRejectedPreissue(allConversations);

        List<Conversation> filteredAll;
        if (StringUtils.isEmpty(localId)) {
            // The last active conversation is found before filterInactive drops all active ones,
            // then re-appended, so only the initial page can contain an active conversation.
            Conversation lastActive = findLastActive(allConversations);
            filteredAll = filterInactive(allConversations);
            if (lastActive != null) {
                filteredAll.add(lastActive);
            }
        } else {
            filteredAll = filterInactive(allConversations);
        }

        //select the most recent conversations that together reach the message limit
        filteredAll = selectRecent(messageLimit, filteredAll);

        //now fetch messages and select only the number of conversations we need
        List<Long> conversationIds = new ArrayList<>();
        // Maps ids to conversations so the batched message read can be routed back; messages of
        // unselected conversations are skipped.
        Map<Long, Conversation> conversationMap = new HashMap<>();
        for (Conversation conversation : filteredAll) {
            conversationIds.add(conversation.id);
            conversationMap.put(conversation.id, conversation);
        }

        List<Message> messages = store.readMessagesForConversations(conversationIds);
        for (Message message : messages) {
            Conversation conversation = conversationMap.get(message.conversationId);
            if (conversation == null) {
                continue;
            }
            conversation.messages.add(message);
        }

        //filteredAll is ordered by createdAt
        //so from last to get only last `n` messages
        //according to load limit
        int filteredConversationsLen = filteredAll.size();
        int accMessagesCount = 0;
        // Walks from newest to oldest. Example: limit 10, newest conversation has 4 messages (acc
        // 4), the next has 9: 4 + 9 = 13 > 10, so the next is sorted and keeps its last 6 messages
        // (fromIndex 9 - 6 = 3). acc is not increased after a trim.
        for (int i = filteredConversationsLen - 1; i >= 0; i--) {
            Conversation conversation = filteredAll.get(i);
            int totalMessagesAfterAdding = conversation.messages.size() + accMessagesCount;
            if (totalMessagesAfterAdding > messageLimit) {
                conversation.sortMessages();
                List<Message> allMessages = new ArrayList<>(conversation.messages);
                conversation.messages.clear();

                int allMessagesSize = allMessages.size();
                int messagesToGet = (int) (messageLimit - accMessagesCount);
                int fromIndex = allMessagesSize - messagesToGet;
                conversation.messages.addAll(allMessages.subList(fromIndex, allMessagesSize));
            } else {
                accMessagesCount += conversation.messages.size();
            }
        }

        // Inserted at index 0 so the older conversations come before the cursor conversation added
        // earlier.
        results.addAll(0, filteredAll);

        for (Conversation conversation : results) {
            //make sure messages are sorted
            //no matter where they come from
            conversation.sortMessages();
        }

        return results;
    }

    //Its assumed that convs are sorted in createdAt
    private List<Conversation> filterBeforeCursor(String localId, List<Conversation> convs) {
        if (CollectionUtils.isEmpty(convs) || StringUtils.isEmpty(localId)) {
            return convs;
        }

        // Conversations created exactly at the cursor time are kept; the loop stops at the first
        // newer one.
        long firstCreatedAt = DateUtils.toEpochTime(localId);
        List<Conversation> filteredConversations = new ArrayList<>();
        for (Conversation conversation : convs) {
            if (compareTimes(conversation.getEpochCreatedAt(), firstCreatedAt) > 0) {
                break;
            } else {
                filteredConversations.add(conversation);
            }
        }

        return filteredConversations;
    }

    //Its assumed that convs are sorted in createdAt
    private List<Conversation> selectRecent(long limit, List<Conversation> convs) {
        List<Long> ids = new ArrayList<>();
        for (Conversation conv : convs) {
            ids.add(conv.id);
        }
        // Counts come from the store, before any messages are loaded, so selection can happen
        // without reading message bodies.
        Map<Long, Integer> messageCountMap = store.readMessageCounts(ids);

        int acc = 0;
        List<Conversation> filteredConvs = new ArrayList<>();

        for (int i = convs.size() - 1; i >= 0; i--) {
            Conversation conv = convs.get(i);
            int count = messageCountMap.get(conv.id);
            filteredConvs.add(conv);
            acc += count;
            // Example: limit 10 and counts from newest 4, 3, 5 give acc 4, 7, 12, so three
            // conversations are taken; fewer messages overall means all are taken.
            if (acc >= limit) {
                break;
            }
        }

        // Restores oldest-first order after collecting from the newest end.
        Collections.reverse(filteredConvs);
        return filteredConvs;
    }

    private List<Conversation> filterHidden(List<Conversation> convs) {
        // Always returns a new list, which lets the caller append to the result even when it
        // filtered a subList view.
        List<Conversation> filteredConversations = new ArrayList<>();
        if (convs.isEmpty()) {
            return filteredConversations;
        }

        for (int i = 0, size = convs.size(); i < size; i++) {
            Conversation conv = convs.get(i);
            if (!conv.hidden) {
                filteredConversations.add(conv);
            }
        }

        return filteredConversations;
    }

    private List<Conversation> filterInactive(List<Conversation> convs) {
        List<Conversation> filteredConversations = new ArrayList<>();
        if (convs.isEmpty()) {
            return filteredConversations;
        }

        for (Conversation conv : convs) {
            // Keeps only conversations whose isActive is false.
            if (!conv.isActive()) {
                filteredConversations.add(conv);
            }
        }

        return filteredConversations;
    }

    private List<Conversation> filterRejectedPreissue(List<Conversation> convs) {
        List<Conversation> filteredConvs = new ArrayList<>();
        if (convs.isEmpty()) {
            return filteredConvs;
        }

        List<Long> preIds = new ArrayList<>();
        for (Conversation conv : convs) {
            // Only rejected conversations of issue type "preissue" need their message counts
            // checked.
            if (conv.state == IssueState.REJECTED && "preissue".equals(conv.issueType)) {
                preIds.add(conv.id);
            }
        }

        if (preIds.isEmpty()) {
            filteredConvs.addAll(convs);
            return filteredConvs;
        }

        Map<Long, Integer> messageCountMap = ConversationHelper.getMessageCounts(store, preIds);
        for (Conversation conv : convs) {
            Integer count = messageCountMap.get(conv.id);
            // A conversation is dropped only when its count is exactly 0; a missing count, as for
            // every non-candidate, keeps it.
            if (count != null && count == 0) {
                continue;
            }
            filteredConvs.add(conv);
        }
        return filteredConvs;
    }

    private Conversation findLastActive(List<Conversation> convs) {
        if (CollectionUtils.isEmpty(convs)) {
            return null;
        }
        Conversation active = null;
        // Keeps overwriting, so the last active one in list order wins, which is the newest given
        // the ascending sort.
        for (Conversation conv : convs) {
            if (conv.isActive()) {
                active = conv;
            }
        }
        return active;
    }

}
