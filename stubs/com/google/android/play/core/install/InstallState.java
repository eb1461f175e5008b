// Stand-in for Play Core in-app updates (com.google.android.play.core, 1.x API), the Play Store host that is not rebuilt here:
// the state of an update's download and install, sent to InstallStateUpdatedListener.
package com.google.android.play.core.install;

public abstract class InstallState {

    /** A value of model.InstallStatus. */
    public abstract int installStatus();
}
