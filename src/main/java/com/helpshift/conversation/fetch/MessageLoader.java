/*
 * Coordinates paging of older messages. A fetcher reads from local storage, and when that yields
 * nothing the ConversationSyncer pulls a page from the server, after which the fetcher is
 * re-enabled and tried once more. Subclasses define isReady. Progress goes to a Listener:
 * onLoading before work, onLoaded with conversations and whether more may follow, and onError when
 * syncing throws. window is the message limit passed to every fetch.
 */
package com.helpshift.conversation.fetch;

import com.helpshift.common.CollectionUtils;
import com.helpshift.common.StringUtils;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.platform.Platform;
import com.helpshift.conversation.presenter.Conversation;
import com.helpshift.conversation.presenter.ConversationRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageLoader {

    protected final MessageFetcher fetcher;
    protected final ConversationSyncer syncer;
    private final long window;

    public abstract boolean isReady();

    public MessageLoader(Platform platform, MessageFetcher fetcher, ConversationSyncer syncer, long window) {
        this.fetcher = fetcher;
        this.syncer = syncer;
        this.window = window;
    }

    /**
     * Disables the fetcher when it returns no conversations or conversations holding zero messages
     * in total; re-enabling happens only after a sync.
     */
    private void updateFlags(List<Conversation> results) {
        if (CollectionUtils.isEmpty(results)) {
            fetcher.setEnabled(false);
        }

        int totalMessageCount = 0;
        for (Conversation conversation : results) {
            totalMessageCount += conversation.messages.size();
        }

        if (totalMessageCount == 0) {
            fetcher.setEnabled(false);
        }
    }

    public interface Listener {
        void onLoaded(List<Conversation> conversations, boolean hasMore);

        void onLoading();

        void onError();
    }

    /**
     * No cursors are passed, so fetchers build the newest page.
     */
    public List<Conversation> loadInitial() {
        List<Conversation> results = fetcher.fetch(null, null, window);
        updateFlags(results);
        return results;
    }

    public synchronized void loadMessages(ConversationRequest request, Listener listener) {
        if (listener == null) {
            return;
        }

        if (request == null || !isReady()) {
            listener.onLoaded(new ArrayList<>(), false);
            return;
        }

        // When either cursor is missing the call ends without notifying the listener.
        if (StringUtils.isEmpty(request.conversationCursor) || StringUtils.isEmpty(request.messageCursor)) {
            return;
        }

        listener.onLoading();

        if (fetcher.getEnabled()) {
            List<Conversation> results = fetcher.fetch(request.conversationCursor, request.messageCursor, window);
            updateFlags(results);
            if (!CollectionUtils.isEmpty(results)) {
                // hasMore is taken from isReady after updateFlags, so an exhausted fetcher with no
                // pending sync reports false.
                listener.onLoaded(results, isReady());
                return;
            }
        }

        // Local storage gave nothing and the server has nothing pending, so an empty final result
        // is reported.
        if (!syncer.hasPendingSync()) {
            listener.onLoaded(new ArrayList<>(), false);
            return;
        }

        //If there is nothing to be fetched locally. Lets sync and give it another shot
        try {
            listener.onLoading();
            // True only when a page was merged; false leaves the fetcher disabled and reports an
            // empty list.
            if (syncer.syncIssues()) {
                //There is new stuff locally. So, lets enable the fetcher again
                fetcher.setEnabled(true);
                List<Conversation> results = fetcher.fetch(request.conversationCursor, request.messageCursor, window);
                updateFlags(results);
                listener.onLoaded(results, isReady());
            } else {
                listener.onLoaded(new ArrayList<>(), isReady());
            }
        } catch (RootAPIException e) {
            // Any RootAPIException from syncing ends in onError; auth failures were already
            // reported by the syncer.
            listener.onError();
        }
    }

}
