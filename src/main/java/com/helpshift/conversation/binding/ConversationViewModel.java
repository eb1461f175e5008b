/*
 * Drives a conversation screen. It tracks whether an option input is waiting for an answer, splits
 * combined admin-and-option messages into two list items, and decides whether the reply box is
 * enabled. Incoming messages reach filterAndProcessMessages through addAll and onRefresh. That
 * method calls prepareMessages, which updates isOptionInputActive and pendingReply, and then
 * updateFooterState, which reads those flags and the issue state before calling
 * updateInputEnabled. onResume and onPause toggle isResumed, which startIssueFiling and
 * onMessageUpdated check. Poll and filing callbacks show or hide error views on the UI thread, and
 * retryPending links onPollFailed to onPollRecovered.
 */
package com.helpshift.conversation.binding;

import com.helpshift.common.CollectionUtils;
import com.helpshift.common.StringUtils;
import com.helpshift.common.domain.DomainTask;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.platform.Platform;
import com.helpshift.common.util.DateUtils;
import com.helpshift.conversation.activeconversation.message.AdminOptionInputMessage;
import com.helpshift.conversation.activeconversation.message.AdminTextMessage;
import com.helpshift.conversation.activeconversation.message.ConversationFooterState;
import com.helpshift.conversation.activeconversation.message.ConversationMessage;
import com.helpshift.conversation.activeconversation.message.FaqListMessage;
import com.helpshift.conversation.activeconversation.message.FaqOptionMessage;
import com.helpshift.conversation.activeconversation.message.FileMessage;
import com.helpshift.conversation.activeconversation.message.ImageMessage;
import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.OptionMessage;
import com.helpshift.conversation.activeconversation.message.TextReplyMessage;
import com.helpshift.conversation.activeconversation.message.UserMessage;
import com.helpshift.conversation.activeconversation.message.UserMessageState;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;
import com.helpshift.conversation.activeconversation.message.input.ReplyFieldState;
import com.helpshift.conversation.dto.IssueState;
import com.helpshift.conversation.presenter.BaseConversationPresenter;
import com.helpshift.conversation.presenter.Conversation;
import com.helpshift.conversation.presenter.ConversationScreen;
import com.helpshift.conversation.sync.ConversationManager;
import com.helpshift.util.Logger;
import com.helpshift.util.Pair;
import com.helpshift.widget.ConversationWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ConversationViewModel extends BaseConversationViewModel implements ConversationManager.ConversationListener {
    /**
     * Error view states passed to showErrorView: STATE_LOADING for offline network errors, pause
     * and background filing errors, STATE_IDLE for a filing error while resumed, and STATE_FAILED
     * for a failed poll.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;
    private static final String TAG = "Helpshift_ConvsatnlVM";
    /**
     * True while the active conversation has an unanswered option input. It is set only by
     * prepareMessages from updateOptionInputState and read by the footer, input enabling and reply
     * sending.
     */
    boolean isOptionInputActive;
    /**
     * True when an option input message is the active message waiting for the user's reply. While
     * set, updateFooterState keeps the reply box disabled and onPollFailed shows no error.
     */
    boolean pendingReply;
    /**
     * Set when onPollFailed shows the failed view, so that onPollRecovered hides that view once
     * and clears the flag.
     */
    boolean retryPending;
    /**
     * Records that the keyboard was already hidden for the current option input, so addAll hides
     * it only once each time option input becomes active.
     */
    boolean optionInputShown;
    /**
     * Starts true, so calls made before the first onResume are treated as being in the foreground.
     */
    boolean isResumed = true;

    /**
     * Chooses in initializeView between loading or creating a pre-issue conversation and a plain
     * renderer initialize.
     */
    private boolean isPreIssue = false;

    public ConversationViewModel(final Platform platform, final Domain domain,
                                 final ConversationManager conversationManager,
                                 final BaseConversationPresenter presenter,
                                 final ConversationScreen conversationScreen,
                                 final boolean isPreIssue,
                                 final boolean isRedactionEnabled) {
        super(platform, domain, conversationManager, presenter, conversationScreen, isRedactionEnabled);
        this.isPreIssue = isPreIssue;
    }

    /**
     * Adds the configured greeting message while no issue has been filed yet.
     */
    private void addGreetingMessage() {
        // The greeting is added only when neither a serverId nor a preIssueId exists, meaning
        // nothing has been filed yet; an empty configured greeting adds nothing.
        if (StringUtils.isEmpty(presenter.getActiveConversation().serverId)
                && StringUtils.isEmpty(presenter.getActiveConversation().preIssueId)) {
            String msgText = platform.getString("conversationGreetingMessage");
            if (!StringUtils.isEmpty(msgText)) {
                String createdAt = DateUtils.getCurrentTimestamp(networkInfo);
                long epochCreatedAt = DateUtils.toEpochMillis(createdAt);
                // The greeting has an empty serverId, the author "Bot" and the current time as its
                // timestamp, so it sorts as the latest message when added.
                ConversationMessage greetingMessage = new AdminTextMessage("",
                        msgText, createdAt, epochCreatedAt, "Bot");
                greetingMessage.setDependencies(domain, networkInfo);
                // Ties the greeting to the active conversation's local id, as server messages are
                // tied.
                greetingMessage.conversationLocalId = presenter.getActiveConversation().localId;

                messageList.addMessages(Collections.singletonList(greetingMessage));
            }
        }
    }

    private void resetLoadingState() {
        // The renderer can be null when no screen is attached; the loading state and progress
        // indicator are hidden either way.
        if (renderer != null) {
            renderer.resetLoading();
        }

        loadingState.setVisible(false);
        hideProgress();
    }

    private void hideProgress() {
        progressIndicator.setVisible(false);
    }

    private List<ConversationMessage> filterAndProcessMessages(Collection<? extends ConversationMessage> messages) {
        // Snapshot taken before prepareMessages overwrites isOptionInputActive, so the old and new
        // values can be compared afterwards.
        boolean localStateOptionInputActive = isOptionInputActive;
        List<ConversationMessage> processedMessages = prepareMessages(messages, localStateOptionInputActive);
        if (!presenter.getActiveConversation().isInProgress()) {
            // Option input was active and no longer is, so the option was answered. Typed replies
            // return to what the conversation allows, leftover OPTION_INPUT items are removed, and
            // the list is refreshed on the UI thread behind a progress indicator.
            if (localStateOptionInputActive && !isOptionInputActive) {
                presenter.getActiveConversation().setReplyEnabled(presenter.getActiveConversation().isReplyAllowed());
                // remove option input messages
                updateOptionInputs();
                progressIndicator.setVisible(true);
                // refresh messages
                domain.runOnUiThread(new DomainTask() {
                    @Override
                    public void execute() {
                        refreshMessages();
                        // getConversationScreen casts the renderer, so the validation error left
                        // from an earlier invalid reply is hidden only when a renderer exists.
                        if (renderer != null) {
                            getConversationScreen().hideReplyValidationError();
                        }
                    }
                });
            } else if (isOptionInputActive && !localStateOptionInputActive) {
                // Option input just became active, so typed replies are disabled until it is
                // answered.
                presenter.getActiveConversation().setReplyEnabled(false);
            }
        }
        updateFooterState();
        return processedMessages;
    }

    private ConversationView getConversationView() {
        return (ConversationView) conversationView;
    }

    private void setTimestampAfter(ConversationMessage current, ConversationMessage previous) {
        // Places the current message 1 ms after the previous one; for example, a previous epoch of
        // 1000 gives 1001. The epoch is then re-derived from the formatted storage string, so
        // createdAt and the epoch agree.
        Date currentDate = new Date(previous.getEpochTimeMillis() + 1);
        String createdAt = DateUtils.storageFormat.format(currentDate);
        long epochCreatedAt = DateUtils.toEpochMillis(createdAt);
        current.setCreatedAt(createdAt);
        current.setEpochTimeMillis(epochCreatedAt);
    }

    private List<ConversationMessage> prepareMessages(final Collection<? extends ConversationMessage> messages, final boolean isStateOptionInputActive) {
        // Works on a copy, so splitting never changes the caller's collection.
        ArrayList<ConversationMessage> list = new ArrayList<>(messages);
        Conversation archivedConversation = presenter.getActiveConversation();
        // The conversation computes the new option state from the list and the previous state; the
        // result drives every branch below.
        isOptionInputActive = archivedConversation.updateOptionInputState(list, isStateOptionInputActive);

        getConversationView().setOptionInputActive(isOptionInputActive);

        if (isOptionInputActive) {
            final ConversationMessage adminMessage = archivedConversation.getLatestOptionInputMessage();
            final ConversationMessage activeMessage = getConversationView().getActiveMessage();

            // case of a pending reply
            if (activeMessage != null && adminMessage != null &&
                    activeMessage.serverId.equals(adminMessage.serverId)) {

                pendingReply = true;
                return list;
            }

            if (adminMessage != null) {
                // Only these two combined types are split, into a text or FAQ part followed by a
                // separate OptionMessage; other option messages become the active message as they
                // are.
                if (adminMessage.messageType == MessageType.ADMIN_TEXT_WITH_OPTION_INPUT ||
                        adminMessage.messageType == MessageType.FAQ_LIST_WITH_OPTION_INPUT) {
                    int indexOfMsg = list.indexOf(adminMessage);
                    // split only if the message is in the list
                    if (indexOfMsg != -1) {
                        Pair<ConversationMessage, OptionMessage> split;
                        if (adminMessage.messageType == MessageType.ADMIN_TEXT_WITH_OPTION_INPUT) {
                            split = splitAdminOptionMessage((AdminOptionInputMessage) adminMessage);
                        } else {
                            split = splitFaqOptionMessage((FaqListMessage) adminMessage);
                        }

                        // The option part gets a time 1 ms after its text part, so ordering by
                        // time keeps it directly below the text.
                        setTimestampAfter(split.second, split.first);

                        list.remove(indexOfMsg);

                        list.add(indexOfMsg, split.first);
                        list.add(indexOfMsg + 1, split.second);
                        getConversationView().setActiveMessage(split.second);
                    }
                } else {
                    getConversationView().setActiveMessage(adminMessage);
                }
            } else {
                // adminMessage is null here, so the view's active message is cleared.
                getConversationView().setActiveMessage(adminMessage);
            }

            // Stale OPTION_INPUT items are removed whenever an option message exists; pendingReply
            // follows whether there is one to answer.
            if (adminMessage != null) {
                updateOptionInputs();
                pendingReply = true;
            } else {
                pendingReply = false;
            }
        } else {
            pendingReply = false;
        }
        return list;
    }

    private void updateOptionInputs() {
        // A null messageList means nothing is loaded yet, so there is nothing to remove.
        if (messageList == null) {
            return;
        }
        //removing option inputs from list
        List<ConversationMessage> list = messageList.getMessagesCopy();
        List<ConversationMessage> blockingOptionInputs = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (ConversationMessage message : list) {
                if (message.messageType == MessageType.OPTION_INPUT) {
                    blockingOptionInputs.add(message);
                }
            }
            messageList.removeMessages(blockingOptionInputs);
        }
    }

    final void handleNetworkError(RootAPIException e) {
        // Only a network failure while the device is offline shows the loading error view; other
        // errors show nothing here, and callers rethrow the exception.
        if (e.exceptionType instanceof NetworkException && !networkInfo.isOnline()) {
            domain.runOnUiThread(new DomainTask() {
                @Override
                public void execute() {
                    if (getConversationScreen() != null) {
                        getConversationScreen().showErrorView(STATE_LOADING);
                    }
                }
            });
        }
    }

    private void updateFooterState() {
        // Starts enabled and is turned off by rule. It is off in the resolution states, off with
        // an option input that has a pending reply, and off with an option input whose last
        // message is an unsent file or image. It stays on for an option input otherwise and for an
        // in-progress conversation, and is off in every other case.
        boolean shouldEnableInput = true;
        IssueState issueState = presenter.getActiveConversation().issueState;
        // No reply box while resolution is requested or accepted, or after a new issue was created
        if (issueState == IssueState.RESOLUTION_REQUESTED
                || issueState == IssueState.RESOLUTION_ACCEPTED
                || issueState == IssueState.COMPLETED_ISSUE_CREATED) {
            shouldEnableInput = false;
        } else {
            if (isOptionInputActive) {
                loadingState.setVisible(false);
                if (pendingReply) {
                    shouldEnableInput = false;
                } else {
                    resetLoadingState();
                    // Disable the reply box while the last file or image message is unsent
                    if (messageList != null) {
                        Conversation archivedConversation = presenter.getActiveConversation();
                        int messagesSize = archivedConversation.messages.size();
                        if (messagesSize > 0) {
                            ConversationMessage cm = archivedConversation.messages.get(messagesSize - 1);
                            // For example, if the last message is an ImageMessage in any state
                            // other than SENT, input stays disabled until its upload finishes.
                            if ((cm instanceof FileMessage || cm instanceof ImageMessage) && ((UserMessage) cm).getState() != UserMessageState.SENT) {
                                shouldEnableInput = false;
                            }
                        }
                    }
                }
            } else if (presenter.getActiveConversation().isInProgress()) {
                resetLoadingState();
            } else {
                shouldEnableInput = false;
            }
        }

        // The result is only a request; updateInputEnabled applies its own sync and always-enabled
        // conditions on the UI thread.
        updateInputEnabled(shouldEnableInput);
    }

    @Override
    protected BaseConversationView createConversationView(final Domain domain) {
        return new ConversationView(domain);
    }

    public void startIssueFiling() {
        // While paused, filing is not attempted; the filing-error path shows an error view
        // instead.
        if (!isResumed) {
            onFilingError(new Exception("No internet connection."));
            return;
        }
        resetLoadingState();
        updateInputEnabled(true);
        // This view model is passed as the listener, so the manager's filing callbacks, including
        // onFilingError, come back here.
        conversationManager.filePreIssue(presenter, this);
    }

    @Override
    protected void initWidget() {
        widget = new ConversationWidget(platform, presenter.getActiveConversation(), conversationManager);
    }

    ConversationScreen getConversationScreen() {
        // Casts the renderer; the result is null when no renderer is attached, which the UI tasks
        // check.
        return (ConversationScreen) renderer;
    }

    public void editMessage(final ConversationMessage message, final String title, final String body) {
        // An empty body leaves the message unchanged.
        if (!StringUtils.isEmpty(body)) {
            // The ids are captured on the calling thread, so the background search uses the values
            // from the time of the call.
            final Long conversationLocalId = message.conversationLocalId;
            final String messageId = message.serverId;
            domain.runInBackground(
                    new DomainTask() {
                        @Override
                        public void execute() {
                            Conversation conversation = null;
                            // Matches the message's conversation by local id among all
                            // conversations; if none matches, nothing is updated.
                            for (Conversation c : presenter.getAllConversations()) {
                                if (c.localId.equals(conversationLocalId)) {
                                    conversation = c;
                                    break;
                                }
                            }
                            if (conversation != null) {
                                conversation.updateMessage(messageId, title, body);
                            }
                        }
                    });
        }
    }

    public void retryMessage(final OptionMessage message, final OptionInput.MessageActionListener listener, final boolean optionSelected) {
        if (messageList == null) {
            return;
        }
        // Remove the option message from the message list
        List<ConversationMessage> conversationMessages = messageList.getMessages();
        int optionInputMessageIndex = conversationMessages.indexOf(message);
        List<ConversationMessage> singleList = Collections.singletonList((ConversationMessage) message);
        messageList.removeMessages(singleList);
        if (optionInputMessageIndex != -1) {
            renderer.notifyItemsRemoved(optionInputMessageIndex, 1);
        }

        cancelPendingWork();
        resetLoadingState();
        // Queued serially; RetryMessageTask then moves the send to the background, and
        // optionSelected becomes its retry flag.
        domain.runSerial(new RetryMessageTask(this, message, listener, optionSelected));
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Runs after the base load, so the greeting is appended to the loaded messages.
        addGreetingMessage();
    }

    public void onResume() {
        isResumed = true;
        // Returning to a screen where nothing is filed starts filing; otherwise only the footer is
        // recomputed.
        if (StringUtils.isEmpty(presenter.getActiveConversation().serverId)
                && StringUtils.isEmpty(presenter.getActiveConversation().preIssueId)) {
            startIssueFiling();
        } else {
            updateFooterState();
        }

        getConversationScreen().hideErrorView();
    }

    public void onPause() {
        isResumed = false;
        updateInputEnabled(false);
        // For example, with an in-progress conversation, a set preIssueId and a pending reply,
        // showRetry is false, and showOption is false too, so no error view appears.
        boolean showRetry = (presenter.getActiveConversation().isInProgress() && (StringUtils.isEmpty(presenter.getActiveConversation().preIssueId) || !pendingReply));
        boolean showOption = (isOptionInputActive && !pendingReply);
        if (showRetry || showOption) {
            getConversationScreen().showErrorView(STATE_LOADING);
        }
    }

    void updateInputEnabled(final boolean enabled) {
        domain.runOnUiThread(new DomainTask() {
            @Override
            public void execute() {
                if (renderer == null) {
                    return;
                }

                // The requested value counts only if the conversation is synced, in progress, or
                // waiting on an option input. presenter.isReplyInputAlwaysEnabled turns a false
                // request into true. For example, a conversation that is none of the three stays
                // disabled even when enabled is true.
                boolean inputEnabled = (presenter.getActiveConversation().isSynced() || presenter.getActiveConversation().isInProgress() || isOptionInputActive) && (presenter.isReplyInputAlwaysEnabled() || enabled);
                setInputEnabled(inputEnabled);
            }
        });
    }

    Pair<ConversationMessage, OptionMessage> splitAdminOptionMessage(AdminOptionInputMessage adminOptionMessage) {
        // A null source gives null; otherwise the text part and the option part are built from the
        // same message, and both get the domain and network dependencies.
        if (adminOptionMessage == null) {
            return null;
        }
        ConversationMessage adminMessage = new AdminTextMessage(adminOptionMessage);
        OptionMessage optionMessage = new OptionMessage(adminOptionMessage);
        optionMessage.setDependencies(domain, networkInfo);
        adminMessage.setDependencies(domain, networkInfo);
        return new Pair<>(adminMessage, optionMessage);
    }

    Pair<ConversationMessage, OptionMessage> splitFaqOptionMessage(FaqListMessage faqOptionMessage) {
        // Same as splitAdminOptionMessage, except that the first part is a FaqOptionMessage built
        // from the FAQ list.
        if (faqOptionMessage == null) {
            return null;
        }
        ConversationMessage adminMessage = new FaqOptionMessage(faqOptionMessage);
        OptionMessage optionMessage = new OptionMessage(faqOptionMessage);
        optionMessage.setDependencies(domain, networkInfo);
        adminMessage.setDependencies(domain, networkInfo);
        return new Pair<>(adminMessage, optionMessage);
    }

    @Override
    public void initializeView() {
        super.initializeView();
        // For a pre-issue conversation, use the active conversation or create a new one.
        if (isPreIssue) {
            conversationView.reset();
            Conversation conversation = conversationManager.findActiveConversation();
            if (conversation == null) {
                conversation = conversationManager.createPreIssueConversation();
            }
            presenter.setActiveConversation(conversation);
            onRefresh();
            prepareConversation();
            onLoaded();
            renderer.refreshAll();
        } else {
            renderer.initialize();
        }
    }

    @Override
    public void sendPendingReply() {
        cancelPendingWork();
        final ConversationMessage message = getConversationView().getActiveMessage();
        // Only a TextReplyMessage has a pending reply to send; its input's default text is sent
        // with the flag set to true.
        if (message instanceof TextReplyMessage) {
            hideKeyboard();
            resetLoadingState();
            domain.runInBackground(new DomainTask() {
                @Override
                public void execute() {
                    TextReplyMessage replyMessage = (TextReplyMessage) message;
                    try {
                        presenter.getActiveConversation().sendTextReply(replyMessage.input.defaultText, replyMessage, true);
                    } catch (RootAPIException e) {
                        handleNetworkError(e);
                        // The error view is shown first, then the exception is rethrown, so input
                        // is not re-enabled after a failure.
                        throw e;
                    }
                    updateInputEnabled(true);
                }
            });
        }
        // Called whatever the active message type, so the screen always learns the pending reply
        // was handled.
        getConversationScreen().onPendingReplyHandled();
    }

    @Override
    public void addAll(final Collection<? extends ConversationMessage> messagesToAdd) {
        // Messages are split and the option state updated before the base class sees them, so the
        // base class stores the split list.
        List<ConversationMessage> processedMessages = filterAndProcessMessages(messagesToAdd);
        if (isOptionInputActive == true) {
            if (!optionInputShown) {
                hideKeyboard();
                optionInputShown = true;
            }
        } else {
            optionInputShown = false;
        }
        super.addAll(processedMessages);
    }

    @Override
    public void onIssueStateChanged(IssueState newState) {
        // Outside the in-progress state the base class handles the change; only the loading state
        // is hidden while an option input is active.
        if (!presenter.getActiveConversation().isInProgress()) {
            super.onIssueStateChanged(newState);
            if (isOptionInputActive) {
                loadingState.setVisible(false);
            }
            return;
        }

        // Only RESOLUTION_ACCEPTED has handling here. It clears the pending reply and switches the
        // footer to starting a new conversation; the footer is then recomputed for every state.
        switch (newState) {
            case RESOLUTION_ACCEPTED:
                pendingReply = false;
                conversationView.setFooterState(ConversationFooterState.START_NEW_CONVERSATION);
                onResolutionAccepted();
                break;

        }
        updateFooterState();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (StringUtils.isEmpty(presenter.getActiveConversation().serverId)
                && StringUtils.isEmpty(presenter.getActiveConversation().preIssueId)) {
            startIssueFiling();
        } else {
            // Called for its effect on the option state and footer; the processed list is
            // discarded.
            filterAndProcessMessages(presenter.getActiveConversation().messages);
        }
    }

    @Override
    public void onPollTick(long tickAfterSeconds) {
        // The tick interval is not used; every tick redraws the conversation.
        refreshConversation();
    }

    @Override
    public void onPollRecovered() {
        // The error view is hidden only if onPollFailed showed it.
        if (retryPending) {
            domain.runOnUiThread(new DomainTask() {
                @Override
                public void execute() {
                    if (getConversationScreen() != null) {
                        getConversationScreen().hideErrorView();
                    }
                }
            });
            retryPending = false;
        }
    }

    @Override
    public void onMessageUpdated(final ConversationMessage message) {
        // Updates are dropped while paused.
        if (!isResumed) return;

        // Queued through runSerial, as retries are, then moved to a background task that applies
        // the update and re-enables input only while an option input is active.
        domain.runSerial(new DomainTask() {
            @Override
            public void execute() {
                domain.runInBackground(new DomainTask() {
                    @Override
                    public void execute() {
                        presenter.getActiveConversation().handleMessageUpdate(message);
                        updateInputEnabled(isOptionInputActive);
                    }
                });
            }
        });
    }

    @Override
    public void onFilingError(Exception exp) {
        // When called from startIssueFiling while paused, isResumed is false, so the view shows
        // STATE_LOADING unless the screen resumes before the UI task runs.
        Logger.error(TAG, "Error filing a pre-issue", exp);
        domain.runOnUiThread(new DomainTask() {
            @Override
            public void execute() {
                updateInputEnabled(false);
                if (getConversationScreen() != null) {
                    boolean isBackgroundError = !isResumed;
                    getConversationScreen().showErrorView(isBackgroundError ? STATE_LOADING : STATE_IDLE);
                }
            }
        });
    }

    @Override
    public void onPollFailed() {
        Logger.debug(TAG, "On conversation inbox poll failure");
        // Input is disabled before any check, so every early return below still leaves it
        // disabled.
        updateInputEnabled(false);
        boolean network = networkInfo.isOnline();
        boolean messageSending = pendingReply;
        boolean showRetryPoll = isOptionInputActive || presenter.getActiveConversation().isInProgress();
        boolean dataSynced = presenter.getActiveConversation().isSynced();
        // The failed view appears only when online, with no pending reply, with an option input or
        // in-progress conversation, and with synced data. For example, being offline returns here
        // with input disabled and no error view.
        if (!network || messageSending || !showRetryPoll || !dataSynced) return;

        domain.runOnUiThread(new DomainTask() {
            @Override
            public void execute() {
                if (getConversationScreen() != null) {
                    getConversationScreen().showErrorView(STATE_FAILED);
                }
            }
        });
        retryPending = true;
    }

    @Override
    protected void sendReplyText(final String text) {
        cancelPendingWork();
        // Without an option input, the base class sends the text as a normal reply.
        if (!isOptionInputActive) {
            super.sendReplyText(text);
            return;
        }

        ConversationMessage lastUserMessage = getConversationView().getActiveMessage();
        if ((lastUserMessage != null) && (lastUserMessage instanceof TextReplyMessage)) {
            final TextReplyMessage replyMessage = (TextReplyMessage) lastUserMessage;

            ReplyFieldState rs = replyMessage.input;
            // The reply is checked against the option's input rules; invalid text shows an error
            // for that input type and is left in the reply box.
            if (!rs.isValid(text)) {
                getConversationScreen().showReplyValidationError(rs.inputType);
                return;
            }

            getConversationScreen().hideReplyValidationError();
            resetLoadingState();
            // The reply box is cleared only after validation passes, and before the background
            // send.
            clearReply();

            domain.runInBackground(new DomainTask() {
                @Override
                public void execute() {
                    try {
                        // The flag is false here, unlike the true used in sendPendingReply for the
                        // input's default text.
                        presenter.getActiveConversation().sendTextReply(text, replyMessage, false);
                    } catch (RootAPIException e) {
                        handleNetworkError(e);
                        throw e;
                    }
                    updateInputEnabled(true);
                }
            });
        } else {
            // An active message that is not a TextReplyMessage falls back to the base class's
            // sendReply.
            super.sendReply();
        }
    }

    @Override
    public void onCleanup() {
        // Read into a local once, so the null check and clear use the same reference.
        BaseConversationView conversationView = this.conversationView;
        if (conversationView != null) {
            conversationView.clear();
        }
    }

    @Override
    public void onMessageAdded(ConversationMessage message) {
        // The footer is recomputed before the base class handles the new message.
        updateFooterState();
        super.onMessageAdded(message);
    }

    @Override
    public void refreshConversation() {
        domain.runOnUiThread(new DomainTask() {
            @Override
            public void execute() {
                if (renderer == null) {
                    return;
                }
                // onLoaded runs again on each refresh, so the greeting is added whenever nothing
                // is filed yet.
                onLoaded();
                renderer.refreshAll();

                // With an option input active, input is left as the footer set it; otherwise it is
                // re-enabled.
                if (!isOptionInputActive) {
                    updateInputEnabled(true);
                }

                getConversationScreen().hideErrorView();
            }
        });
    }

    @Override
    protected List<ConversationMessage> getMessagesFor(Conversation conversation) {
        Conversation activeConversation = presenter.getActiveConversation();
        // Split option input messages only for the active conversation
        if (activeConversation.localId.equals(conversation.localId) &&
                activeConversation.hasOptionInput()) {
            return prepareMessages(conversation.messages, false);
        }
        return new ArrayList<>(conversation.messages);
    }
}
