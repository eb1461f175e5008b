/*
 * Handles the result of the update info request made by AppUpdater.startUpdateCheck and decides
 * whether to start a flexible update. Its fields are package-visible so InstallStateHandler can
 * read the updater, activity, manager and shared flag through it. Before starting the flow it
 * registers an install-state listener unless one already exists, and removes that listener if the
 * flow cannot be launched.
 */
package com.zentetro.unblockvpn.proxy.common.tool.update;

import android.app.Activity;
import android.content.IntentSender;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

class UpdateTaskListener implements OnCompleteListener<AppUpdateInfo> {
  final AppUpdater appUpdater;
  final Activity activity;
  final AppUpdateManager appUpdateManager;
  final boolean[] startDownload;

    UpdateTaskListener(final AppUpdater appUpdater, final Activity activity, final AppUpdateManager appUpdateManager, final boolean[] startDownload) {
        this.appUpdater = appUpdater;
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
        this.startDownload = startDownload;
    }

    @Override
    public void onComplete(Task<AppUpdateInfo> task) {
      try {
        // getResult throws when the request failed; the outer catch only prints the trace, so a
        // failed request shows no toast.
        AppUpdateInfo appUpdateInfo = task.getResult();
        // An available version code of at most 540000 is reported as no new version. A code of 0
        // skips this branch and goes on to the availability test below.
        if (540000 >= appUpdateInfo.availableVersionCode() && appUpdateInfo.availableVersionCode() != 0) {
            // no need to update
            ToastUtils.showToastMessage(activity.getApplicationContext().getResources().getString(R.string.activity_about_update_no_new_version));
            return;
        }
        // Only an update reported as available that also allows the FLEXIBLE type is started;
        // every other case shows the not-available toast.
        if (appUpdateInfo.updateAvailability() == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE))
        {
          try {
            // Registered before the flow starts. The null check keeps repeated checks from
            // registering a second listener.
            if (appUpdater.installListener == null) {
              appUpdater.installListener = new InstallStateHandler(this);
              appUpdateManager.registerListener(appUpdater.installListener);
            }
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE, activity, AppUpdater.REQUEST_CODE_UPDATE);
          } catch (IntentSender.SendIntentException e) {
            e.getMessage();
            e.printStackTrace();
            // When the flow cannot be launched, the listener added above is removed and cleared,
            // so a later check registers afresh.
            if (appUpdater.installListener != null) {
              appUpdateManager.unregisterListener(appUpdater.installListener);
              appUpdater.installListener = null;
            }
            ToastUtils.showToastMessage(activity.getApplicationContext().getResources().getString(R.string.activity_about_update_not_avaliable));
          }
        } else {
          // no need to update
          ToastUtils.showToastMessage(activity.getApplicationContext().getResources().getString(R.string.activity_about_update_not_avaliable));
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }
