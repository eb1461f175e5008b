package com.google.android.play.core.appupdate;

/** Test access to the Play update stand-in's package-private test hooks. */
public final class PlayStoreUpdatesAccess {

    private PlayStoreUpdatesAccess() {
    }

    public static void offerUpdate(int versionCode) {
        PlayStoreUpdates.setUpdateAvailableForTests(versionCode);
    }

    public static void reset() {
        PlayStoreUpdates.resetForTests();
    }
}
