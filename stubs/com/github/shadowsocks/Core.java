// Stand-in for the shadowsocks VPN engine (Core): it tunnels nothing and opens no socket; start,
// restart and stop requests only move BaseService through its states.
package com.github.shadowsocks;

import android.app.Application;

import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;

import java.util.ArrayList;

import kotlin.reflect.KClass;

public final class Core {
    /** The engine object. */
    public static final Core INSTANCE = new Core();

    public static Application app;
    public static Application application;

    private Core() {
    }

    /** Remembers the application. */
    public void init(Application application, KClass<?> homeActivity) {
        app = application;
        Core.application = application;
    }

    /** Keeps the values the app reads back through VpnProfile. */
    public void configure(int colorPrimary, int notifyIcon, int smartIcon, int launcherIcon, int notificationName,
                  boolean debug, String clientVersion, String packageName, String uid, String token,
                  String apiBaseUrl, String secretKey, int keyResId, String launchHomeAction,
                  String launchSrcExtraKey, boolean useVpn) {
        VpnProfile profile = VpnProfile.INSTANCE;
        profile.clientVersion = clientVersion;
        profile.packageName = packageName;
        profile.uid = uid;
        profile.token = token;
        profile.keyResId = keyResId;
        profile.launchHomeAction = launchHomeAction;
        profile.launchSrcExtraKey = launchSrcExtraKey;
    }

    /** Two engine settings (ports) the stand-in has no use for. */
    public void v(int first, int second) {
    }

    /** Refreshes the notification channels; the stand-in shows no notification. */
    public void updateNotificationChannels() {
    }

    /** The service's current state. */
    public BaseService.State getState() {
        return BaseService.INSTANCE.getState();
    }

    /** Start the service for the first profile. */
    public void startService(ArrayList<Profile> profiles) {
        BaseService.INSTANCE.start(profiles.get(0));
    }

    /** Restart (reload) the service with the first profile. */
    public void reloadService(ArrayList<Profile> profiles) {
        BaseService.INSTANCE.start(profiles.get(0));
    }

    /** Stop the service. */
    public void stopService() {
        BaseService.INSTANCE.stop();
    }
}
