/*
 * Callback that AuthManager runs on the main thread when a listener is added and when the account
 * changes.
 */
package com.zentetro.unblockvpn.proxy.auth;

import androidx.annotation.NonNull;

public interface AuthStateListener {

    void onAuthStateChanged(@NonNull AuthUser user);

}
