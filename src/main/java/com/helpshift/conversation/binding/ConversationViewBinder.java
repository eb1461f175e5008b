/*
 * Mirrors the state of a set of widgets onto a ConversationHandle. Each bind method registers this
 * binder as the widget's listener and keeps the widget. Each change is posted to the domain as a
 * task, which picks an update method by widget identity. That method reads the widget and calls
 * the matching show, hide, enable or disable on the handle. Every update method does nothing while
 * no handle is set, so refreshAll is the way to push the whole current state at once. The widgets
 * must be bound before any method that reads them is called.
 */
package com.helpshift.conversation.binding;

import com.helpshift.common.StringUtils;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.domain.DomainTask;
import com.helpshift.conversation.activeconversation.message.ConversationFooterState;
import com.helpshift.conversation.activeconversation.message.HistoryLoadingState;
import com.helpshift.conversation.presenter.ConversationHandle;
import com.helpshift.widget.MenuWidget;
import com.helpshift.widget.Widget;
import com.helpshift.widget.WidgetChangeListener;

class ConversationViewBinder implements WidgetChangeListener {

    /**
     * These widget fields stay null until their bind method runs, and onWidgetChanged matches
     * against them with ==, so only the exact bound instances are recognised.
     */
    MenuWidget menuView;
    com.helpshift.widget.ButtonWidget replyButton;
    com.helpshift.widget.NewConversationWidget newConversationButton;

    ConversationHandle conversationView;
    /**
     * While true, updateSendState always disables sending, whatever the widgets say.
     */
    protected boolean suppressUpdates;
    com.helpshift.widget.ButtonWidget inputEnabled;
    com.helpshift.widget.FooterStateWidget footerState;
    com.helpshift.widget.ButtonWidget topPanel;
    com.helpshift.widget.ButtonWidget footerVisible;
    com.helpshift.widget.HistoryLoadingWidget historyLoadingView;
    private Domain domain;

    ConversationViewBinder(Domain domain) {
        this.domain = domain;
    }

    private void updateAttachmentState() {
        if (conversationView != null) {
            conversationView.setHistoryLoadingState(historyLoadingView.getState());
        }
    }

    private void updateMenu() {
        if (conversationView != null) {
            if (menuView.isVisible()) {
                boolean enabled = menuView.isEnabled();
                conversationView.showMenu(enabled);
            } else {
                conversationView.hideMenu();
            }
        }
    }

    /**
     * The handle is updated in a posted domain task, not on the notifying thread. Only the first
     * matching branch runs, and a widget that matches no field is ignored.
     */
    @Override
    public void onWidgetChanged(final Widget widget) {
        domain.post(new DomainTask() {
            @Override
            public void execute() {
                if (widget == inputEnabled) {
                    updateSendState();
                } else if (widget == topPanel) {
                    updateTopPanel();
                } else if (widget == newConversationButton) {
                    updateTopPanel();
                } else if (widget == replyButton) {
                    // The reply button's visibility drives both the new-conversation button and
                    // the send state, so both are re-evaluated.
                    updateNewConversation();
                    updateSendState();
                } else if (widget == menuView) {
                    updateMenu();
                } else if (widget == footerVisible) {
                    updateFooterVisibility();
                } else if (widget == footerState) {
                    updateFooterState();
                } else if (widget == historyLoadingView) {
                    updateAttachmentState();
                }
            }
        });
    }


    /**
     * Has the same effect as showFooter(CONVERSATION_ENDED_MESSAGE).
     */
    void showConversationEnded() {
        replyButton.setVisible(false);
        footerVisible.setVisible(true);
        footerState.setState(ConversationFooterState.CONVERSATION_ENDED_MESSAGE);
    }

    /**
     * Unlike hideFooter, this leaves the reply button hidden, so updateSendState will keep sending
     * disabled.
     */
    void showConversationActive() {
        replyButton.setVisible(false);
        footerVisible.setVisible(false);
        footerState.setState(ConversationFooterState.NONE);
    }

    /**
     * Runs every update directly on the caller's thread, not as a posted task. Each update reads
     * its widget, so all widgets must already be bound.
     */
    void refreshAll() {
        updateSendState();
        updateTopPanel();
        updateNewConversation();
        updateMenu();
        updateFooterVisibility();
        updateFooterState();
        updateAttachmentState();
    }

