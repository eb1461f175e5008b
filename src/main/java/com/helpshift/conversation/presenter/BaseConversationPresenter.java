/*
 * Drives a conversation screen. It loads conversations through a MessageLoader, initializes them
 * and shows them on an optional ConversationView, applies incoming updates to the active
 * conversation, and starts or stops a ConversationPoller. Subclasses supply the active
 * conversation, the conversation list, the request key and the storage of loaded lists. The view
 * is attached with setView and removed with clearView, and the load and update callbacks check the
 * view for null, so they show nothing after it is detached. An atomic flag lets requestUpdate
 * start only one load at a time, until onLoaded, onStarted or onError clears it.
 */
package com.helpshift.conversation.presenter;

import app.core.conversation.state.ConversationDM;
import com.helpshift.account.domainmodel.Account;
import com.helpshift.common.CollectionUtils;
import com.helpshift.common.StringUtils;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.platform.Platform;
import com.helpshift.common.util.Callback;
import com.helpshift.conversation.activeconversation.message.AdminAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.AdminImageAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.BindableMessageDM;
import com.helpshift.conversation.activeconversation.message.ConversationMessage;
import com.helpshift.conversation.activeconversation.message.MessageDM;
import com.helpshift.conversation.binding.ConversationView;
import com.helpshift.conversation.dto.IssueState;
import com.helpshift.conversation.fetch.MessageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseConversationPresenter implements ConversationListener, ConversationPoller.PollListener, MessageLoader.Listener {

    private ConversationView view;
    protected MessageLoader requestQueue;
    protected ConversationPoller poller;
    protected Platform platform;
    private ConversationDM conversationDm;
    protected Domain domainHelper;
    protected Account user;
    /**
     * True while a load started by requestUpdate is pending; it is set by compareAndSet and
     * cleared by onLoaded, onStarted and onError.
     */
    private AtomicBoolean fetchInProgress = new AtomicBoolean(false);

    public BaseConversationPresenter(Platform platform, Domain domainHelper, Account user,
                                     MessageLoader requestQueue) {
        this.platform = platform;
        this.domainHelper = domainHelper;
        this.user = user;
        this.requestQueue = requestQueue;
        conversationDm = domainHelper.getConversationDm();
    }

    /**
     * Also registers this presenter as the active conversation's listener, so
     * getActiveConversation must already return a non-null conversation here; clearView undoes
     * both steps.
     */
    public void setView(ConversationView view) {
        this.view = view;
        getActiveConversation().setListener(this);
    }

    public void setPoller(ConversationPoller poller) {
        this.poller = poller;
    }

    /**
     * Starts polling for the active conversation when a poller is set,
     * the active conversation is not redacted and polling is enabled.
     */
    public void requestPoll() {
        Conversation activeConversation = getActiveConversation();
        // The poller is keyed by the active conversation's publishId and reports back to this
        // presenter.
        if (poller != null && !activeConversation.isRedacted() && conversationDm.isPollingEnabled()) {
            poller.startPolling(this, activeConversation.publishId);
        }
    }

    public void stopPolling() {
        if (poller != null) {
            poller.stopPolling();
        }
    }

    public void clearView() {
        this.view = null;
        getActiveConversation().setListener(null);
    }

    /**
     * Prepares the loaded conversations and shows them in the view
     */
    @Override
    public void onLoaded(List<Conversation> messageHolders, boolean hasMoreMessages) {
        // The loading indicator is cleared before the empty check so that it is removed on both
        // paths.
        if (view != null) {
            view.clearLoadingState();
        }
        // An empty or null result still shows an empty list, but it skips setConversationList, so
        // the stored list is left as it was.
        if (CollectionUtils.isEmpty(messageHolders)) {
            fetchInProgress.set(false);
            if (view != null) {
                view.showConversations(new ArrayList<Conversation>(), hasMoreMessages);
            }
            return;
        }

        for (Conversation holder : messageHolders) {
            holder.setDependencies(platform, domainHelper, user);
            // A loaded conversation is initialized as active only if isSameIssue matches it to the
            // active conversation and the active conversation reports itself active.
            boolean active = isSameIssue(holder) && getActiveConversation().isActive();
            holder.initializeMessages(holder.messages, active);
        }
        // The list is handed to the subclass before the view shows it, and the in-flight flag is
        // cleared last.
        setConversationList(messageHolders);

        if (view != null) {
            view.showConversations(messageHolders, hasMoreMessages);
        }
        fetchInProgress.set(false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (view != null) {
            view.setLoading(isLoading);
        }
    }

    @Override
    public void onStateChanged(IssueState state) {
        if (view != null) {
            view.updateIssueState(state);
        }
    }

    @Override
    public void onStarted() {
        // Clearing the flag here means a later requestUpdate can start another load as soon as
        // this one begins.
        fetchInProgress.set(false);
        if (view != null) {
            view.onLoadStarted();
        }
    }

    @Override
    public void onError() {
        fetchInProgress.set(false);
        if (view != null) {
            view.showLoadError();
        }
    }

    /**
     * Applies update to the conversation and notifies state change
     *
     * @return true if anything changed, false otherwise
     */
    public boolean applyUpdate(int state, String reopenMessage, boolean canReopen) {
        Conversation activeConversation = getActiveConversation();
        // Saving and the state callback happen only when updateIssueState reports a change.
        boolean changed = activeConversation.updateIssueState(state, reopenMessage, canReopen);
        if (changed) {
            activeConversation.saveState();
            onStateChanged(activeConversation.state);
        }
        return changed;
    }

    /**
     * Checks if current conversation is same as {@param holder}
     *
     * @param holder - conversation to be matched
     * @return true if both are same, false otherwise
     */
    public boolean isSameIssue(Conversation holder) {
        if (holder == null) {
            return false;
        }
        Conversation activeConversation = getActiveConversation();
        if (activeConversation == null) {
            return false;
        }
        // publishId takes precedence. With an active publishId of "p1", a holder matches only if
        // its publishId is "p1", whatever the serverIds are. serverId is compared only when the
        // active publishId is empty, and if both are empty the result is false.
        if (!StringUtils.isEmpty(activeConversation.publishId)) {
            return activeConversation.publishId.equals(holder.publishId);
        } else if (!StringUtils.isEmpty(activeConversation.serverId)) {
            return activeConversation.serverId.equals(holder.serverId);
        }
        return false;
    }

    /**
     * Pairs the holder's identifier with the id of its first message, falling back to the
     * identifier itself when there are no messages; a null holder gives null.
     */
    protected ConversationRequest buildSummary(Conversation holder) {
        if (holder == null) {
            return null;
        }
        String convId = holder.getIdentifier();
        String msgId;
        if (!CollectionUtils.isEmpty(holder.messages)) {
            msgId = holder.messages.get(0).getId();
        } else {
            msgId = convId;
        }
        return new ConversationRequest(convId, msgId);
    }

    /**
     * Applies a recent update to the active conversation and starts polling
     * when a pre-issue turned into an issue
     *
     * @param updatedConversation - conversation holding the update
     * @param updates             - separated updates
     */
    public void applyRecentUpdate(Conversation updatedConversation, ConversationUpdate updates) {
        Conversation activeConversation = getActiveConversation();

        // Captured before merging so that the state and type before and after the merge can be
        // compared.
        IssueState oldState = activeConversation.state;
        String oldStatus = activeConversation.issueType;
        activeConversation.mergeRecentUpdate(updatedConversation, true, updates);

        if (view != null) {
            view.notifyConversationUpdated();
        }
        // Compares the type captured before the merge with the merged one, for example "preissue"
        // then "issue"; requestPoll still applies its own checks, so a redacted conversation does
        // not poll.
        if ("preissue".equals(oldStatus) && "issue".equals(activeConversation.issueType)) {
            requestPoll();
        }

        IssueState newState = activeConversation.state;
        // States are compared by identity, and only a real change is saved and forwarded to the
        // view.
        if (newState != oldState) {
            activeConversation.saveState();
            onStateChanged(newState);
        }
    }

    /**
     * Applies an offline update to the active conversation
     *
     * @param updatedConversation - conversation holding the update
     * @param updates             - separated updates
     */
    public void applyOfflineUpdate(Conversation updatedConversation, ConversationUpdate updates) {
        Conversation activeConversation = getActiveConversation();

        IssueState oldState = activeConversation.state;
        // Unlike applyRecentUpdate, an offline merge never starts polling.
        activeConversation.mergeOfflineUpdate(updatedConversation, true, updates);

        if (view != null) {
            view.notifyConversationUpdated();
        }
        IssueState newState = activeConversation.state;
        if (newState != oldState) {
            activeConversation.saveState();
            onStateChanged(newState);
        }
    }

    public ConversationView getView() {
        return view;
    }

    /**
     * Returns true if polling can run
     *
     * @return true if poller is ready to poll
     */
    public boolean canPoll() {
        // Unlike requestPoll, this does not look at redaction, but it also asks the poller whether
        // it can start.
        return poller != null && poller.canStartPolling() && conversationDm.isPollingEnabled();
    }

    /**
     * Returns boolean if {@link ConversationView view} is assigned
     *
     * @return true if view assigned, false otherwise
     */
    public boolean hasView() {
        return view != null;
    }

    public boolean isAttached() {
        // Attached means a view is set and reports itself visible; hasView checks only the first
        // part.
        return view != null && view.isVisible();
    }

    /**
     * Returns a list of {@link ConversationItem} by converting
     * {@link Conversation} objects in memory
     *
     * @return list of {@link ConversationItem}
     */
    public List<ConversationItem> getMessageItems() {
        List<Conversation> conversations = getConversations();
        List<ConversationItem> items = new ArrayList<>();
        if (CollectionUtils.isEmpty(conversations)) {
            return items;
        }
        int count = conversations.size();
        // Each item records its index i, so positions follow the order getConversations returned
        // at the time of the call.
        for (int i = 0; i < count; ++i) {
            Conversation conversation = conversations.get(i);
            ConversationItem item = new ConversationItem(conversation.localId, i, conversation.getIdentifier(), conversation.title,
                    conversation.isRedacted(), conversation.state, conversation.autoAcceptResolution);
            items.add(item);
        }
        return items;
    }

    public void onDataRefresh() {
        if (view != null) {
            view.refreshMessages();
        }
    }

    public void requestUpdate() {
        // Returns at once if a load is already pending; otherwise the flag is set atomically, so
        // concurrent callers cannot both start a load.
        if (!fetchInProgress.compareAndSet(false, true)) {
            return;
        }
        requestQueue.load(getRequestKey(), this);
    }

    public boolean isReady() {
        return requestQueue.isReady();
    }

    public void showAttachment(MessageDM attachment) {
        // Only the two admin attachment types react to a click and any other type is ignored; the
        // current view is passed on even when it is null.
        switch (attachment.messageType) {
            case ADMIN_IMAGE_ATTACHMENT: {
                ((AdminImageAttachmentMessageDM) (attachment)).handleClick(view);
            }
            break;
            case ADMIN_ATTACHMENT: {
                ((AdminAttachmentMessageDM) attachment).handleClick(view);
            }
            break;
        }
    }

    public void bindMessage(BindableMessageDM message) {
        message.bindView(view);
    }

    public abstract boolean isLoggedIn();

    public abstract Conversation getActiveConversation();

    public abstract List<Conversation> getConversations();

    public abstract Long getLastConversationId();

    public abstract ConversationRequest getRequestKey();

    public abstract void updateConversation(Conversation conversation);

    public abstract void setConversationList(List<Conversation> conversationList);

    public abstract void loadAdminMessages(Callback<ConversationMessage> callback);

    public abstract void startListening();

    public abstract void stopListening();
}
