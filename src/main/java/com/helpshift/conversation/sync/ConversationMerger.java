/*
 * Reconciles conversations received from the server with the user's stored conversations and
 * writes the result in one batch. Each remote conversation is matched to a local one by publish
 * id, then by server id. Matches are merged in place and collect a ConversationUpdate, while
 * unmatched ones are normalized, deduplicated among themselves and queued for insert. The save
 * step gives every touched conversation its dependencies, then calls updateAll for the matched set
 * and saveAll for the new set.
 */
package com.helpshift.conversation.sync;

import com.helpshift.account.domainmodel.Account;
import com.helpshift.common.CollectionUtils;
import com.helpshift.common.StringUtils;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.platform.Platform;
import com.helpshift.conversation.ConversationHelper;
import com.helpshift.conversation.dto.IssueState;
import com.helpshift.conversation.presenter.Conversation;
import com.helpshift.conversation.presenter.ConversationUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationMerger {

    private Platform platform;
    private Domain domainHelper;
    private Account account;

    public ConversationMerger(Platform platform, Domain domainHelper,
                              Account account) {
        this.platform = platform;
        this.domainHelper = domainHelper;
        this.account = account;
    }

    public void mergeConversations(List<Conversation> remoteConversations) {
        if (CollectionUtils.isEmpty(remoteConversations)) {
            return;
        }

        Set<Conversation> conversationsToUpdate = new HashSet<>();
        Map<Long, ConversationUpdate> updateInfoMap = new HashMap<>();
        Set<Conversation> conversationsToInsert = new HashSet<>();

        // Sorting fixes the processing order, which later decides which duplicate survives the
        // dedup pass; a single entry needs no sort.
        if (remoteConversations.size() > 1) {
            ConversationHelper.sortConversations(remoteConversations);
        }
        List<Conversation> localConversations = platform.getConversationDao().findAllByUser(account.getLocalId());
        List<Conversation> newConversationsFromRemote = new ArrayList<>();

        Map<String, Conversation> localPublishIdMap = new HashMap<>();
        Map<String, Conversation> localServerIdMap = new HashMap<>();
        // A local conversation is indexed by publishId when it has one and otherwise by serverId,
        // never both; one with neither can never be matched.
        for (Conversation localConversation : localConversations) {
            if (!StringUtils.isEmpty(localConversation.publishId)) {
                localPublishIdMap.put(localConversation.publishId, localConversation);
            } else if (!StringUtils.isEmpty(localConversation.serverId)) {
                localServerIdMap.put(localConversation.serverId, localConversation);
            }
        }

        for (Conversation remoteConversation : remoteConversations) {
            String remotePublishId = remoteConversation.publishId;
            String remoteServerId = remoteConversation.serverId;

            Conversation localConversation = null;
            // A publish id match takes precedence; the server id map is tried only when no indexed
            // local conversation has that publish id.
            if (localPublishIdMap.containsKey(remotePublishId)) {
                localConversation = localPublishIdMap.get(remotePublishId);

            } else if (localServerIdMap.containsKey(remoteServerId)) {
                localConversation = localServerIdMap.get(remoteServerId);
            }
            if (localConversation != null) {
                localConversation.setDependencies(platform, domainHelper, account);
                ConversationUpdate updateInfo;
                // Reusing the entry keyed by local id means two remote conversations that hit the
                // same local one add to a single ConversationUpdate, and the hash set queues that
                // local conversation only once.
                if (updateInfoMap.containsKey(localConversation.localId)) {
                    updateInfo = updateInfoMap.get(localConversation.localId);
                } else {
                    updateInfo = new ConversationUpdate();
                }
                // Redacted remote data is merged as an offline update only into a local
                // conversation that is already redacted; a local one not yet redacted only takes
                // the remote messages. Remote data that is not redacted goes through the
                // recent-update merge.
                if (remoteConversation.isRedacted()) {
                    if (localConversation.isRedacted()) {
                        localConversation.mergeOfflineUpdate(remoteConversation, false, updateInfo);
                    } else {
                        localConversation.mergeMessages(remoteConversation.messages, updateInfo);
                    }
                } else {
                    localConversation.mergeRecentUpdate(remoteConversation, false, updateInfo);
                }
                conversationsToUpdate.add(localConversation);
                updateInfoMap.put(localConversation.localId, updateInfo);
            } else {
                if (remoteConversation.isRedacted()) {
                    // A new redacted conversation is stamped with the current time, and an open
                    // resolution request on it becomes accepted, so the next check marks it
                    // closed.
                    remoteConversation.redactionTime = System.currentTimeMillis();

                    // stopping local resolution request for redacted conversations
                    if (remoteConversation.state == IssueState.RESOLUTION_REQUESTED) {
                        remoteConversation.state =
                                IssueState.RESOLUTION_ACCEPTED;
                    }
                }
                final IssueState remoteConversationState = remoteConversation.state;

                // Resolution accepted, resolution rejected, rejected and archived all count as
                // closed; a null state leaves isClosed untouched.
                if (remoteConversationState != null &&
                        (remoteConversationState == IssueState.RESOLUTION_ACCEPTED ||
                                remoteConversationState == IssueState.RESOLUTION_REJECTED || remoteConversationState == IssueState.REJECTED
                                || remoteConversationState == IssueState.ARCHIVED)) {
                    remoteConversation.isClosed = true;
                }
                // With auto-accept on, a pending resolution request is treated as already accepted
                // and closed.
                if (remoteConversationState != null && remoteConversation.autoAcceptResolution && remoteConversationState == IssueState.RESOLUTION_REQUESTED) {
                    remoteConversation.isClosed = true;
                    remoteConversation.state =
                            IssueState.RESOLUTION_ACCEPTED;
                }
                newConversationsFromRemote.add(remoteConversation);
            }
        }

        // By this step, conversations which have already been consolidated are consolidated and newly arrived conversations have been added accordingly.
        // We don't need to run the merge of conversation step if the size of the list of new conversations is either <= 1.
        if (newConversationsFromRemote.size() <= 1) {
            conversationsToInsert.addAll(newConversationsFromRemote);
            save(conversationsToUpdate, conversationsToInsert, updateInfoMap);
            return;
        }

        // The following step is done so that the merged changes are not iterated through for merging again.
        // The merged items are basically removed once consolidation is done.
        List<Conversation> newConversationsFromRemoteCopy = new ArrayList<Conversation>(newConversationsFromRemote);
        // Walks the snapshot from the end. A non-redacted conversation absorbs the messages of the
        // nearest earlier one with the same non-empty serverId and equal publishId (both null
        // counts as equal), and that earlier one is dropped from the live list. For example, with
        // [A, B, C], where A and C share serverId s1 and neither has a publishId, at i=2 C takes
        // A's messages and A is removed, leaving [B, C].
        for (int i = newConversationsFromRemoteCopy.size() - 1; i >= 0; i--) {
            Conversation conversationToBeMerged = newConversationsFromRemoteCopy.get(i);
            if (!conversationToBeMerged.isRedacted()) {
                for (int j = i - 1; j >= 0; j--) {
                    Conversation mergeToTargetConversation = newConversationsFromRemoteCopy.get(j);
                    if (!StringUtils.isEmpty(conversationToBeMerged.serverId) && conversationToBeMerged.serverId.equals(mergeToTargetConversation.serverId)
                            && (conversationToBeMerged.publishId == null ? mergeToTargetConversation.publishId == null : conversationToBeMerged.publishId.equals(mergeToTargetConversation.publishId))) {
                        conversationToBeMerged.messages.addAll(mergeToTargetConversation.messages);
                        // Removal happens on the live list, not the snapshot, so the loop's
                        // indexes stay valid.
                        removeByIdentity(newConversationsFromRemote, mergeToTargetConversation);
                        break;
                    }
                }
            }
        }

        conversationsToInsert.addAll(newConversationsFromRemote);
        save(conversationsToUpdate, conversationsToInsert, updateInfoMap);
    }

    /**
     * Matches by reference, so only that exact object is removed even if another conversation
     * would compare equal.
     */
    private static void removeByIdentity(List<Conversation> conversations, Conversation target) {
        for (int k = 0; k < conversations.size(); k++) {
            if (conversations.get(k) == target) {
                conversations.remove(k);
                return;
            }
        }
    }

    /**
     * Sets dependencies on every conversation first, which new remote conversations have not had
     * yet. Both sets are then copied into lists in hash-set order, and updates are written before
     * inserts.
     */
    void save(Set<Conversation> conversationsToUpdate, Set<Conversation> conversationsToInsert, Map<Long, ConversationUpdate> updateInfoMap) {
        for (Conversation conversation : conversationsToUpdate) {
            conversation.setDependencies(platform, domainHelper, account);
        }
        for (Conversation conversation : conversationsToInsert) {
            conversation.setDependencies(platform, domainHelper, account);
        }
        platform.getConversationDao().updateAll(new ArrayList<>(conversationsToUpdate), updateInfoMap);
        platform.getConversationDao().saveAll(new ArrayList<>(conversationsToInsert));
    }
}
