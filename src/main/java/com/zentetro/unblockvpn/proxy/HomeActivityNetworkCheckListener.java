/*
 * Kotlin one-argument callback. It casts its argument to Integer, passes it to the held
 * HomeActivity's onNetworkCheckResult, and returns null.
 */
package com.zentetro.unblockvpn.proxy;

import kotlin.jvm.functions.Function1;

public final class HomeActivityNetworkCheckListener implements Function1 {
    public final HomeActivity activity;

    public HomeActivityNetworkCheckListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.onNetworkCheckResult((Integer) obj);
        return null;
    }
}
