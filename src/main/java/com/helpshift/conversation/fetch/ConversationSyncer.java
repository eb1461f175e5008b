/*
 * Pulls one page of remote conversation history for an account while the stored sync-pending flag
 * says more remains, then merges it into local storage. syncIssues checks that flag and needs a
 * stored server id to anchor the fetch. It fetches through ConversationHistoryLoader, saves the
 * page's hasMore as the new pending flag and hands the conversations to ConversationMerger.
 * Auth-token failures are passed to the domain's auth failure handler before the exception is
 * rethrown.
 */
package com.helpshift.conversation.fetch;

import com.helpshift.account.domainmodel.Account;
import com.helpshift.common.StringUtils;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.exception.ExceptionType;
import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.platform.Platform;
import com.helpshift.conversation.dto.ConversationSyncResult;
import com.helpshift.conversation.storage.ConversationDao;
import com.helpshift.conversation.storage.ConversationDataStore;
import com.helpshift.conversation.sync.ConversationHistoryLoader;
import com.helpshift.conversation.sync.ConversationMerger;

public class ConversationSyncer {
    private Domain domain;
    private Platform platform;
    private Account account;
    private ConversationDao conversationStore;
    private ConversationDataStore syncStatusStore;
    private ConversationHistoryLoader remoteStore;
    private ConversationMerger remoteSync;

    public ConversationSyncer(Platform platform, Domain domain, Account account) {
        this.platform = platform;
        this.domain = domain;
        this.account = account;
        this.conversationStore = platform.getConversationDao();
        this.syncStatusStore = platform.getConversationDataStore();
        this.remoteStore = new ConversationHistoryLoader(platform, domain, account);
        this.remoteSync = new ConversationMerger(platform, domain, account);
    }

    public boolean hasPendingSync() {
        return syncStatusStore.isSyncPending(account.getLocalId());
    }

    /**
     * Synchronized on this syncer, so two callers cannot interleave the flag check, fetch and flag
     * update. Returns true only when a page was fetched and merged; false means nothing was
     * pending or no server id was stored.
     */
    synchronized public boolean syncIssues() throws RootAPIException {
        if (!hasPendingSync()) {
            return false;
        }

        String serverId = conversationStore.readServerId(account.getLocalId());
        if (StringUtils.isEmpty(serverId)) {
            return false;
        }

        ConversationSyncResult issues;
        try {
            issues = remoteStore.fetch(serverId);
        } catch (RootAPIException e) {
            ExceptionType type = e.exceptionType;
            // Only a missing or invalid auth token triggers the handler; every failure is still
            // rethrown to the caller.
            if (type == NetworkException.INVALID_AUTH_TOKEN || type == NetworkException.AUTH_TOKEN_NOT_PROVIDED) {
                domain.getAuthFailureHandler().onAuthFailure(account, e.exceptionType);
            }
            throw e;
        }

        // A page with hasMore false clears the pending flag, so later hasPendingSync calls return
        // false and loaders stop asking for syncs.
        syncStatusStore.setSyncPending(account.getLocalId(), issues.hasMore);
        remoteSync.merge(issues.conversations);
        return true;
    }
}
