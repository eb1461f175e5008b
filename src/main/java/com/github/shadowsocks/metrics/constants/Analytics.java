/*
 * Custom Firebase Analytics names. Events extends FirebaseAnalytics.Event, so one class reaches
 * both the library's standard event names and the "ud_" custom ones. Params does the same for
 * parameter names and adds none.
 */
package com.github.shadowsocks.metrics.constants;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
    // custom analytics event names
    public static class Events extends FirebaseAnalytics.Event {
        public static final String summary = "ud_summary";
        public static final String ping = "ud_ping";
        public static final String homeHttpsTest = "ud_home_https_test";
        public static final String socketTest = "ud_socket_test";
        public static final String connectedHttpsTest = "ud_connected_https_test";
        public static final String connectedPing = "ud_connected_ping";
        public static final String connectedUsage1m = "ud_connected_1m_usage";
        public static final String bgLaunchHome = "ud_bg_launch_home";
    }

    public static class Params extends FirebaseAnalytics.Param {
    }
}
