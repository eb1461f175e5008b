/*
 * Builds the ud_connected_1m_usage analytics event from three sources: the best-server details in
 * MMKVStore, the cumulative upload and download byte counters on BaseService.INSTANCE, and the
 * rate samples kept by UsageSummaryEvent. Byte counts and rates are each divided by 1000 before
 * logging.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.metrics.constants.Analytics;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;

public class ConnectedUsageEvent {

    /**
     * Parameter keys for this event; each holds the same string as the matching key in
     * UsageSummaryEvent.UsageSummaryKeys.
     */
    public static class ConnectedUsageKeys extends Analytics.Params {
        public static final String SERVER = "ud_server";
        public static final String SERVER_PORT = "ud_server_port";
        public static final String SERVER_GROUP_ID = "ud_server_group_id";
        public static final String SERVER_REGION = "ud_server_region";


        /**
         * 1. upload/download avg rate
         */

        public static final String CONNECT_MAX_UPLOAD_RATE = "ud_connect_max_upload_rate";
        public static final String CONNECT_MAX_DOWNLOAD_RATE = "ud_connect_max_download_rate";

        /**
         * 2. upload/download usage kb
         */
        public static final String UPLOAD_USAGE = "ud_upload_usage";
        public static final String DOWNLOAD_USAGE = "ud_download_usage";
    }


    public static void logConnectedUsage(@NonNull Context context) {

        Bundle bundle = new Bundle();

        MMKVStore store = MMKVStore.INSTANCE;

        // 1. server
        bundle.putString(ConnectedUsageKeys.SERVER, store.getBestServerHost());
        bundle.putInt(ConnectedUsageKeys.SERVER_PORT, store.getBestServerPort());
        bundle.putString(ConnectedUsageKeys.SERVER_GROUP_ID, store.getBestServerGroupId());
        bundle.putString(ConnectedUsageKeys.SERVER_REGION, store.getBestServerIsoCode());

        // 2. upload/download bytes
        BaseService service = BaseService.INSTANCE;

        // A counter that is zero or negative leaves its value at 0, so the event never carries a
        // negative usage.
        long uploadBytes = 0L;
        long downloadBytes = 0L;
        if (service.getUploadBytes() > 0) {
            uploadBytes = service.getUploadBytes();
        }
        if (service.getDownloadBytes() > 0) {
            downloadBytes = service.getDownloadBytes();
        }

        // Integer division truncates, so 2,999 bytes is reported as 2.
        bundle.putLong(ConnectedUsageKeys.UPLOAD_USAGE, uploadBytes / 1000);
        bundle.putLong(ConnectedUsageKeys.DOWNLOAD_USAGE, downloadBytes / 1000);

        // 3. upload/download rate
        bundle.putLong(ConnectedUsageKeys.CONNECT_MAX_UPLOAD_RATE, UsageSummaryEvent.averageUploadRate() / 1000);
        bundle.putLong(ConnectedUsageKeys.CONNECT_MAX_DOWNLOAD_RATE, UsageSummaryEvent.averageDownloadRate() / 1000);

        AnalyticsLogger.logEvent(context, "ud_connected_1m_usage", bundle);

    }

}
