// Stand-in for Play Core in-app updates (com.google.android.play.core, 1.x API), the Play Store host that is not rebuilt here:
// the AppUpdateManager the factory makes. Without an update on offer it answers UPDATE_NOT_AVAILABLE with the
// installed version code. With one, startUpdateFlowForResult runs the flexible flow as if the user accepted:
// PENDING, DOWNLOADING, then DOWNLOADED go to the registered listeners (on the main looper); completeUpdate
// then installs it (INSTALLING, INSTALLED). Nothing is downloaded.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

final class PlayStoreAppUpdateManager implements AppUpdateManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    PlayStoreAppUpdateManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        int update = PlayStoreUpdates.updateVersionCode();
        AppUpdateInfo info = update == 0
                ? new AppUpdateInfo(installedVersionCode(), UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN)
                : new AppUpdateInfo(update, UpdateAvailability.UPDATE_AVAILABLE, PlayStoreUpdates.installStatus());
        return new CompletedTask<>(info);
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        for (int status : new int[]{InstallStatus.PENDING, InstallStatus.DOWNLOADING, InstallStatus.DOWNLOADED}) {
            main.post(() -> report(status));
        }
        return true;
    }

    @Override
    public Task<Void> completeUpdate() {
        if (PlayStoreUpdates.installStatus() == InstallStatus.DOWNLOADED) {
            main.post(() -> report(InstallStatus.INSTALLING));
            main.post(() -> {
                report(InstallStatus.INSTALLED);
                PlayStoreUpdates.installed();
            });
        }
        return new CompletedTask<>(null);
    }

    private void report(int status) {
        PlayStoreUpdates.setInstallStatus(status);
        InstallState state = new InstallState() {
            @Override
            public int installStatus() {
                return status;
            }
        };
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }

    @Override
    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** A task that has its result; its listeners are called on the main looper. */
    private final class CompletedTask<T> extends Task<T> {
        private final T result;

        CompletedTask(T result) {
            this.result = result;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            main.post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            main.post(() -> listener.onSuccess(result));
            return this;
        }

        @Override
        public T getResult() {
            return result;
        }
    }
}
