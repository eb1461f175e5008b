/*
 * Reacts to state changes of a flexible update started by UpdateTaskListener. It reaches the
 * AppUpdater, the manager, the activity and the shared start-download flag through that listener's
 * fields. It unregisters itself on a finished, failed or canceled download.
 */
package com.zentetro.unblockvpn.proxy.common.tool.update;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

class InstallStateHandler implements InstallStateUpdatedListener {
  final UpdateTaskListener listener;
    InstallStateHandler(final UpdateTaskListener listener) {
      this.listener = listener;
    }
    @Override
    public void onStateUpdate(InstallState state) {
      if (state.installStatus() == com.google.android.play.core.install.model.InstallStatus.DOWNLOADED) {
        // Download finished: stop listening and notify observers
        listener.appUpdateManager.unregisterListener(listener.appUpdater.installListener);
        listener.appUpdater.installListener = null;
        listener.appUpdater.notifyListeners(true);
      }

      // Only DOWNLOADED notifies observers; FAILED and CANCELED detach without sending any result.
      if (state.installStatus() == com.google.android.play.core.install.model.InstallStatus.FAILED
          || state.installStatus() == com.google.android.play.core.install.model.InstallStatus.CANCELED) {
        // Download did not complete: stop listening
        listener.appUpdateManager.unregisterListener(listener.appUpdater.installListener);
        listener.appUpdater.installListener = null;
      }

      if (state.installStatus() == com.google.android.play.core.install.model.InstallStatus.PENDING) {
        // PENDING can be reported more than once, and the shared flag limits the start-download
        // toast to the first report for this check.
        if (!listener.startDownload[0]) {
          listener.startDownload[0] = true;
          ToastUtils.showToastMessage(listener.activity.getApplicationContext().getResources().getString(R.string.activity_about_update_start_download));
        }
      }

    }
  }
