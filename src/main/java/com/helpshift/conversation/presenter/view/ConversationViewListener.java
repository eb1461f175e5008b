/*
 * Callbacks a conversation view raises for its lifecycle, scrolling and user actions.
 */
package com.helpshift.conversation.presenter.view;

public interface ConversationViewListener {
    void onViewReady();
    void onShow();
    void onHide();
    void onScrollToEnd();
    void onRefresh();
    void onSend();
    void onRetry();
    void onClose();
}