    /**
     * Sending is enabled only when all three conditions hold. For example, after showFooter hides
     * the reply button, this disables send even if input is visible.
     */
    void updateSendState() {
        if (conversationView != null) {
            if (inputEnabled.isVisible() && replyButton.isVisible() && !suppressUpdates) {
                conversationView.enableSend();
            } else {
                conversationView.disableSend();
            }
        }
    }

    void updateFooterVisibility() {
        if (conversationView != null) {
            if (footerVisible.isVisible()) {
                conversationView.showFooter();
            } else {
                conversationView.hideFooter();
            }
        }
    }

    void updateFooterState() {
        if (conversationView != null) {
            conversationView.setFooterState(footerState.getState());
        }
    }

    protected void updateNewConversation() {
        if (conversationView != null) {
            if (replyButton.isVisible()) {
                conversationView.showNewConversationButton();
            } else {
                conversationView.hideNewConversationButton();
            }
        }
    }

    /**
     * Brings the widget's enabled flag in line with the reply text, then mirrors that flag to the
     * handle. setEnabled is called only when the flag actually changes.
     */
    void updateTopPanel() {
        // The panel is enabled only while the reply text is non-empty
        if (conversationView != null) {
            if (StringUtils.isEmpty(conversationView.getReplyText())) {
                if (topPanel.isEnabled()) {
                    topPanel.setEnabled(false);
                }
            } else {
                if (!topPanel.isEnabled()) {
                    topPanel.setEnabled(true);
                }
            }
        }
        // This reads topPanel after the sync above, so the handle sees the value just derived from
        // the reply text.
        if (conversationView != null) {
            if (topPanel.isEnabled()) {
                conversationView.enableTopPanel();
            } else {
                conversationView.disableTopPanel();
            }
        }
    }

    void bindInput(com.helpshift.widget.ButtonWidget input) {
        input.registerListener(this);
        this.inputEnabled = input;
    }

    void bindFooterVisibility(com.helpshift.widget.ButtonWidget footerVisibility) {
        footerVisibility.registerListener(this);
        this.footerVisible = footerVisibility;
    }

    void bindFooterState(com.helpshift.widget.FooterStateWidget footerState) {
        footerState.registerListener(this);
        this.footerState = footerState;
    }

    /**
     * The flag changes at once on the caller's thread, but the send button is re-evaluated later
     * in a posted task.
     */
    void setSuppressUpdates(boolean suppressed) {
        this.suppressUpdates = suppressed;
        domain.post(new DomainTask() {
            @Override
            public void execute() {
                updateSendState();
            }
        });
    }

    void bindHistoryLoading(com.helpshift.widget.HistoryLoadingWidget attachmentState) {
        attachmentState.registerListener(this);
        this.historyLoadingView = attachmentState;
    }

    /**
     * Only the widget changes here. The handle gets the state through updateAttachmentState.
     */
    void showHistoryLoading(HistoryLoadingState state) {
        historyLoadingView.setState(state);
    }

    /**
     * Passing null turns every update method into a no-op. Setting a handle does not push the
     * current state, which refreshAll does.
     */
    void setConversationView(ConversationHandle conversationView) {
        this.conversationView = conversationView;
    }

    void bindReplyButton(com.helpshift.widget.ButtonWidget replyButton) {
        replyButton.registerListener(this);
        this.replyButton = replyButton;
    }

    void bindTopPanel(com.helpshift.widget.ButtonWidget topPanel) {
        topPanel.registerListener(this);
        this.topPanel = topPanel;
    }

    void bindNewConversationButton(com.helpshift.widget.NewConversationWidget newConversationButton) {
        newConversationButton.registerListener(this);
        this.newConversationButton = newConversationButton;
    }

    void bindMenu(MenuWidget openReviewUrl) {
        openReviewUrl.registerListener(this);
        this.menuView = openReviewUrl;
    }

    /**
     * Showing the reply button again is what lets updateSendState enable sending and
     * updateNewConversation show its button.
     */
    void hideFooter() {
        replyButton.setVisible(true);
        footerVisible.setVisible(false);
        footerState.setState(ConversationFooterState.NONE);
    }

    /**
     * The parameter shadows the field, so the widget is reached through this.footerState.
     */
    void showFooter(ConversationFooterState footerState) {
        replyButton.setVisible(false);
        footerVisible.setVisible(true);
        this.footerState.setState(footerState);
    }

}
