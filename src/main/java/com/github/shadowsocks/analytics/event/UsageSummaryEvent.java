/*
 * Collects upload and download rate samples and reports a session summary. The add methods keep at
 * most the five largest positive samples per list, sorted ascending. The average methods reduce
 * each list to one rate, which reportSummary, ConnectedUsageEvent and UsageUploadEvent read. After
 * clearRates empties both lists, any summary reports a rate of 0.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.metrics.constants.Analytics;
import com.github.shadowsocks.preference.MMKVStore;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UsageSummaryEvent {

    public static class UsageSummaryKeys extends Analytics.Params {

        public static final String CONNECT_MAX_DOWNLOAD_RATE = "ud_connect_max_download_rate";
        public static final String SELECT_SERVER_TYPE = "ud_select_server_type";

        public static final String SERVER = "ud_server";
        public static final String SERVER_PORT = "ud_server_port";
        public static final String SERVER_REGION = "ud_server_region";
        public static final String SERVER_GROUP_ID = "ud_server_group_id";
        public static final String DURATION = "ud_duration";
        public static final String DOWNLOAD_USAGE = "ud_download_usage";
        public static final String UPLOAD_USAGE = "ud_upload_usage";


        public static final String CONNECT_MAX_UPLOAD_RATE = "ud_connect_max_upload_rate";

    }

    /**
     * Copy-on-write lists: each for-each loop walks a snapshot, so removing and adding mid-loop in
     * the add methods does not throw ConcurrentModificationException.
     */
    public static List<Long> uploadRates = new CopyOnWriteArrayList<>();
    public static List<Long> downloadRates = new CopyOnWriteArrayList<>();

    private static final int maxSamples = 5;

    public static void clearRates() {
        uploadRates.clear();
        downloadRates.clear();
    }

    /**
     * Returns the truncated integer mean of the kept samples, or 0 when there are none; for 20,
     * 30, 35, 40 and 50 the sum 175 divided by 5 gives 35.
     */
    public static long averageDownloadRate() {

        if(downloadRates.size() <= 0) {
            return 0;
        }

        long sum = 0;
        for(long rate : downloadRates) {
            sum+= rate;
        }

        long result = sum / downloadRates.size();
        return result;
    }

    /**
     * Same truncated mean for the upload samples; 3, 4 and 4 give 11 / 3 = 3.
     */
    public static long averageUploadRate() {

        if(uploadRates.size() <= 0) {
            return 0;
        }

        long sum = 0;
        for(long rate : uploadRates) {
            sum+= rate;
        }

        long result = sum / uploadRates.size();
        return result;


    }


    /**
     * Duration, download and upload are each divided by 1000 with truncation. The rate fields use
     * the current averages, so samples must be added before this call, and clearRates should run
     * only after it.
     */
    public static void reportSummary(@NonNull Context context, long duration, long download, long upload) {

        // 0. server
        MMKVStore store = MMKVStore.INSTANCE;

        String server = store.getBestServerHost();
        int serverPort = store.getBestServerPort();
        String serverRegion = store.getBestServerIsoCode();
        String serverGroupId = store.getBestServerGroupId();

        String serverType = store.getSelectServerType();

        Bundle bundle = new Bundle();

        // 1. server
        bundle.putString(UsageSummaryKeys.SERVER, server);
        bundle.putInt(UsageSummaryKeys.SERVER_PORT, serverPort);
        bundle.putString(UsageSummaryKeys.SERVER_REGION, serverRegion);
        bundle.putString(UsageSummaryKeys.SERVER_GROUP_ID, serverGroupId);

        // 2. duration
        bundle.putLong(UsageSummaryKeys.DURATION, duration/ 1000 );

        // 3. upload/download bytes
        bundle.putLong(UsageSummaryKeys.DOWNLOAD_USAGE, download/ 1000 );
        bundle.putLong(UsageSummaryKeys.UPLOAD_USAGE, upload/ 1000 );

        // 4. upload/download rate
        bundle.putLong(UsageSummaryKeys.CONNECT_MAX_UPLOAD_RATE, averageUploadRate()/ 1000);
        bundle.putLong(UsageSummaryKeys.CONNECT_MAX_DOWNLOAD_RATE, averageDownloadRate()/ 1000);


        // 5. select_server_type

        bundle.putString(UsageSummaryKeys.SELECT_SERVER_TYPE, serverType);

        AnalyticsLogger.logEvent(context, "ud_summary", bundle);
    }

    /**
     * Zero and negative samples are dropped. Below five samples, the new one is appended and the
     * list is re-sorted. Once the list is full, the ascending order makes the first element the
     * smallest, so any larger sample replaces it. With 10, 20, 30, 40, 50 held, adding 35 gives
     * 20, 30, 35, 40, 50, while adding 5 or 10 changes nothing.
     */
    public static void addDownloadRate(long targetDownloadRate) {
        if (targetDownloadRate <= 0) {
            return;
        }

        if (downloadRates.size() < maxSamples) {
            downloadRates.add(targetDownloadRate);
            Collections.sort(downloadRates);

        } else {
            // 1. compare to the current

            for (long rate : downloadRates) {
                if (targetDownloadRate > rate) {
                    // Because a long cannot narrow to an int index, rate is boxed to Long, and the
                    // first equal value is removed.
                    downloadRates.remove(rate);
                    downloadRates.add(targetDownloadRate);
                    Collections.sort(downloadRates);
                    break;
                }
            }
        }
    }


    /**
     * Mirrors addDownloadRate for upload samples, with the same cap of five and the same rule of
     * replacing the smallest.
     */
    public static void addUploadRate(long targetUploadRate) {

        if (targetUploadRate <= 0) {
            return;
        }

        if (uploadRates.size() < maxSamples) {
            uploadRates.add(targetUploadRate);
            Collections.sort(uploadRates);

        } else {
            // 1. compare to the current

            for (long rate : uploadRates) {
                if (targetUploadRate > rate) {
                    uploadRates.remove(rate);
                    uploadRates.add(targetUploadRate);
                    Collections.sort(uploadRates);
                    break;
                }
            }
        }
    }

    


}
