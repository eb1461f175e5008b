/*
 * Runs in-app update checks through the Play Core AppUpdateManager and passes the outcome to
 * registered listeners. startUpdateCheck gives the info task to an UpdateTaskListener, which may
 * put an InstallStateHandler in installListener. That handler calls notifyListeners(true) once a
 * download finishes. checkForUpdate is a separate path that only offers to install an update
 * already downloaded. One instance is shared through getInstance, so listeners and installListener
 * are process-wide state.
 */
package com.zentetro.unblockvpn.proxy.common.tool.update;

import android.app.Activity;
import android.view.View;

import com.zentetro.unblockvpn.proxy.common.more.share.ShareCallback;
import com.zentetro.unblockvpn.proxy.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdater {

    private static class InstanceHolder {
        /**
         * Created when getInstance first touches the holder class; class initialization makes that
         * lazy and thread-safe.
         */
        private static final AppUpdater INSTANCE = new AppUpdater();
    }

    public static AppUpdater getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private List<ShareCallback<Boolean>> listeners;
    public final static int REQUEST_CODE_UPDATE = 120;

    /**
     * Holds the single registered install-state listener, or null when none is registered.
     * UpdateTaskListener and InstallStateHandler both set and clear it.
     */
    InstallStateUpdatedListener installListener;

    @SuppressWarnings("deprecation")
    public boolean startUpdateCheck(final AppUpdateManager appUpdateManager, final Activity activity) {
        // The one-element array is shared by reference with UpdateTaskListener and
        // InstallStateHandler, so the handler can record that the start-download toast was shown.
        // The method returns true as soon as the request is queued; the outcome arrives later.
        final boolean[] startDownload = {false};
        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(new UpdateTaskListener(this, activity, appUpdateManager, startDownload));
        return true;
    }

    final void notifyListeners(boolean result) {
        // Calls each listener in insertion order on the calling thread; nothing happens if none
        // were added.
        if (listeners == null)
            return;
        for (ShareCallback<Boolean> listener : listeners) {
            listener.onResult(result);
        }
    }

    public void addListener(ShareCallback<Boolean> listener) {
        // The list is created on first add. The same listener added twice will be called twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(ShareCallback<Boolean> listener) {
        if (listeners == null)
            return;
        listeners.remove(listener);
    }

    // 更新已经下载好时，显示bar提示按一下就可以安装
    public void checkForUpdate(final Activity activity, final AppUpdateManager appUpdateManager, final View container) {
        final Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Acts only when the task succeeds and the status is DOWNLOADED; any other status or a
        // failed task shows nothing.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == com.google.android.play.core.install.model.InstallStatus.DOWNLOADED) {
                AppUpdater.getInstance().showInstallSnackbar(activity, appUpdateManager, container);
            }
        });
    }

    private void showInstallSnackbar(final Activity activity, final AppUpdateManager appUpdateManager, final View container) {
        // LENGTH_INDEFINITE keeps the snackbar until it is dismissed or its action is used. The
        // action calls completeUpdate to install the downloaded update.
        Snackbar snackbar = Snackbar.make(container, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("INSTALL", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(activity.getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }

}
