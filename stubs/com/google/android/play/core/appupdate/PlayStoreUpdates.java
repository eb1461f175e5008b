// Stand-in for Play Core in-app updates (com.google.android.play.core, 1.x API), the Play Store host that is not rebuilt here:
// the Play Store's side: the update it offers (none outside tests) and the state of its download.
//
// TEST-ONLY hooks, package-private so that no main code can call them (a test reaches them through a class of
// its own in package com.google.android.play.core.appupdate under src/test/java):
// setUpdateAvailableForTests(versionCode) offers an update with that version code; resetForTests() offers none.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;

final class PlayStoreUpdates {
    /** The version code of the update on offer; 0 = no update. */
    private static int updateVersionCode;
    /** The InstallStatus of the offered update on this device. */
    private static int installStatus = InstallStatus.UNKNOWN;

    private PlayStoreUpdates() {
    }

    /** TEST-ONLY: the store offers an update with this version code. */
    static synchronized void setUpdateAvailableForTests(int versionCode) {
        updateVersionCode = versionCode;
        installStatus = InstallStatus.UNKNOWN;
    }

    /** TEST-ONLY: the store offers no update. */
    static synchronized void resetForTests() {
        updateVersionCode = 0;
        installStatus = InstallStatus.UNKNOWN;
    }

    static synchronized int updateVersionCode() {
        return updateVersionCode;
    }

    static synchronized int installStatus() {
        return installStatus;
    }

    static synchronized void setInstallStatus(int status) {
        installStatus = status;
    }

    /** The update is installed: nothing more is on offer. */
    static synchronized void installed() {
        updateVersionCode = 0;
        installStatus = InstallStatus.UNKNOWN;
    }
}
