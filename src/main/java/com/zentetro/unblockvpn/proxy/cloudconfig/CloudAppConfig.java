/*
 * Supplies one process-wide cloud configuration object and lets callers observe it. getConfig
 * resolves the value in a fixed order: the in-memory copy, then (after an app version upgrade) the
 * embedded default, which is also persisted encrypted, then the stored copy, then the embedded
 * default again, and finally an empty CloudConfig. addListener hands each new listener the current
 * value at once, and notifyListeners pushes later results to every registered listener.
 * reportDeviceInfo runs only when the time since the stored update timestamp exceeds the
 * configured delay and no report is already in progress.
 */
package com.zentetro.unblockvpn.proxy.cloudconfig;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.auth.AuthManager;
import com.zentetro.unblockvpn.proxy.auth.AuthUser;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultListener;
import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;
import com.zentetro.unblockvpn.proxy.install.AppLaunchTracker;
import com.zentetro.unblockvpn.proxy.model.CloudConfig;
import com.zentetro.unblockvpn.proxy.model.RemoteConfig;
import com.zentetro.unblockvpn.proxy.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding the resolved configuration in memory after the first getConfig call, so later
 * reads never touch storage.
 */
public class CloudAppConfig {
    /**
     * Storage key under which getConfig persists the decoded configuration and from which it reads
     * it back; clearCache deletes this entry.
     */
    private static final String CONFIG_KEY = "file_key_cloud_app_config";
    /**
     * Storage key of the last update time in epoch milliseconds, read by isUpdateDue with 0 as the
     * value when nothing is stored.
     */
    private static final String UPDATE_TIME_KEY = "file_key_cloud_app_update_time";
    /**
     * Stays null until the first addListener call; removeListener and notifyListeners both check
     * for null before touching it.
     */
    private List<ResultListener<CloudConfig>> listeners = null;
    /**
     * Memoized result of getConfig; once non-null it is returned directly, and clearCache does not
     * reset it.
     */
    private CloudConfig config;
    /**
     * Set to true by reportDeviceInfo once its time gate passes, so a second call while it is true
     * returns early.
     */
    private boolean reporting;

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call and only once.
     */
    private static class InstanceHolder {
        private static final CloudAppConfig INSTANCE = new CloudAppConfig();
    }

    public static CloudAppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CloudAppConfig() {
    }

    /**
     * Delivers the payload through onProgress to listeners in registration order, skipping results
     * whose payload is null. A listener that removes itself inside onProgress would make the
     * ArrayList iterator throw ConcurrentModificationException.
     */
    private void notifyListeners(@NonNull TaskResult<CloudConfig> result) {
        if (listeners != null && result.getResult() != null) {
            for (ResultListener<CloudConfig> listener : listeners) {
                listener.onProgress(result.getResult());
            }
        }
    }

    /**
     * Computes elapsed milliseconds since the stored timestamp and compares it with the delay from
     * getConfig, which may trigger the first config load. Example: stored 1,000,000 and now
     * 4,700,000 gives 3,700,000, so the update is due when the delay is below 3,700,000; with
     * nothing stored the elapsed value is the full current epoch time.
     */
    private boolean isUpdateDue() {
        long latestTime = CacheHelper.getLong(UPDATE_TIME_KEY, 0);
        double current = System.currentTimeMillis() - (double) latestTime;
        return current > getConfig().getCloudUpdateDelay();
    }

