/*
 * Sends a named click on the home screen to Firebase only, filed under page Home and action click.
 */
package com.zentetro.unblockvpn.proxy.core.analytics.page;

import android.content.Context;

import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;

/**
 * Clicks on the home screen.
 */
public class HomeAnalytics {

    public static void logClick(Context context, String name) {
        AnalyticsTracker.getInstance(context).trackFirebaseOnly("Home", "click", name);
    }
}
