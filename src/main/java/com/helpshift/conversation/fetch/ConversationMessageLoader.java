/*
 * Decides when older messages can still be loaded for one conversation, pairing a
 * SingleConversationFetcher with the shared ConversationSyncer. While the local fetcher is enabled
 * the loader is ready. Once the fetcher is disabled, readiness depends on whether a remote sync is
 * still pending. If any other stored conversation of the account was created before this one, the
 * loader instead latches into an exhausted state.
 */
package com.helpshift.conversation.fetch;

import com.helpshift.account.domainmodel.Account;
import com.helpshift.common.CollectionUtils;
import com.helpshift.common.platform.Platform;
import com.helpshift.conversation.presenter.Conversation;

import java.util.List;

public class ConversationMessageLoader extends MessageLoader {
    private Long conversationId;
    private Account account;
    private Platform platform;
    /**
     * Set once and never cleared, so after it becomes true isReady returns false for the rest of
     * this loader's life.
     */
    private boolean exhausted;

    public ConversationMessageLoader(Platform platform, Account account, Long conversationId, ConversationSyncer syncer, long maxCount) {
        super(platform, new SingleConversationFetcher(platform.getConversationDao(), conversationId), syncer, maxCount);
        this.exhausted = false;
        this.platform = platform;
        this.account = account;
        this.conversationId = conversationId;
    }

    @Override
    public boolean isReady() {
        if (exhausted) {
            return false;
        }

        if (fetcher.getEnabled()) {
            return true;
        } else {
            // Reached only after the fetcher has been disabled, so the stored conversations are
            // re-read to judge whether syncing could still help.
            List<Conversation> conversations = platform.getConversationDao().readConversations(account.getLocalId());
            if (CollectionUtils.isEmpty(conversations)) {
                return syncer.hasPendingSync();
            } else {
                //take the created time of this conversation
                long threshold = 0L;
                // Finds this conversation's creation time; if its id is not among the stored ones,
                // threshold stays 0.
                for (Conversation conversation : conversations) {
                    if (conversation.id.equals(this.conversationId)) {
                        threshold = conversation.getEpochCreatedAt();
                        break;
                    }
                }

                for (Conversation conversation : conversations) {
                    if (conversation.id.equals(this.conversationId)) {
                        continue;
                    }

                    // Example: this conversation created at 2000 and another at 1500 gives 2000 >
                    // 1500, so the loader is marked exhausted and reports not ready.
                    if (threshold > conversation.getEpochCreatedAt()) {
                        exhausted = true;
                        return false;
                    }
                }
            }

            return syncer.hasPendingSync();
        }
    }
}