    @NonNull
    public CloudConfig getConfig() {
        // Fast path: after any successful resolution, the caching and decoding below are skipped.
        if (config != null) {
            return config;
        }
        // After a version upgrade this branch returns before the stored copy is read, so a config
        // persisted by an earlier install is replaced by the embedded default.
        try {
            if (AppLaunchTracker.isVersionUpgraded()) {
                new RemoteConfig();
                // Built-in default configuration, Base64-encoded
                String base64Str = "eyJpc19wcm9iYWJpbGl0eSI6ZmFsc2UsImNsb3VkX3VwZGF0ZV9kZWxheSI6MzYwMDAwMCwiYWRf\nY29uZmlnIjp7ImFkX21heF9jYWNoZV9jb3VudCI6MywiYWRfbmF0aXZlX21heF9jYWNoZV9jb3Vu\ndCI6MywiYWRfc2hvd19taW5fZGVsYXlfdGltZSI6MTAsImV4dHJhX2ludGVyc3RpdGlhbF9hZF9j\nbG91ZCI6W3sicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAxLCJsb2FkRGVs\nYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9hZGJfaV9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQi\nOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvODI4NDI4NDc4NCIsIndlaWdodCI6MX0seyJw\nbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoyMDAwMDEsImxvYWREZWxheVNlYyI6MCwi\nbmFtZSI6ImV4dHJhX2FkYl9pX20iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1w\ndWItNTg2MDczODU3NDA4MzgzMS8xNzU2NzIwNjcxIiwid2VpZ2h0IjozfSx7InBsYXRmb3JtX2Nh\nY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjIwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoiZXh0\ncmFfYWRiX2lfbCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi01ODYwNzM4\nNTc0MDgzODMxLzE5OTAzMzkxNzgiLCJ3ZWlnaHQiOjV9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6\nMTAwMDAxLCJpZCI6MjAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9mYl9pX2gi\nLCJzaG93RGVsYXlNaW4iOjIuMCwidW5pdCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3NzgzMTA2Nzkx\nMTYiLCJ3ZWlnaHQiOjJ9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAy\nLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9mYl9pX20iLCJzaG93RGVsYXlNaW4iOjIu\nMCwidW5pdCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3Nzg0OTczNDU3NjQiLCJ3ZWlnaHQiOjR9LHsi\ncGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAyLCJsb2FkRGVsYXlTZWMiOjAs\nIm5hbWUiOiJleHRyYV9mYl9pX2wiLCJzaG93RGVsYXlNaW4iOjIuMCwidW5pdCI6IjkzMDc2NDE4\nNzM0NzE5NV85MzA3Nzg2MTQwMTI0MTkiLCJ3ZWlnaHQiOjZ9XSwiZXh0cmFfbmF0aXZlX2FkX2Ns\nb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxNDAwMDEsImxvYWREZWxh\neVNlYyI6MCwibmFtZSI6ImV4dHJhX25hdF9hZF9uX2giLCJzaG93RGVsYXlNaW4iOjAuMCwidW5p\ndCI6ImNhLWFwcC1wdWItNTg2MDczODU3NDA4MzgzMS8xNzM3NTY3MDQ0Iiwid2VpZ2h0IjoxfSx7\nInBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjE0MDAwMSwibG9hZERlbGF5U2VjIjow\nLCJuYW1lIjoiZXh0cmFfbmF0X2FkX25fbSIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2Et\nYXBwLXB1Yi01ODYwNzM4NTc0MDgzODMxLzcyNzU1NzUwMDIiLCJ3ZWlnaHQiOjJ9XSwiZXh0cmFf\ncmV3YXJkX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMTAw\nMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImV4dHJhX3Jld2FyZF9hZGJfaCIsInNob3dEZWxh\neU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi01ODYwNzM4NTc0MDgzODMxLzY3MDA4NTk5MzAi\nLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTEwMDAxLCJs\nb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9yZXdhcmRfYWRiX20iLCJzaG93RGVsYXlNaW4i\nOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNTg2MDczODU3NDA4MzgzMS84MjM0NDYxMTI2Iiwid2Vp\nZ2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjExMDAwMSwibG9hZERl\nbGF5U2VjIjowLCJuYW1lIjoiZXh0cmFfcmV3YXJkX2FkYl9sIiwic2hvd0RlbGF5TWluIjowLjAs\nInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMzE3MzcwNjEzMSIsIndlaWdodCI6\nM31dLCJub3JfbmF0aXZlX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEs\nImlkIjo0MDAwMDIsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9uYXRfYWRfbl9oIiwic2hv\nd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMjMxOTE4\nNjgyOSIsIndlaWdodCI6MX1dLCJub3JfaW50ZXJzdGl0aWFsX2FkX2Nsb3VkIjpbeyJwbGF0Zm9y\nbV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6\nIm5vcl9hZGJfaV9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3\nMzg1NzQwODM4MzEvOTI1MjA2NzMxMiIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9jYWNoZV90eXBl\nIjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9hZGJfaV9t\nIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEv\nNTMxMjgyMjMwOCIsIndlaWdodCI6M30seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlk\nIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9hZGJfaV9sIiwic2hvd0RlbGF5\nTWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMzg4MzU0OTkzMiIs\nIndlaWdodCI6NX0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDIsImxv\nYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9mYl9pX2giLCJzaG93RGVsYXlNaW4iOjIuMCwidW5p\ndCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3Nzc2NDQwMTI1MTYiLCJ3ZWlnaHQiOjJ9LHsicGxhdGZv\ncm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUi\nOiJub3JfZmJfaV9tIiwic2hvd0RlbGF5TWluIjoyLjAsInVuaXQiOiI5MzA3NjQxODczNDcxOTVf\nOTMwNzc3NzcwNjc5MTcwIiwid2VpZ2h0Ijo0fSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAw\nMSwiaWQiOjEwMDAwMiwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoibm9yX2ZiX2lfbCIsInNob3dE\nZWxheU1pbiI6Mi4wLCJ1bml0IjoiOTMwNzY0MTg3MzQ3MTk1XzkzMDc3Nzg5NDAxMjQ5MSIsIndl\naWdodCI6Nn1dLCJzaG93X2ZiX2xvYWRpbmdfdGltZSI6MTUwMCwic3BsYXNoX2FkX2Nsb3VkIjpu\ndWxsLCJ2aWRlb19tYXhfY2FjaGVfY291bnQiOjMsIm5vcl9yZXdhcmRfYWRfY2xvdWQiOlt7InBs\nYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjMwMDAwMSwibG9hZERlbGF5U2VjIjowLCJu\nYW1lIjoibm9yX3Jld2FyZF9hZGJfaCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBw\nLXB1Yi01ODYwNzM4NTc0MDgzODMxLzk5NTg2NDQzMjkiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1f\nY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MzAwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJu\nb3JfcmV3YXJkX2FkYl9tIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4\nNjA3Mzg1NzQwODM4MzEvODYxMzc3MzA2MSIsIndlaWdodCI6Mn1dfX0=\n";
                // If decoding or persisting throws, the catch below logs it and resolution falls
                // through to reading the stored copy.
                config = CacheHelper.decodeValue(base64Str, CloudConfig.class);
                // Persists the decoded default encrypted under CONFIG_KEY so later launches
                // without an upgrade can read it from storage.
                CacheHelper.putWithEncryption(CONFIG_KEY, config, true);
                return config;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            // Returns null when the key is absent; a read failure is logged and leaves config as
            // it was.
            config = CacheHelper.getOrDefault(CONFIG_KEY, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Fallback when storage yielded nothing: the embedded default is decoded but not
        // persisted, so the next process start repeats this decoding.
        if (config == null) {
            new RemoteConfig();
            String base64Str = "eyJpc19wcm9iYWJpbGl0eSI6ZmFsc2UsImNsb3VkX3VwZGF0ZV9kZWxheSI6MzYwMDAwMCwiYWRf\nY29uZmlnIjp7ImFkX21heF9jYWNoZV9jb3VudCI6MywiYWRfbmF0aXZlX21heF9jYWNoZV9jb3Vu\ndCI6MywiYWRfc2hvd19taW5fZGVsYXlfdGltZSI6MTAsImV4dHJhX2ludGVyc3RpdGlhbF9hZF9j\nbG91ZCI6W3sicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAxLCJsb2FkRGVs\nYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9hZGJfaV9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQi\nOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvODI4NDI4NDc4NCIsIndlaWdodCI6MX0seyJw\nbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoyMDAwMDEsImxvYWREZWxheVNlYyI6MCwi\nbmFtZSI6ImV4dHJhX2FkYl9pX20iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1w\ndWItNTg2MDczODU3NDA4MzgzMS8xNzU2NzIwNjcxIiwid2VpZ2h0IjozfSx7InBsYXRmb3JtX2Nh\nY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjIwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoiZXh0\ncmFfYWRiX2lfbCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi01ODYwNzM4\nNTc0MDgzODMxLzE5OTAzMzkxNzgiLCJ3ZWlnaHQiOjV9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6\nMTAwMDAxLCJpZCI6MjAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9mYl9pX2gi\nLCJzaG93RGVsYXlNaW4iOjIuMCwidW5pdCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3NzgzMTA2Nzkx\nMTYiLCJ3ZWlnaHQiOjJ9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAy\nLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9mYl9pX20iLCJzaG93RGVsYXlNaW4iOjIu\nMCwidW5pdCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3Nzg0OTczNDU3NjQiLCJ3ZWlnaHQiOjR9LHsi\ncGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAyLCJsb2FkRGVsYXlTZWMiOjAs\nIm5hbWUiOiJleHRyYV9mYl9pX2wiLCJzaG93RGVsYXlNaW4iOjIuMCwidW5pdCI6IjkzMDc2NDE4\nNzM0NzE5NV85MzA3Nzg2MTQwMTI0MTkiLCJ3ZWlnaHQiOjZ9XSwiZXh0cmFfbmF0aXZlX2FkX2Ns\nb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxNDAwMDEsImxvYWREZWxh\neVNlYyI6MCwibmFtZSI6ImV4dHJhX25hdF9hZF9uX2giLCJzaG93RGVsYXlNaW4iOjAuMCwidW5p\ndCI6ImNhLWFwcC1wdWItNTg2MDczODU3NDA4MzgzMS8xNzM3NTY3MDQ0Iiwid2VpZ2h0IjoxfSx7\nInBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjE0MDAwMSwibG9hZERlbGF5U2VjIjow\nLCJuYW1lIjoiZXh0cmFfbmF0X2FkX25fbSIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2Et\nYXBwLXB1Yi01ODYwNzM4NTc0MDgzODMxLzcyNzU1NzUwMDIiLCJ3ZWlnaHQiOjJ9XSwiZXh0cmFf\ncmV3YXJkX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMTAw\nMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImV4dHJhX3Jld2FyZF9hZGJfaCIsInNob3dEZWxh\neU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi01ODYwNzM4NTc0MDgzODMxLzY3MDA4NTk5MzAi\nLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTEwMDAxLCJs\nb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9yZXdhcmRfYWRiX20iLCJzaG93RGVsYXlNaW4i\nOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNTg2MDczODU3NDA4MzgzMS84MjM0NDYxMTI2Iiwid2Vp\nZ2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjExMDAwMSwibG9hZERl\nbGF5U2VjIjowLCJuYW1lIjoiZXh0cmFfcmV3YXJkX2FkYl9sIiwic2hvd0RlbGF5TWluIjowLjAs\nInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMzE3MzcwNjEzMSIsIndlaWdodCI6\nM31dLCJub3JfbmF0aXZlX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEs\nImlkIjo0MDAwMDIsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9uYXRfYWRfbl9oIiwic2hv\nd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMjMxOTE4\nNjgyOSIsIndlaWdodCI6MX1dLCJub3JfaW50ZXJzdGl0aWFsX2FkX2Nsb3VkIjpbeyJwbGF0Zm9y\nbV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6\nIm5vcl9hZGJfaV9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3\nMzg1NzQwODM4MzEvOTI1MjA2NzMxMiIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9jYWNoZV90eXBl\nIjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9hZGJfaV9t\nIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEv\nNTMxMjgyMjMwOCIsIndlaWdodCI6M30seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlk\nIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9hZGJfaV9sIiwic2hvd0RlbGF5\nTWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMzg4MzU0OTkzMiIs\nIndlaWdodCI6NX0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDIsImxv\nYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9mYl9pX2giLCJzaG93RGVsYXlNaW4iOjIuMCwidW5p\ndCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3Nzc2NDQwMTI1MTYiLCJ3ZWlnaHQiOjJ9LHsicGxhdGZv\ncm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUi\nOiJub3JfZmJfaV9tIiwic2hvd0RlbGF5TWluIjoyLjAsInVuaXQiOiI5MzA3NjQxODczNDcxOTVf\nOTMwNzc3NzcwNjc5MTcwIiwid2VpZ2h0Ijo0fSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAw\nMSwiaWQiOjEwMDAwMiwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoibm9yX2ZiX2lfbCIsInNob3dE\nZWxheU1pbiI6Mi4wLCJ1bml0IjoiOTMwNzY0MTg3MzQ3MTk1XzkzMDc3Nzg5NDAxMjQ5MSIsIndl\naWdodCI6Nn1dLCJzaG93X2ZiX2xvYWRpbmdfdGltZSI6MTUwMCwic3BsYXNoX2FkX2Nsb3VkIjpu\ndWxsLCJ2aWRlb19tYXhfY2FjaGVfY291bnQiOjMsIm5vcl9yZXdhcmRfYWRfY2xvdWQiOlt7InBs\nYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjMwMDAwMSwibG9hZERlbGF5U2VjIjowLCJu\nYW1lIjoibm9yX3Jld2FyZF9hZGJfaCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBw\nLXB1Yi01ODYwNzM4NTc0MDgzODMxLzk5NTg2NDQzMjkiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1f\nY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MzAwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJu\nb3JfcmV3YXJkX2FkYl9tIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4\nNjA3Mzg1NzQwODM4MzEvODYxMzc3MzA2MSIsIndlaWdodCI6Mn1dfX0=\n";
            // Unlike the upgrade branch, this decode is not inside a try block, so an exception
            // thrown here reaches the caller of getConfig.
            config = CacheHelper.decodeValue(base64Str, CloudConfig.class);
        }
        // Last resort that keeps the @NonNull contract by returning a default-constructed
        // CloudConfig.
        if (config == null) {
            config = new CloudConfig();
        }
        return config;
    }

    /**
     * Removes only the persisted copy; the in-memory config is still returned by getConfig until
     * the process restarts, after which it is rebuilt from the embedded default.
     */
    public void clearCache() {
        CacheHelper.remove(CONFIG_KEY);
    }

    /**
     * Creates the list on first use, then gives the listener the current config before registering
     * it, so it never waits for a later notification. The same listener added twice is stored
     * twice and receives each notification twice.
     */
    public void addListener(@NonNull ResultListener<CloudConfig> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listener.onProgress(getConfig());
        listeners.add(listener);
    }

    /**
     * No-op before any listener was added; otherwise ArrayList.remove drops the first entry equal
     * to the argument.
     */
    public void removeListener(ResultListener<CloudConfig> listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Checks the time gate first and the in-progress flag second; both return without side
     * effects, so reporting is set only after the delay has passed.
     */
    public void reportDeviceInfo(Context context) {
        if (!isUpdateDue()) {
            return;
        }
        if (reporting) {
            return;
        }
        reporting = true;
        // Request parameters; they stay empty unless the config enables the probability flag.
        Map<String, Object> param = new HashMap<>();
        // Reads the field directly rather than through getConfig; isUpdateDue has already called
        // getConfig, which assigns config before returning.
        if (config != null && config.isProbability()) {
            param.put("did", DeviceInfo.getDeviceId(context));
            // The user id is added only when AuthManager reports a current user; the device id is
            // added either way once the flag is on.
            AuthUser user = AuthManager.getInstance().getUser();
            if (user != null) {
                param.put("uid", user.getUid());
            }
        }
        System.currentTimeMillis();
    }
}
