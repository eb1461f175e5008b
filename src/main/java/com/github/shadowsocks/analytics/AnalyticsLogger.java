/*
 * Sends a named analytics event with its parameter bundle to Firebase Analytics, resolving the
 * Firebase instance from the given context on each call.
 */
package com.github.shadowsocks.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    public static void logEvent(Context context, String event, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
