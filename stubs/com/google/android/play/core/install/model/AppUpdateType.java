// Stand-in for Play Core in-app updates (com.google.android.play.core, 1.x API), the Play Store host that is not rebuilt here:
// the update types.
package com.google.android.play.core.install.model;

public @interface AppUpdateType {
    int FLEXIBLE = 0;
    int IMMEDIATE = 1;
}
