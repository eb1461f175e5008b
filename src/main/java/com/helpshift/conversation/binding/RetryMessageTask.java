/*
 * Carries the arguments of an option-reply retry; ConversationViewModel.retryMessage queues it
 * with runSerial, and it only hands a RetryMessageSendTask to the background, where the send
 * happens.
 */
package com.helpshift.conversation.binding;

import com.helpshift.common.domain.DomainTask;
import com.helpshift.conversation.activeconversation.message.OptionMessage;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;

class RetryMessageTask extends DomainTask {
    final ConversationViewModel viewModel;
    final OptionMessage message;
    final OptionInput.MessageActionListener listener;
    /**
     * Holds retryMessage's optionSelected argument, passed on unchanged to sendOptionReply.
     */
    final boolean retry;

    RetryMessageTask(ConversationViewModel viewModel, OptionMessage message, OptionInput.MessageActionListener listener, boolean retry) {
        this.viewModel = viewModel;
        this.message = message;
        this.listener = listener;
        this.retry = retry;
    }

    @Override
    public void execute() {
        viewModel.domain.runInBackground(new RetryMessageSendTask(this));
    }
}
