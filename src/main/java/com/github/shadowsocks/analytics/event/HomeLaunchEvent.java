/*
 * Logs the ud_bg_launch_home analytics event, which carries no parameters.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;

public class HomeLaunchEvent {
    public static void logLaunchHome(@NonNull Context context){
        // The bundle stays empty, so only the event name is recorded.
        Bundle bundle = new Bundle();
        AnalyticsLogger.logEvent(context, "ud_bg_launch_home", bundle);
    }
}
