/*
 * Registers itself with the domain's event notifier when built and, on each event, posts a domain
 * task that refreshes the conversation view. release() clears the view and unregisters, so a task
 * already posted but run later finds no view and does nothing.
 */
package com.helpshift.conversation.binding;

import app.event.bus.EventNotifier;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.domain.DomainTask;
import com.helpshift.conversation.presenter.RefreshableConversationView;

public class ConversationUpdateListener implements EventNotifier.Listener {

    private final Domain domain;
    private RefreshableConversationView conversationView;

    public ConversationUpdateListener(Domain domain, RefreshableConversationView conversationView) {
        this.domain = domain;
        this.conversationView = conversationView;
        domain.getEventNotifier().register(this);
    }

    @Override
    public void onEvent() {
        domain.post(new DomainTask() {
            @Override
            public void execute() {
                // The view is read when the task runs, not when it was posted, so a release() in
                // between turns the refresh into a no-op.
                if (conversationView != null) {
                    conversationView.refresh();
                }
            }
        });

    }

    public void release() {
        conversationView = null;
        domain.getEventNotifier().unregister(this);
    }

}
