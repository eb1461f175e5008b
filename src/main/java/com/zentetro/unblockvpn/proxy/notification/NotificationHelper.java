/*
 * Posts the app's two notifications: a one-shot disconnect notice with a custom layout, and an
 * ongoing VPN status notice whose tap opens HomeActivity with a mode extra. Each method builds a
 * NotificationCompat notification and wraps a HomeActivity intent in a PendingIntent whose flags
 * depend on the API level. It then registers its channel on Android O and later and posts under a
 * fixed ID. The two use different IDs, so both can show at once, while repeated calls to one
 * method replace its earlier notification.
 */
package com.zentetro.unblockvpn.proxy.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;

import java.util.Calendar;

public class NotificationHelper {

    public static final String VPN_CHANNEL_ID = "Vpn_123456";
    public static final String VPN_CHANNEL_NAME = "Vpn Channel";
    public static final String DISCONNECT_CHANNEL_ID = "Disconnect Channel Id";
    public static final String DISCONNECT_CHANNEL_NAME = "VPN Disconnect Channel";
    /**
     * Posting again with the same ID updates the visible notification instead of adding another.
     */
    public static final int DISCONNECT_NOTIFICATION_ID = 9000;
    public static final String KEEP_ALIVE_CHANNEL_ID = "Vpn_keep_123456";
    public static final String KEEP_ALIVE_CHANNEL_NAME = "Vpn_keep Channel";
    public static final String KEEP_ALIVE_CHANNEL_DESCRIPTION = "this is Vpn channel!";

    public static final int VPN_NOTIFICATION_ID = 789;
    public static final int KEEP_ALIVE_NOTIFICATION_ID = 799;
    /**
     * 构造 Intent 并添加 NOTIFY_KEY extra
     */
    private static Intent createActivityIntent(Context context, int mode) {
        Intent resultIntent = new Intent(context, HomeActivity.class);
        resultIntent.putExtra(NotificationConstants.NOTIFY_KEY, mode);
        return resultIntent;
    }

    public static void showDisconnectNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel ID is passed on every API level; before O, NotificationCompat ignores it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DISCONNECT_CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_default);
        Calendar calendar = Calendar.getInstance();
        // Formats 24-hour time with no leading zero on the hour, e.g. 09:05 shows as 9:05 and
        // 21:30 as 21:30; Locale.US keeps the digits ASCII.
        remoteViews.setTextViewText(R.id.tv_time, String.format(java.util.Locale.US, "%d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
        Intent resultIntent = new Intent(context, HomeActivity.class);
        PendingIntent resultPendingIntent;
        // From Android 12 (S) each PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same
        // request code and intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        builder.setContentIntent(resultPendingIntent);
        // setContent replaces the standard layout with the RemoteViews, which is why no title or
        // text is set on the builder.
        builder.setContent(remoteViews);
        // getSystemService can return null, and then nothing is shown.
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists only updates its name and
                // description, so repeating this on each call keeps the importance set the first
                // time.
                NotificationChannel mChannel = new NotificationChannel(DISCONNECT_CHANNEL_ID, DISCONNECT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(DISCONNECT_CHANNEL_NAME);
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(DISCONNECT_NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * title and content are string resource IDs resolved with getString; any exception while
     * building or posting is swallowed, so a bad resource ID means no notification and no error.
     */
    public static void showVpnNotification(Context context, int title, int content, int mode) {

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, VPN_CHANNEL_ID);
            } else {
                // Before O there are no channels, so the builder without a channel is used.
                builder = new NotificationCompat.Builder(context);
            }
            // Ongoing stops the user from swiping the notice away, while autoCancel still
            // dismisses it when tapped.
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setContentTitle(context.getString(title))
                    .setContentText(context.getString(content))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);

            Intent resultIntent = createActivityIntent(context, mode);
            // Cancel any earlier PendingIntent so the current mode extra is delivered
            PendingIntent resultPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            } else {
                resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            builder.setContentIntent(resultPendingIntent);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(VPN_CHANNEL_ID, VPN_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                    // The VPN channel's description reuses KEEP_ALIVE_CHANNEL_DESCRIPTION.
                    mChannel.setDescription(KEEP_ALIVE_CHANNEL_DESCRIPTION);
                    notificationManager.createNotificationChannel(mChannel);
                }
                notificationManager.notify(VPN_NOTIFICATION_ID, builder.build());
            }
        } catch (Exception e) {
        }
    }

}
