/*
 * Loads messages across all of an account's stored conversations through LocalMessageFetcher,
 * staying ready while local fetching is enabled or a remote sync is still pending.
 */
package com.helpshift.conversation.fetch;

import com.helpshift.account.domainmodel.Account;
import com.helpshift.common.platform.Platform;

public class LocalFirstLoader extends MessageLoader {

    public LocalFirstLoader(Platform platform, Account account, ConversationSyncer syncer, long window) {
        super(platform, new LocalMessageFetcher(account, platform.getConversationDao()), syncer, window);
    }

    @Override
    public boolean isReady() {
        return fetcher.getEnabled() || syncer.hasPendingSync();
    }

}
