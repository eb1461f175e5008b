/*
 * Hands out a ConversationManager for each account, caching only the manager of the currently
 * active account. Every public method is synchronized on the registry, so lookups and cache
 * replacement never interleave.
 */
package com.helpshift.conversation.sync;

import com.helpshift.account.domainmodel.Account;
import com.helpshift.account.domainmodel.AccountManager;
import com.helpshift.common.CollectionUtils;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.platform.Platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerRegistry {

    private final Platform platform;
    private final Domain domainHelper;
    private final AccountManager accountManager;
    /**
     * Holds at most one entry, because only getCurrentManager adds to it and it clears the map
     * first.
     */
    private Map<Long, ConversationManager> managers = new HashMap<>();

    public ConversationManagerRegistry(Platform platform, Domain domainHelper,
                                       AccountManager accountManager) {
        this.platform = platform;
        this.domainHelper = domainHelper;
        this.accountManager = accountManager;
    }

    private ConversationManager createManager(Account account) {
        return new ConversationManager(platform, domainHelper, account);
    }

    public synchronized void releaseManager(Account account) {
        // For an account that is not cached, this creates a fresh manager only to release it.
        ConversationManager manager = getManager(account);

        if (manager != null) {
            manager.release();
        }
    }

    public synchronized ConversationManager getCurrentManager() {
        Account account = accountManager.getActiveAccount();
        ConversationManager manager = managers.get(
                account.getLocalId()
        );
        // On a miss, the new manager is initialized and then replaces whatever was cached, so
        // switching the active account drops the previous account's manager from the map.
        if (manager == null) {
            manager = createManager(account);
            manager.initialize();
            managers.clear();
            managers.put(account.getLocalId(), manager);
        }
        return manager;
    }

    public synchronized ConversationManager getManager(Account account) {
        ConversationManager manager;
        if (account == null) {
            return null;
        }

        manager = managers.get(
                account.getLocalId()
        );

        // Managers created here are neither initialized nor cached, so repeated calls for a
        // non-active account each return a new instance.
        if (manager == null) {
            manager = createManager(account);
        }
        return manager;
    }

    public synchronized void refreshManagers() {
        List<Account> accounts =
                domainHelper.getAccountStore()
                        .getAllAccounts();

        if (CollectionUtils.isEmpty(accounts)) {
            return;
        }

        // Each stored account is pushed into its manager; for accounts not in the cache, the
        // update goes to a newly created manager.
        for (Account account : accounts) {
            ConversationManager manager = getManager(account);
            if (manager != null) {
                manager.updateAccount(account);
            }
        }
    }
}
