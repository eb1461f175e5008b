// Stand-in for Play Core in-app updates (com.google.android.play.core, 1.x API), the Play Store host that is not rebuilt here:
// makes the AppUpdateManager that asks the (stand-in) Play Store. It offers no update; only tests can offer one,
// through the package-private TEST-ONLY hook PlayStoreUpdates.setUpdateAvailableForTests(versionCode).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new PlayStoreAppUpdateManager(context);
    }
}
