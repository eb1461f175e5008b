/*
 * Logs a ping measurement for one server as the ud_ping analytics event. It pairs the average
 * latency and success rate supplied by the caller with the device network type.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.metrics.constants.Analytics;
import com.zentetro.unblockvpn.proxy.util.DeviceUtils;

public class PingEvent {

    public static class PingKeys extends Analytics.Params {

        public static final String SERVER = "ud_ping_server";
        public static final String AVG = "ud_ping_avg";
        public static final String RATE = "ud_ping_rate";
        public static final String NET = "ud_ping_net";

    }

    public static void logPing(@NonNull Context context, String server, int avgPing, float pingSuccessRate) {
        Bundle bundle = new Bundle();
        bundle.putString(PingKeys.SERVER, server);
        bundle.putInt(PingKeys.AVG, avgPing);
        // The success rate is stored unchanged as a float, with no scaling or range check.
        bundle.putFloat(PingKeys.RATE, pingSuccessRate);
        bundle.putInt(PingKeys.NET, DeviceUtils.getNetworkType(context));

        AnalyticsLogger.logEvent(context, "ud_ping", bundle);
    }

}
