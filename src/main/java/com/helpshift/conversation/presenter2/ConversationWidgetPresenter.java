/*
 * Translates the visibility of two setup widgets into callbacks on an attached
 * ConversationViewListener. The constructor registers this presenter on both widgets. Each change
 * is posted to the dispatcher and routed by widget identity. The show and hide methods are also
 * posted as tasks. Every view callback is skipped while no view is attached, so detachView
 * silences later tasks without cancelling them.
 */
package com.helpshift.conversation.presenter2;

import com.helpshift.common.domain.Domain;
import com.helpshift.common.domain.DomainTask;
import com.helpshift.conversation.presenter.view.ConversationViewListener;
import com.helpshift.widget.SetupFailedWidget;
import com.helpshift.widget.SetupProgressWidget;
import com.helpshift.widget.Widget;
import com.helpshift.widget.WidgetChangeListener;

public class ConversationWidgetPresenter implements WidgetChangeListener {

    private ConversationViewListener view;

    private Domain dispatcher;
    private SetupProgressWidget progressToggle;
    private SetupFailedWidget completedToggle;

    ConversationWidgetPresenter(Domain dispatcher, SetupProgressWidget progressToggle, SetupFailedWidget completedToggle) {
        this.dispatcher = dispatcher;
        this.progressToggle = progressToggle;
        this.completedToggle = completedToggle;
        progressToggle.registerListener(this);
        completedToggle.registerListener(this);
    }

    private void applyProgressState() {
        if (view == null) {
            return;
        }
        // A visible progress widget produces onSend followed by onRetry, in that order. A hidden
        // one produces onHide.
        if (progressToggle.isVisible()) {
            view.onSend();
            view.onRetry();
        } else {
            view.onHide();
        }
    }

    private void applyCompletedState() {
        if (view == null) {
            return;
        }
        // A visible completed widget also marks the progress widget visible before the view is
        // scrolled to the end.
        if (completedToggle.isVisible()) {
            progressToggle.setVisible(true);
            view.onScrollToEnd();
        } else {
            view.onClose();
        }
    }

    @Override
    public void onWidgetChanged(final Widget widget) {
        dispatcher.post(new DomainTask() {
            @Override
            public void execute() {
                if (widget == progressToggle) {
                    applyProgressState();
                } else if (widget == completedToggle) {
                    applyCompletedState();
                }
            }
        });
    }

    void showSetupProgress() {
        dispatcher.post(new DomainTask() {
            @Override
            public void execute() {
                // Copying to a local keeps the null check and the call on the same reference.
                ConversationViewListener currentView = view;
                if (currentView != null) {
                    currentView.onShow();
                }
            }
        });
    }

    void showSetupDone() {
        dispatcher.post(new DomainTask() {
            @Override
            public void execute() {
                if (view != null) {
                    view.onViewReady();
                }
            }
        });
    }

    /**
     * Attaching and detaching are synchronized on this presenter.
     */
    synchronized void attachView(ConversationViewListener view) {
        this.view = view;
    }

    /**
     * Runs on the caller's thread, not posted. Progress is applied before the completed state,
     * which may itself set the progress widget visible.
     */
    void refreshStates() {
        applyProgressState();
        applyCompletedState();
    }

    /**
     * Both widgets are hidden before the view is told to refresh, all within one posted task.
     */
    void hideSetupViews() {
        dispatcher.post(new DomainTask() {
            @Override
            public void execute() {
                progressToggle.setVisible(false);
                completedToggle.setVisible(false);
                if (view != null) {
                    view.onRefresh();
                }
            }
        });
    }

    synchronized void detachView() {
        view = null;
    }

}
