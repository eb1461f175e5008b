/*
 * Drives the setup widgets from the user setup state and passes them to a presenter that updates
 * the conversation view. The constructor builds both widgets and the presenter and attaches the
 * view, then registers for setup-state changes and domain events. A state change either hides the
 * setup views when offline or makes one widget visible. Each domain event asks the presenter to
 * show setup progress.
 */
package com.helpshift.conversation.presenter2;

import app.event.bus.EventNotifier;
import com.helpshift.account.domainmodel.Account;
import com.helpshift.account.domainmodel.UserSetupManager;
import com.helpshift.account.domainmodel.UserSetupState;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.platform.Platform;
import com.helpshift.conversation.presenter.view.ConversationViewListener;
import com.helpshift.widget.SetupFailedWidget;
import com.helpshift.widget.SetupProgressWidget;

public class SetupStateController implements UserSetupManager.UserSetupListener, EventNotifier.Listener {

    private Platform platform;
    private UserSetupManager userSetup;
    private ConversationWidgetPresenter presenter;
    private final SetupProgressWidget setupProgress;
    private final SetupFailedWidget setupFailed;

    /**
     * Registration comes last, after the presenter exists, because both callbacks go through it.
     */
    public SetupStateController(Platform platform, Domain domain, UserSetupManager userSetup, ConversationViewListener view) {
        this.platform = platform;
        this.userSetup = userSetup;
        setupProgress = createProgressToggle();
        setupFailed = new SetupFailedWidget();
        presenter = new ConversationWidgetPresenter(domain, setupProgress, setupFailed);
        presenter.attachView(view);
        userSetup.registerUserSetupListener(this);
        domain.getEventNotifier().register(this);
    }

    private SetupProgressWidget createProgressToggle() {
        SetupProgressWidget toggle = new SetupProgressWidget();
        // The progress widget starts visible only when setup is already IN_PROGRESS at
        // construction time.
        toggle.setVisible(userSetup.getUserSetupState() == UserSetupState.IN_PROGRESS);
        return toggle;
    }

    /**
     * Being offline overrides the state. For example, FAILED while offline hides both widgets
     * instead of showing the failed one. COMPLETED leaves the widgets untouched and only posts
     * showSetupDone.
     */
    private void onSetupStateChanged(UserSetupState state) {
        if (!platform.isOnline()) {
            hideSetupViews();
            return;
        }
        switch (state) {
            case NON_STARTED:
            case FAILED:
                setupFailed.setVisible(true);
                break;
            case IN_PROGRESS:
                setupProgress.setVisible(true);
                break;
            case COMPLETED:
                presenter.showSetupDone();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent() {
        presenter.showSetupProgress();
    }

    @Override
    public void onUserSetupStateChanged(Account account, UserSetupState state) {
        onSetupStateChanged(state);
    }

    /**
     * Only the view is detached. This controller stays registered with the setup manager and the
     * event notifier.
     */
    public void detachPresenter() {
        presenter.detachView();
    }

    public void markInProgress() {
        setupProgress.setVisible(true);
    }

    public void hideSetupViews() {
        presenter.hideSetupViews();
    }

    /**
     * The current widget states are first re-applied to the view. A completed setup then reports
     * done, and any other state asks the setup manager to start setup.
     */
    public void resumeSetup() {
        presenter.refreshStates();
        if (userSetup.getUserSetupState() == UserSetupState.COMPLETED) {
            presenter.showSetupDone();
        } else {
            userSetup.startSetup();
        }
    }

}
