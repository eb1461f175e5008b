/*
 * Sends a session usage report to the backend through ApiClient rather than to analytics. It fills
 * a UsageReport with the same figures that UsageSummaryEvent.reportSummary logs: amounts divided
 * by 1000, best-server details from MMKVStore, the selected server type and the averaged rates. It
 * then posts the report to Endpoints.USAGE_SUMMARY.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;

import com.github.shadowsocks.net.ApiClient;
import com.github.shadowsocks.net.RequestInfo;
import com.github.shadowsocks.api.endpoint.Endpoints;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.gson.annotations.SerializedName;

public class UsageUploadEvent {

    public static void reportUsage(Context context, long duration, long download, long upload) {

        UsageReport usageReport = new UsageReport();

        // Integer division truncates, so 59,999 becomes 59.
        usageReport.duration = duration / 1000;
        usageReport.download = download / 1000;
        usageReport.upload = upload / 1000;

        MMKVStore store = MMKVStore.INSTANCE;
        usageReport.server = store.getBestServerHost();
        usageReport.serverPort = store.getBestServerPort();
        usageReport.serverRegion = store.getBestServerIsoCode();
        usageReport.serverGroup = store.getBestServerGroupId();


        usageReport.selectServerType = store.getSelectServerType();

        // set upload/download rates
        usageReport.uploadRate = UsageSummaryEvent.averageUploadRate() / 1000;
        usageReport.downloadRate = UsageSummaryEvent.averageDownloadRate() / 1000;

        ApiClient apiClient = ApiClient.getInstance(context);


        apiClient.post(Endpoints.USAGE_SUMMARY, usageReport, null);

    }


    /**
     * Request body whose JSON field names come from the SerializedName values, such as server_port
     * for serverPort.
     */
    private static class UsageReport extends RequestInfo {

        @SerializedName("duration")
        public long duration;

        @SerializedName("download")
        public long download;

        @SerializedName("upload")
        public long upload;

        @SerializedName("server")
        public String server;

        @SerializedName("server_port")
        public int serverPort;

        @SerializedName("server_region")
        public String serverRegion;

        @SerializedName("server_group")
        public String serverGroup;

        @SerializedName("upload_rate")
        public long uploadRate;

        @SerializedName("download_rate")
        public long downloadRate;

        @SerializedName("select_server_type")
        public String selectServerType;
    }




}
