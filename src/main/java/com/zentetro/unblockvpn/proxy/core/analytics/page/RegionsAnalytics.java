/*
 * Sends a named click on the server list to Firebase only, filed under page Servers_List and
 * action click.
 */
package com.zentetro.unblockvpn.proxy.core.analytics.page;

import android.content.Context;

import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;

/**
 * Clicks on the server list screen.
 */
public class RegionsAnalytics {

    public static void logClick(Context context, String name) {
        AnalyticsTracker.getInstance(context).trackFirebaseOnly("Servers_List", "click", name);
    }
}
