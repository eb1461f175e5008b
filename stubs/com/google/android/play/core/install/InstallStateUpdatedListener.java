// Stand-in for Play Core in-app updates (com.google.android.play.core, 1.x API), the Play Store host that is not rebuilt here:
// told of each InstallState of a flexible update (AppUpdateManager.registerListener).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
