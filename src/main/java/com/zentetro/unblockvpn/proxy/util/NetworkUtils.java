/*
 * Checks connectivity and the app's notification permission, and opens the system notification
 * settings page for this app.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Needs a real connection on the active network, not just one that is available.
        return info != null && info.isConnected();
    }

    public static boolean isNotificationEnabled(Context context) {
        // Covers the app-wide notification switch the user can turn off in settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system page where the app's notifications are turned on (drawer item 7). */
    public static void openNetworkPage(Activity activity) {
        Intent intent;
        // Per-app notification settings exist only from Android O (API 26). Older devices get the
        // app's details page, addressed by a "package:" URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        }
        // A missing settings page leaves the user where they are instead of crashing; the false
        // result is ignored.
        ActivityLauncher.tryStartActivity(activity, intent);
    }
}
