/*
 * Reports the outcome of an HTTPS test run as the ud_connected_https_test analytics event. It tags
 * the result with a connected or stop action taken from the shared ConnectionStatus.currentState.
 * It adds the device network type and the best-server details held in MMKVStore, then hands the
 * bundle to AnalyticsLogger. Unlike the home variant, it also carries total and success counts.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.analytics.event.ConnectionStatus.HttpsTestKeys;
import com.github.shadowsocks.bg.BaseService;
import com.zentetro.unblockvpn.proxy.util.DeviceUtils;
import com.github.shadowsocks.preference.MMKVStore;

public class ConnectedHttpsTestEvent {

    public static void logConnectedHttpsTest(
            @NonNull Context context, String testUrl, int status, long elapse, int totalCount, int successCount, String msg, int statusCode) {

        String action;

        // Only the Connected state yields the connected action; every other state, Idle included,
        // is reported as stop.
        if(ConnectionStatus.currentState == BaseService.State.Connected) {
            action = ConnectionStatus.ActionValue.ACTION_CONNECTED;
        } else {
            action = ConnectionStatus.ActionValue.ACTION_STOP;
        }

        MMKVStore store = MMKVStore.INSTANCE;
        final String logMsg = "ip = " + store.getBestServerHost()+", testUrl = " + testUrl+ ", status = " + status +
                ", statusCode = " + statusCode + ", elapse = " + elapse + ", msg = " + msg + ", action = " + action;

        Bundle bundle = new Bundle();
        bundle.putString(HttpsTestKeys.ACTION, action);
        bundle.putString(HttpsTestKeys.TEST_URL, testUrl);
        bundle.putInt(HttpsTestKeys.STATUS, status);
        bundle.putLong(HttpsTestKeys.ELAPSE, elapse);
        bundle.putString(HttpsTestKeys.MSG, msg);
        bundle.putInt(HttpsTestKeys.STATUS_CODE, statusCode);
        // The network type is read from DeviceUtils at the moment of logging, not taken from the
        // test itself.
        bundle.putInt(HttpsTestKeys.NET, DeviceUtils.getNetworkType(context));
        bundle.putString(HttpsTestKeys.GROUP_ID, store.getBestServerGroupId());
        bundle.putString(HttpsTestKeys.REGION, store.getBestServerIsoCode());
        bundle.putString(HttpsTestKeys.SERVER, store.getBestServerHost());
        bundle.putInt(HttpsTestKeys.SERVER_PORT, store.getBestServerPort());
        // Both counts are stored as given; nothing here checks that successCount is at most
        // totalCount.
        bundle.putInt(HttpsTestKeys.TOTAL_COUNT, totalCount);
        bundle.putInt(HttpsTestKeys.SUCCESS_COUNT, successCount);

        AnalyticsLogger.logEvent(context, "ud_connected_https_test", bundle);

    }
}
