/*
 * Sends an option reply again through the active conversation in the background. On a
 * RootAPIException it reports a network error to the view model and rethrows. After a successful
 * send it re-enables input only if the conversation is then synced.
 */
package com.helpshift.conversation.binding;

import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.domain.DomainTask;
import com.helpshift.conversation.presenter.Conversation;

class RetryMessageSendTask extends DomainTask {
    final RetryMessageTask task;

    RetryMessageSendTask(RetryMessageTask task) {
        this.task = task;
    }

    @Override
    public void execute() {
        try {
            Conversation conversation = task.viewModel.presenter.getActiveConversation();
            conversation.sendOptionReply(task.message, task.listener, task.retry);
        } catch (RootAPIException pe) {
            task.viewModel.handleNetworkError(pe);
            throw pe;
        }
        // The active conversation is read again after the send, and input is re-enabled only if it
        // is synced.
        Conversation conversation = task.viewModel.presenter.getActiveConversation();
        if (conversation.isSynced()) {
            task.viewModel.updateInputEnabled(true);
        }
    }
}
