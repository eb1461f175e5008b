/*
 * Logs the duration of a socket test as the ud_socket_test analytics event.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.metrics.constants.Analytics;

public class SocketTestEvent {

    public static class SocketTestKeys extends Analytics.Params {
        /**
         * socket 测试的时长
         */
        public static final String TEST_DURATION = "ud_test_duration";
    }

    public static void logSocketTest(@NonNull Context context, long testDuration) {

        Bundle bundle = new Bundle();

        // The duration is stored as passed, without the division by 1000 that the usage events
        // apply.
        bundle.putLong(SocketTestKeys.TEST_DURATION, testDuration);

        AnalyticsLogger.logEvent(context, "ud_socket_test", bundle);
    }


}
